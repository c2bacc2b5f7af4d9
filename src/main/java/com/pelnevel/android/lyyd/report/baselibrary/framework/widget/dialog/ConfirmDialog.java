/*
 * An AlertDialog whose message and single positive button are set in the constructor; a tap on the
 * button dismisses the dialog before the callback runs.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A message with one "确定" button, which closes the dialog and calls the callback.
 */
public class ConfirmDialog extends AlertDialog {

    public ConfirmDialog(Context context, String message, final ConfirmCallback callback) {
        super(context);
        setMessage(message);
        setButton(BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismissed before the callback, so a callback that opens another dialog or closes
                // the screen finds this one already gone; with a null callback the tap only closes
                // the dialog.
                dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
    }
}
