// Stand-in for AppCompatActivity's OnContextAvailableListener; the AppCompat delegate it sets up (view factory,
// night mode) does not exist here, so being called back with the context is all it does.
package androidx.appcompat.app;

import android.content.Context;

public final class CompatContextListener {
    public final AppCompatActivity activity;

    public CompatContextListener(AppCompatActivity activity) {
        this.activity = activity;
    }

    public final void onContextAvailable(Context context) {
    }
}
