// Stand-in for AndroidX FragmentActivity (with ComponentActivity's part): holds the saved-state registry, the fragment
// controller (whose host holds the fragment manager), the back dispatcher, the context-available listeners and the
// activity-result registry, and drives its fragments' lifecycle. It saves
// the back stack with the instance state and, recreated, rebuilds it in onStart, once the content view is set.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.savedstate.SavedStateRegistryController;

import androidx.appcompat.app.CompatContextListener;

import java.util.ArrayList;

public class FragmentActivity extends Activity {
    public final SavedStateRegistryController mSavedStateRegistryController = new SavedStateRegistryController();
    public final FragmentController mFragments = new FragmentController(new HostCallbacks(this));
    private final OnBackPressedDispatcher backDispatcher = new OnBackPressedDispatcher(this::defaultBack);
    private final ArrayList<CompatContextListener> contextListeners = new ArrayList<>();
    private final ActivityResultRegistry resultRegistry = new ActivityResultRegistry(this);
    private boolean contextAvailable;
    private Bundle savedFragments;

    public final void addOnContextAvailableListener(CompatContextListener listener) {
        if (contextAvailable) {
            listener.onContextAvailable(this);
        }
        contextListeners.add(listener);
    }

    public final OnBackPressedDispatcher getOnBackPressedDispatcher() {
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
        // The saved-state registry is never restored from this bundle, and fragments come back in
        // onStart rather than during onCreate as in AndroidX.
        savedFragments = savedInstanceState == null ? null : savedInstanceState.getBundle("androidx:fragments");
    }

    @Override
    protected void onStart() {
        // Fragments get no start or stop callbacks from this activity; AndroidX dispatches both.
        super.onStart();
        if (savedFragments != null) {
            mFragments.mHost.mFragmentManager.restoreState(savedFragments);
            savedFragments = null;
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        mFragments.mHost.mFragmentManager.dispatchResume();
    }

    @Override
    protected void onPause() {
        mFragments.mHost.mFragmentManager.dispatchPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mFragments.mHost.mFragmentManager.dispatchDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mSavedStateRegistryController.savedStateRegistry.performSave(outState);
        outState.putBundle("androidx:fragments", mFragments.mHost.mFragmentManager.saveState());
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
