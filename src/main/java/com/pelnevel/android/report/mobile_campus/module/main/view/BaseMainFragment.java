/*
 * Base for main-screen fragments that turns a tapped app entry into usage records and then a
 * launch. Subclasses call jumpToAppPage, which records the click and the use, lets AppRouter claim
 * special apps, and otherwise picks a launcher from the entry's LX type string.
 */
package com.pelnevel.android.report.mobile_campus.module.main.view;

import android.text.TextUtils;

import com.pelnevel.android.lyyd.base.base.BaseFragmentEx;
import com.pelnevel.android.lyyd.base.config.BaseConfig;
import com.pelnevel.android.lyyd.base.tracker.AppOpenTracker;
import com.pelnevel.android.lyyd.report.baseapp.common.util.usage.AppUsageRecorder;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.session.SessionKeyStore;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;
import com.pelnevel.android.report.mobile_campus.module.app.util.AppLauncher;
import com.pelnevel.android.report.mobile_campus.module.app.util.AppRouter;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseMainFragment extends BaseFragmentEx{

    public interface MainFragmentListener{

    }

    private MainFragmentListener listener;

    public void setListener(MainFragmentListener listener){
        this.listener = listener;
    }


    protected void jumpToAppPage(YDAPPInfo.DATABean app){
        if(app == null){
            LogUtil.error(getClass(), "method jumpToAppPage()：app = null.");
            return;
        }
        LogUtil.debug(getClass(), "data:" +JsonUtil.toJson(app));
        // The click record carries the current session's user type under the key userType.
        Map<String,String> maps = new HashMap<>();
        maps.put("userType", SessionKeyStore.getInstance().getUserType());
        // Recording happens before any routing, so an entry that AppRouter claims, or that has an
        // empty or unhandled LX type, is still counted as clicked and used.
        AppUsageRecorder.recordClick(attachedActivity,app.getYYID(),maps);
        AppUsageRecorder.recordUse(app.getYYID());

        AppOpenTracker.INSTANCE.track(app.getYYID(),"");
        // Some apps are handled by a dedicated route; nothing else to do then
        if(AppRouter.interceptSpecialApp(app.getYYID(), (BaseActivity) attachedActivity)){
            return;
        }

        // An entry with no LX type cannot be dispatched, so it stops here after it has been
        // recorded.
        if(TextUtils.isEmpty(app.getLX())){
            return;
        }
        // Example: LX "6" falls through to the same H5 launch as "4", while "3" or any unlisted
        // value such as "7" opens nothing.
        switch(app.getLX()){
            case "1":
                AppLauncher.openApp((BaseActivity) getActivity(), app);
                break;
            case "2":
                // Types 2, 4 and 6 also pass the shared BaseConfig.launchConfig. Types 1 and 5
                // take only the activity and the entry.
                AppLauncher.openPage((BaseActivity) getActivity(), BaseConfig.launchConfig, app);
                break;
            case "4":
            case "6":
                AppLauncher.openH5Page((BaseActivity) getActivity(), BaseConfig.launchConfig, app);
                break;
            case "5":
                AppLauncher.openNativeApp((BaseActivity) getActivity(), app);
                break;
            case "3":
            default:
                break;
        }
    }

}
