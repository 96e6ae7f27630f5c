package app.analytics;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

/**
 * Records that a screen was opened. Nothing reads the record back; it only goes to the log.
 */
public final class Tracker {
    public final Context context;
    public final FragmentActivity activity;

    public Tracker(Context context, FragmentActivity activity) {
        this.context = context;
        this.activity = activity;
        Log.i("Tracker", "screen opened: " + activity.getClass().getSimpleName()
                + " (" + context.getPackageName() + ")");
    }
}
