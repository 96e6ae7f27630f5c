// Stand-in for AndroidX FragmentActivity (with ComponentActivity's part, obfuscated names): holds the saved-state
// registry (v), the fragment controller (G, whose host r holds the fragment manager), the back dispatcher (k()), the
// context-available listeners (j(..)) and the activity-result registry, and drives its fragments' lifecycle. It saves
// the back stack with the instance state and, recreated, rebuilds it in onStart, once the content view is set.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.savedstate.SavedStateRegistryController;

import appcompat.CompatContextListener;

import java.util.ArrayList;

public class FragmentActivity extends Activity {
    public final SavedStateRegistryController v = new SavedStateRegistryController();
    public final FragmentController G = new FragmentController(new u_2(this));
    private final OnBackPressedDispatcher backDispatcher = new OnBackPressedDispatcher(this::defaultBack);
    private final ArrayList<CompatContextListener> contextListeners = new ArrayList<>();
    private final ActivityResultRegistry resultRegistry = new ActivityResultRegistry(this);
    private boolean contextAvailable;
    private Bundle savedFragments;

    /** addOnContextAvailableListener. */
    public final void j(CompatContextListener listener) {
        if (contextAvailable) {
            listener.onContextAvailable(this);
        }
        contextListeners.add(listener);
    }

    /** getOnBackPressedDispatcher. */
    public final OnBackPressedDispatcher k() {
        return backDispatcher;
    }

    public final ActivityResultRegistry getActivityResultRegistry() {
        return resultRegistry;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        contextAvailable = true;
        for (CompatContextListener listener : contextListeners) {
            listener.onContextAvailable(this);
        }
        super.onCreate(savedInstanceState);
        savedFragments = savedInstanceState == null ? null : savedInstanceState.getBundle("androidx:fragments");
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (savedFragments != null) {
            G.r.N.restoreState(savedFragments);
            savedFragments = null;
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        G.r.N.dispatchResume();
    }

    @Override
    protected void onPause() {
        G.r.N.dispatchPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        G.r.N.dispatchDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        v.b.performSave(outState);
        outState.putBundle("androidx:fragments", G.r.N.saveState());
    }

    @Override
    public void onBackPressed() {
        backDispatcher.onBackPressed();
    }

    private void defaultBack() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!resultRegistry.dispatchResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
