package com.pelnevel.android.report.mobile_campus.module.launch.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes over a view's window.
 */
public class KeyboardLayoutHelper {

    public interface OnKeyboardListener {
        void onKeyboardChanged(boolean keyboardEnable);
    }

    /**
     * The keyboard counts as open while it hides more than a quarter of the window; the listener
     * hears only of changes.
     */
    public static void bindKeyboardListener(final View view, final OnKeyboardListener listener) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                view.getWindowVisibleDisplayFrame(visible);
                int height = view.getRootView().getHeight();
                boolean nowShown = height - visible.bottom > height / 4;
                if (nowShown != shown) {
                    shown = nowShown;
                    listener.onKeyboardChanged(nowShown);
                }
            }
        });
    }
}
