package com.pelnevel.android.report.mobile_campus.module.my.adapter;

import static org.junit.Assert.*;
import static com.pelnevel.android.report.mobile_campus.TestSupport.texts;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.*;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;

import com.google.gson.Gson;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.my.entity.FileEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class FileListAdapterTest {

    @Test
    public void rowsShowFilesAndSelectionState() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(a);
        list.setLayoutManager(new LinearLayoutManager(a));
        SparseArray<Boolean> states = new SparseArray<>();
        FileListAdapter adapter = new FileListAdapter(states);
        adapter.setFiles(new ArrayList<>(Arrays.asList(new Gson().fromJson("[{fileName:a.doc,createTime:t0,isFile:true},"
                + "{fileName:dir,createTime:t1},{fileName:c.txt,createTime:t2,isFile:true}]", FileEntity[].class))));
        list.setAdapter(adapter);
        a.setContentView(list);
        List<String> calls = new ArrayList<>();
        adapter.setItemListener(new FileListAdapter.FileItemListener() {
            @Override
            public void onItemClick(int position, CheckBox cb) {
                calls.add(position + ":" + list.indexOfChild((View) cb.getParent()));
            }

            @Override
            public void onItemLongClick(int position, CheckBox cb) {
                calls.add("long " + position + ":" + list.indexOfChild((View) cb.getParent()));
            }
        });
        assertEquals("[a.doc, t0, dir, t1, c.txt, t2] - - -", rows(list));
        states.put(1, true);
        states.put(2, false);
        adapter.setSelectionMode(true);
        assertEquals("[a.doc, t0, dir, t1, c.txt, t2] false true false", rows(list));
        list.getChildAt(2).performClick();
        assertTrue(list.getChildAt(0).performLongClick());
        assertEquals("[2:2, long 0:0]", calls.toString());
        adapter.setFiles(new ArrayList<>());
        assertEquals(0, states.size());
    }

    private static String rows(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        String out = texts(list).toString();
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckBox cb = list.getChildAt(i).findViewById(R.id.rb_select);
            out += " " + (cb.isShown() ? cb.isChecked() : "-");
        }
        return out;
    }
}
