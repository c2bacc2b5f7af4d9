package com.pelnevel.android.report.mobile_campus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.globalinfo.GlobalInfo;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.session.SessionKeyStore;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.LoginUtil;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.report.mobile_campus.module.launch.presenter.LoginPresenter;
import com.pelnevel.android.report.mobile_campus.module.launch.view.UserLoginCallback;
import com.pelnevel.android.report.mobile_campus.module.main.view.MobileCampusHomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the school server stand-in once and drives the main looper while requests run. */
public final class TestSupport {

    public static final String PACKAGE = "com.pelnevel.android.report.mobile_campus";

    private TestSupport() {
    }

    public static void startServer() {
        try {
            // SchoolServer is in the default package (a single-file program), so it is called by name.
            Class.forName("SchoolServer").getMethod("start", int.class, Path.class)
                    .invoke(null, 18765, Paths.get("stubs/server/school-data.properties"));
        } catch (ReflectiveOperationException e) {
            // already serving from another class loader of this JVM
        }
        SessionKeyStore.setCurrentUser(new UserEntity());
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The launcher activity as Android starts it: asked of the PackageManager for this package. */
    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(PACKAGE);
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        Class<? extends Activity> cls = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, main.setClassName(PACKAGE, cls.getName())).setup();
    }

    /** The texts and hints of the visible text views under view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                out.add(text.getText().toString());
            } else if (text.getHint() != null) {
                out.add("[" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Starts the stand-in and logs account in (password 123456) through the real LoginPresenter. */
    public static void loginAs(String account) {
        startServer();
        LoginPresenter presenter = new LoginPresenter();
        presenter.setLoginCallback(new UserLoginCallback(UserEntity.class) {
            public void onSuccess(String c, String r, String m, UserEntity d, Object t) { }
            public void onError(String m) { }
            public void onPasswordError() { }
            public void onBefore() { }
            public void onAfter() { }
            public void onServerMessage(String m) { }
        });
        presenter.login(account, "123456");
        await(LoginUtil::isLoggedIn);
    }

    /** Logs account in, opens home and waits for its work list and AppInitializer's results. */
    public static Activity home(String account) {
        GlobalInfo.getInstance().init();
        loginAs(account);
        Activity home = Robolectric.buildActivity(MobileCampusHomeActivity.class).setup().get();
        GlobalInfo info = GlobalInfo.getInstance();
        await(() -> !texts(home.findViewById(R.id.fl_content)).isEmpty() && info.getPhoneStatus().bindPhone != null
                && !info.getPhoneRequiredAppIds().isEmpty());
        return home;
    }

    /** Clicks the first view of the activity that shows text. */
    public static void tap(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
