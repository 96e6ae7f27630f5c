package app.dialog;

import android.os.Handler;
import android.widget.TextView;

/**
 * One link of DisconnectDialog's typing chain.
 */
public final class TypingChain {
    /** Posts one typing step on handler after delayMs and returns a new Handler for the next link. */
    public static Handler post(TextView textView, int step, Handler handler, long delayMs) {
        handler.postDelayed(new TypeCharRunnable(textView, step), delayMs);
        return new Handler();
    }
}
