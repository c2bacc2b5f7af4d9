package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK, which no package registry serves: only what the app calls. A platform is
 * reported valid when its client app is installed on the device.
 */
public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
