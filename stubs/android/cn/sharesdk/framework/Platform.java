package cn.sharesdk.framework;

import android.app.Application;
import android.content.pm.PackageManager;

import cn.sharesdk.wechat.friends.Wechat;

/**
 * Stand-in for a ShareSDK platform (see ShareSDK): it knows its client's package name and asks the
 * device's PackageManager whether that package is installed.
 */
public class Platform {

    private final String name;

    Platform(String name) {
        this.name = name;
    }

    public boolean isClientValid() {
        String packageName = Wechat.NAME.equals(name) ? Wechat.CLIENT_PACKAGE : null;
        if (packageName == null) {
            return false;
        }
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            app.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }
}
