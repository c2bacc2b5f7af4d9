package com.pelnevel.android.lyyd.base.globalinfo.entity;

import java.io.Serializable;

/**
 * The user's phone binding: whether a phone is bound, the binding policy ("0" none, "1" required,
 * "2" when the local "bindPhone" preference is set) and whether an SMS check is needed.
 */
public class PhoneStatus implements Serializable {
    public boolean hasPhone;
    public String bindPhone;
    public boolean message;
}
