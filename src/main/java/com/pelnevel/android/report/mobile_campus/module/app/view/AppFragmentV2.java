/*
 * Lists the apps fetched from the URL given by getListUrl in a RecyclerView, one text row per app
 * showing its name, and opens the tapped app through jumpToAppPage. onCreateView builds the list
 * and adapter and then starts the load, so the adapter exists before any reply arrives. The shared
 * apps list is replaced wholesale on each successful reply and the adapter is notified; a subclass
 * changes only the source URL.
 */
package com.pelnevel.android.report.mobile_campus.module.app.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ApiRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.RequestDispatcher;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ResponseCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.YBGToastUtil;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.app.ApiUrlConfig;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;
import com.pelnevel.android.report.mobile_campus.module.main.view.BaseMainFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The work tab: the apps of the user's school, by name; a tap opens the app.
 */
public class AppFragmentV2 extends BaseMainFragment {

    /**
     * The list the adapter reads; it is final, so the adapter and the callback always share one
     * instance and only its contents change.
     */
    private final List<YDAPPInfo.DATABean> apps = new ArrayList<>();
    private AppAdapter adapter;

    public static AppFragmentV2 newInstance() {
        return new AppFragmentV2();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView listView = (RecyclerView) inflater.inflate(R.layout.mobile_campus_fragment_app_list,
                container, false);
        listView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // The adapter must be assigned before loadApps, since onSuccess calls notifyDataSetChanged
        // on it.
        adapter = new AppAdapter();
        listView.setAdapter(adapter);
        loadApps();
        return listView;
    }

    /**
     * Where the list comes from; the market tab overrides it.
     */
    protected String getListUrl() {
        // Builds the school app-list URL with a fresh ApiUrlConfig on each call.
        return new ApiUrlConfig().buildSchoolUrl("getAppList");
    }

    private void loadApps() {
        RequestDispatcher.execute(new ApiRequest(getListUrl()), new ResponseCallback<YDAPPInfo>(YDAPPInfo.class) {
            @Override
            public void onSuccess(String code, String result, String message, YDAPPInfo data, Object tag) {
                // Clearing first means a reply without DATA empties the list instead of keeping
                // the old apps.
                apps.clear();
                if (data != null && data.DATA != null) {
                    apps.addAll(data.DATA);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String code, String message, String detail, Object tag) {
                // On failure the current list is left as it is and only a toast shows the message.
                YBGToastUtil.showToast(attachedActivity, message);
            }
        });
    }

    private class AppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The inflated item layout is itself the TextView, as onBindViewHolder casts itemView
            // directly; the empty anonymous subclass is needed because ViewHolder is abstract.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mobile_campus_item_app, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final YDAPPInfo.DATABean app = apps.get(position);
            ((TextView) holder.itemView).setText(app.getYYMC());
            // The listener is set on every bind, so a recycled row opens the app now at its
            // position rather than the one it held before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToAppPage(app);
                }
            });
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }
    }
}
