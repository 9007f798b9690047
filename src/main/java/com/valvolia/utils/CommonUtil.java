/*
 * Shows toasts with the static context, which must be set before a toast runs; the one-argument
 * form shows a short one.
 */
package com.valvolia.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class CommonUtil {

    public static Context context;

    public static void Toast(String msg) {
        Toast(msg, false);
    }

    /** Shows msg on the UI thread, whatever thread calls; longTime picks Toast.LENGTH_LONG. */
    public static void Toast(final String msg, final boolean longTime) {
        // Posting to the main looper lets any thread call this; the toast appears after the call
        // returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }
}
