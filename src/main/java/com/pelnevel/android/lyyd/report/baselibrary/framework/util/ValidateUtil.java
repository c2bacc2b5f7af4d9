/*
 * Format checks that accept null: a mobile number is 1, then a digit from 3 to 9, then nine
 * digits; an email needs at least one dot after the @.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

public class ValidateUtil {

    /**
     * An 11-digit mainland mobile number.
     */
    public static boolean isMobile(String text) {
        return text != null && text.matches("^1[3-9]\\d{9}$");
    }

    public static boolean isEmail(String text) {
        return text != null && text.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }
}
