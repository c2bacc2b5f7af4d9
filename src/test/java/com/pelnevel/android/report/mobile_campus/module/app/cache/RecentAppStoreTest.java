/*
 * Tests RecentAppStore's per-user recent-app list. The current user in SessionKeyStore selects the
 * list. Adding an app puts it first and removes its earlier entry. Lists hold at most ten apps.
 * saveList stores a list that getList returns with the same content.
 */
package com.pelnevel.android.report.mobile_campus.module.app.cache;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.session.SessionKeyStore;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo.DATABean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class RecentAppStoreTest {

    private final RecentAppStore store = new RecentAppStore();

    @Test
    public void newestFirstOnePerNamePerUserAtMostTenSavedListReadsBack() {
        user("u1");
        store.addRecent(app("a"));
        assertEquals(asList("a"), names());
        for (String name : asList("b", "c", "a")) {
            store.addRecent(app(name));
        }
        // Re-adding a moves it to the front instead of making a second entry.
        assertEquals(asList("a", "c", "b"), names());
        user("u2");
        store.addRecent(app("x"));
        assertEquals(asList("x"), names());
        user("u1");
        // u1's list is untouched by u2's addition.
        assertEquals(asList("a", "c", "b"), names());

        List<DATABean> ten = new ArrayList<>();
        for (int i = 9; i >= 0; i--) {
            ten.add(app("" + i));
        }
        store.saveList(ten);
        // Compared through Gson JSON, so every serialized field must match.
        assertEquals(new Gson().toJson(ten), new Gson().toJson(store.getList()));
        store.addRecent(app("10"));
        // The eleventh app goes first, and the oldest, 0, drops off the end.
        assertEquals(asList("10", "9", "8", "7", "6", "5", "4", "3", "2", "1"), names());
    }

    private static void user(String id) {
        SessionKeyStore.setCurrentUser(new Gson().fromJson("{userId:'" + id + "'}", UserEntity.class));
    }

    private static DATABean app(String name) {
        // Sets YYID to i plus the name, YYMC to the name, and an independent package name.
        String json = "{'YYID':'i" + name + "','YYMC':'" + name + "','appIndependent':{'packageName':'p'}}";
        return new Gson().fromJson(json, DATABean.class);
    }

    private List<String> names() {
        return store.getList().stream().map(DATABean::getYYMC).toList();
    }
}
