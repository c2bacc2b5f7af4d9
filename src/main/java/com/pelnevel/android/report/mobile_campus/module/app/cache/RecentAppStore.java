/*
 * Keeps a most-recent-first list of apps as Gson JSON in the per-user AppSearchCache slot.
 * addRecent reads the whole list, updates it and writes it back each time, holding it to ten
 * entries.
 */
package com.pelnevel.android.report.mobile_campus.module.app.cache;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 最新近使用的应用列表
 */
public class RecentAppStore {

    public void addRecent(YDAPPInfo.DATABean info) {
        List<YDAPPInfo.DATABean> list = getList();

        // info.getYYMC() must be non-null. At most one entry with the same YYMC is removed. The
        // last entry is dropped only if ten remain after that, so ten entries with no match lose
        // the last and gain info at index 0.
        if (list != null) {
            List<YDAPPInfo.DATABean> duplicate = new ArrayList<>();
            for (YDAPPInfo.DATABean appInfo : list) {
                if (info.getYYMC().equals(appInfo.getYYMC())) {
                    duplicate.add(appInfo);
                    break;
                }
            }

            list.removeAll(duplicate);
            if (list.size() == 10) {
                list.remove(list.size() - 1);
            }
            list.add(0, info);

        } else {
            // getList gives null when no list is stored, so a new list holding only info is
            // started.
            list = new ArrayList<>();
            list.add(info);
        }

        String history = new Gson().toJson(list);
        AppSearchCache.saveKeyword(history);
    }

    public void saveList(List<YDAPPInfo.DATABean> list) {
        String history = new Gson().toJson(list);
        AppSearchCache.saveKeyword(history);
    }

    public List<YDAPPInfo.DATABean> getList() {
        Type type = new TypeToken<List<YDAPPInfo.DATABean>>() {
        }.getType();

        String json = AppSearchCache.getKeyword();

        return new Gson().fromJson(json, type);
    }
}
