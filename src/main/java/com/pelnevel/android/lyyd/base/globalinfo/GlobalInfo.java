/*
 * Holds one eagerly created, process-wide set of values: the phone binding status, icon size,
 * meeting-creation permission and the ids of apps that need a bound phone. The constructor and
 * init() set the same defaults, so calling init() resets all four fields. setPhoneStatus never
 * stores null, while setIconSize stores its argument as given.
 */
package com.pelnevel.android.lyyd.base.globalinfo;

import com.pelnevel.android.lyyd.base.globalinfo.entity.PhoneStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * What the app loaded after login, kept in memory.
 */
public class GlobalInfo {

    /**
     * Created when the class loads; getInstance() always returns this object.
     */
    private static final GlobalInfo INSTANCE = new GlobalInfo();

    private PhoneStatus phoneStatus;
    private String iconSize;
    private boolean canCreateMeeting;
    private List<String> phoneRequiredAppIds;

    private GlobalInfo() {
        init();
    }

    public static GlobalInfo getInstance() {
        return INSTANCE;
    }

    /** Back to the defaults. */
    public void init() {
        phoneStatus = new PhoneStatus();
        iconSize = "";
        canCreateMeeting = false;
        // Each reset creates new objects, so references handed out earlier keep their old
        // contents.
        phoneRequiredAppIds = new ArrayList<>();
    }

    public PhoneStatus getPhoneStatus() {
        return phoneStatus;
    }

    public void setPhoneStatus(PhoneStatus phoneStatus) {
        // Null becomes a fresh empty PhoneStatus, so getPhoneStatus() never returns null.
        this.phoneStatus = phoneStatus == null ? new PhoneStatus() : phoneStatus;
    }

    public String getIconSize() {
        return iconSize;
    }

    public void setIconSize(String iconSize) {
        this.iconSize = iconSize;
    }

    public boolean isCanCreateMeeting() {
        return canCreateMeeting;
    }

    public void setCanCreateMeeting(boolean canCreateMeeting) {
        this.canCreateMeeting = canCreateMeeting;
    }

    /**
     * Stores the comma-separated ids of the apps that need a bound phone.
     */
    public void setAppList(String appIds) {
        List<String> ids = new ArrayList<>();
        if (appIds != null) {
            // Example: " a, ,b ," yields [a, b]; blank pieces are dropped and each id is trimmed,
            // and a null string leaves an empty list.
            for (String id : appIds.split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
        }
        // The list is replaced, not cleared, so a list obtained earlier keeps its old ids.
        phoneRequiredAppIds = ids;
    }

    /**
     * Returns the stored list itself, so a caller's changes alter the shared state.
     */
    public List<String> getPhoneRequiredAppIds() {
        return phoneRequiredAppIds;
    }
}
