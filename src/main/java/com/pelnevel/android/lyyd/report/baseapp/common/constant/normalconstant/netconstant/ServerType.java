/*
 * Selects which address BaseUrlConfig.join puts before a URL's path.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant;

public enum ServerType {
    SCHOOL, LIANYI
}
