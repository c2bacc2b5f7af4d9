/*
 * Called by ConfirmDialog after its button has closed the dialog.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog;

public interface ConfirmCallback {
    void onConfirm();
}
