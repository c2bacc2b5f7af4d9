/*
 * Plain serializable holder of the user's fields, filled from the login APIs and held by
 * SessionKeyStore. A new instance has every field null, and the rest of the code reads that as no
 * user: LoginUtil counts a user as logged in only with a non-empty token, and turns a null id into
 * an empty key.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity;

import java.io.Serializable;

/**
 * The logged-in user, as the login APIs return it.
 */
public class UserEntity implements Serializable {

    /**
     * Null on an empty entity; LoginUtil.getUserKey maps that to "" for per-user cache keys.
     */
    private String userId;
    private String userName;
    private String jpushId;
    /** Push tags, comma-separated. */
    private String tag;
    private String bindMobile;
    private String userType;
    private String schoolId;
    /**
     * Decides LoginUtil.isLoggedIn on its own; null or empty means logged out.
     */
    private String token;

    public String getUserId() { return userId; }

    public void setUserId(String userId) { this.userId = userId; }

    public String getUserName() { return userName; }

    public void setUserName(String userName) { this.userName = userName; }

    public String getJpushId() { return jpushId; }

    public void setJpushId(String jpushId) { this.jpushId = jpushId; }

    public String getTag() { return tag; }

    public void setTag(String tag) { this.tag = tag; }

    public String getBindMobile() { return bindMobile; }

    public void setBindMobile(String bindMobile) { this.bindMobile = bindMobile; }

    public String getUserType() { return userType; }

    public void setUserType(String userType) { this.userType = userType; }

    public String getSchoolId() { return schoolId; }

    public void setSchoolId(String schoolId) { this.schoolId = schoolId; }

    public String getToken() { return token; }

    public void setToken(String token) { this.token = token; }
}
