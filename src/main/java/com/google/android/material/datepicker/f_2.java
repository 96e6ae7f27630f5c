package com.google.android.material.datepicker;

import android.os.Handler;
import android.widget.TextView;

import app.dialog.TypeCharRunnable;

/**
 * One link of DisconnectDialog's typing chain.
 */
public final class f_2 {
    /** Posts one typing step on h after delayMs and returns a new Handler for the next link. */
    public static Handler c(TextView textView, int step, Handler h, long delayMs) {
        h.postDelayed(new TypeCharRunnable(textView, step), delayMs);
        return new Handler();
    }
}
