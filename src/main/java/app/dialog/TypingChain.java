package app.dialog;

import android.os.Handler;
import android.widget.TextView;

/**
 * One link of DisconnectDialog's typing chain.
 */
public final class TypingChain {
    /** Posts one typing step on h after delayMs and returns a new Handler for the next link. */
    public static Handler post(TextView textView, int step, Handler h, long delayMs) {
        h.postDelayed(new TypeCharRunnable(textView, step), delayMs);
        return new Handler();
    }
}
