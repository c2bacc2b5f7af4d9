/*
 * Shows a list of school-circle posts, fetched once each time the view is created. onCreateView
 * inflates the list and makes the text view its empty view. onViewCreated builds the request from
 * SocialConfig, sends it, and on success fills a two-line SimpleAdapter with author and content,
 * or on failure shows the server message. The request is kept in a field so onDestroyView can
 * cancel it.
 */
package com.pelnevel.android.lyyd.social.social.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ApiRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.RequestDispatcher;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ResponseCallback;
import com.pelnevel.android.lyyd.social.R;
import com.pelnevel.android.lyyd.social.social.SocialConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The school circle: lists the posts of SocialConfig.schoolId, author over content.
 */
public class SocialFragmentEx extends Fragment {
    private ListView listView;
    private TextView emptyView;
    private ApiRequest request;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.social_fragment_post_list, container, false);
        listView = view.findViewById(R.id.social_list);
        emptyView = view.findViewById(R.id.social_empty);
        // While the list has no rows the empty view shows, so the same text view carries the
        // loading, no-posts and error texts in turn.
        listView.setEmptyView(emptyView);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getUrlBuilder() is used without a null check, so SocialConfig.setUrlBuilder must have
        // run before this view is created.
        String url = SocialConfig.getUrlBuilder().buildUrl(ServerType.LIANYI, "", "social", "post", "getPostList");
        // A missing schoolId is sent as an empty string rather than left out of the request.
        request = new ApiRequest(url).param("schoolId", SocialConfig.schoolId == null ? "" : SocialConfig.schoolId);
        emptyView.setText("加载中…");
        RequestDispatcher.execute(request, new ResponseCallback<Post[]>(Post[].class) {
            @Override
            public void onSuccess(String code, String result, String message, Post[] data, Object tag) {
                List<Map<String, String>> rows = new ArrayList<>();
                // A null data array yields an empty row list, which leaves the empty view showing
                // its no-posts text.
                if (data != null) {
                    for (Post post : data) {
                        Map<String, String> row = new HashMap<>();
                        row.put("author", post.author);
                        row.put("content", post.content);
                        rows.add(row);
                    }
                }
                // The "author" and "content" keys of each row map bind to text1 and text2 of the
                // platform two-line item layout; a new adapter replaces any earlier one.
                listView.setAdapter(new SimpleAdapter(getContext(), rows, android.R.layout.simple_list_item_2,
                        new String[]{"author", "content"}, new int[]{android.R.id.text1, android.R.id.text2}));
                emptyView.setText("暂无动态");
            }

            @Override
            public void onFailure(String code, String message, String detail, Object tag) {
                super.onFailure(code, message, detail, tag);
                // The server message replaces the loading text in the empty view, since the list
                // stays empty.
                emptyView.setText(message);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // A reply after the views are gone is dropped.
        if (request != null) {
            request.cancel();
        }
        super.onDestroyView();
    }

    /** The shown fields of a post as the server sends it. */
    public static class Post {
        public String author;
        public String content;
    }
}
