package com.pelnevel.android.report.mobile_campus.module.launch.entity;

/**
 * Login hints from the server: lyyd3_pass_tip is "account hint;password hint" (or the password
 * hint alone), lyyd3_forget_pass is "label;url". Either may be empty.
 */
public class PassTips {
    public String lyyd3_pass_tip;
    public String lyyd3_forget_pass;
}
