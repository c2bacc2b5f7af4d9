/*
 * Horizontal strip of DateView cells that are inflated from a layout, bound to a list of
 * CalendarItem entries, and tracked so that one cell shows as selected. setData chooses between
 * two binds. The first bind selects today's cell. The rebind keeps the current selection and only
 * reports today's cell to the listener. Taps move the selection and report the tapped cell and its
 * item through OnDatePickListener.
 */
package com.pelnevel.android.report.mobile_campus.module.main.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pelnevel.android.lyyd.schedule.R;
import com.pelnevel.android.lyyd.schedule.entity.CalendarItem;
import com.pelnevel.android.lyyd.schedule.widget.DateView;

import java.util.List;

public class DateLinearLayout extends LinearLayout {

    private OnDatePickListener listener;
    /**
     * The one DateView shown as selected. initView resets it to today's cell or to null, and taps
     * replace it.
     */
    private DateView lastSelectedView;
    private LinearLayout container;

    public DateLinearLayout(Context context) {
        super(context);
        init();
    }

    public DateLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DateLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // Inflating with attachToRoot true puts the layout inside this strip, so date_container is
        // found among its own descendants.
        LayoutInflater.from(getContext()).inflate(R.layout.mobile_campus_schedule_linear_datecontainer,this,true);
        container = findViewById(R.id.date_container);
        // Only children that are DateView get a click listener. Any other children in the
        // container are ignored here.
        int count = container.getChildCount();
        if(count<=0){
            return;
        }
        for(int i=0;i<count;i++){
            final View child = container.getChildAt(i);
            if(child instanceof DateView){
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener set, taps change nothing, not even the highlight.
                        // Tapping the cell that is already selected is ignored, so it is not
                        // reported twice.
                        if(listener == null || lastSelectedView == v){
                            return;
                        }
                        if(lastSelectedView != null){
                            lastSelectedView.setSelected(false);//提消上一个的选中
                        }
                        lastSelectedView =  (DateView) v;//设置选中的对象
                        lastSelectedView.setSelected(true);
                        // child is the captured cell and is the same view as v, because this
                        // listener is attached only to that cell.
                        listener.onDateClick((DateView) child,((DateView)child).getCalendarItem());
                    }
                });
            }
        }
    }

    /** 刷新日历控件 **/
    public void refreshView(List<CalendarItem> list){
        // Entries are matched to cells by container child index, counting non-DateView children
        // too. The list must therefore have at least as many entries as the container has
        // children, and cell i shows list.get(i).
        if(list == null) return;
        for(int i=0;i<container.getChildCount();i++){
            View child = container.getChildAt(i);
            if(child instanceof DateView){
                DateView date = (DateView) child;
                date.setData(list.get(i));
                // A rebind leaves the selection as it is. Today's cell is only passed to
                // onTodayBound.
                if(list.get(i).isToday){
                    if(listener != null)
                        listener.onTodayBound(date);
                }
            }
        }
    }



    /** 日历数据的绑定 **/
    public void initView(List<CalendarItem> list){
        if(list == null){
            return;
        }
        // The selection is cleared first, so that when no entry is today, no cell stays selected.
        lastSelectedView = null;
        for(int i=0;i<container.getChildCount();i++){
            View child = container.getChildAt(i);
            if(child instanceof DateView){
                DateView date = (DateView) child;
                date.setData(list.get(i));
                // If several entries are today, each of them is marked selected, and the last one
                // becomes lastSelectedView.
                if(list.get(i).isToday){
                    child.setSelected(true);
                    lastSelectedView = date;
                }else{
                    child.setSelected(false);
                }
            }
        }
    }

    public void setData(List<CalendarItem> list,boolean isInit){
        // When isInit is true, the list gets a full bind with the selection reset. When it is
        // false, the data is refreshed without touching the selection.
        if(isInit)
            initView(list);
        else
            refreshView(list);
    }

    public void selectedView(){

    }

    public interface OnDatePickListener{
        /**
         * Called only from refreshView, never from initView.
         */
        void onTodayBound(DateView view);
        void onDateClick(DateView v,CalendarItem item);
    }

    public void setOnDatePickListener(OnDatePickListener listener){
        this.listener = listener;
    }
}
