package com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.session;

import android.content.Context;
import android.text.TextUtils;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.session.RandomKeyManager;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;

/**
 * Session state held in memory: the random AES key (Base64), the unique code the server gave for
 * it, and the logged-in user.
 */
public class SessionKeyStore {

    private static final SessionKeyStore INSTANCE = new SessionKeyStore();
    private static volatile String randomKey = "";
    private static volatile String uniqueCode = "";
    private static volatile UserEntity currentUser = new UserEntity();

    public static SessionKeyStore getInstance() {
        return INSTANCE;
    }

    public static String getRandomKey() {
        return randomKey;
    }

    /** With startUpdate, a missing key starts a key update (RandomKeyManager). */
    public static String getRandomKey(Context context, boolean startUpdate) {
        if (startUpdate && isRandomKeyMissing()) {
            RandomKeyManager.ensureRandomKey();
        }
        return randomKey;
    }

    public static void setRandomKey(String key) {
        randomKey = key;
    }

    public static String getUniqueCode() {
        return uniqueCode;
    }

    public static void setUniqueCode(String code) {
        uniqueCode = code;
    }

    public static boolean isRandomKeyMissing() {
        return TextUtils.isEmpty(randomKey);
    }

    public static boolean isUniqueCodeMissing() {
        return TextUtils.isEmpty(uniqueCode);
    }

    /** Null stands for no user: an empty UserEntity. */
    public static void setCurrentUser(UserEntity user) {
        currentUser = user == null ? new UserEntity() : user;
    }

    /** Never null; an empty UserEntity when nobody is logged in. */
    public static UserEntity getCurrentUser() {
        return currentUser;
    }

    public String getUserId() {
        return currentUser.getUserId();
    }

    public String getUserType() {
        return currentUser.getUserType();
    }

    public String getSchoolId() {
        return currentUser.getSchoolId();
    }
}
