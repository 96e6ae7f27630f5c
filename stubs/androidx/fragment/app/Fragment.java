// Stand-in for AndroidX Fragment: its lifecycle callbacks, mState and the listeners run before attach. The fragment
// manager moves it through these states.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class Fragment {
    static final int INITIALIZING = -1;
    static final int ATTACHED = 0;
    static final int CREATED = 1;
    static final int VIEW_CREATED = 2;
    static final int STARTED = 5;
    static final int RESUMED = 7;

    public boolean mCalled;
    public int mState = INITIALIZING;
    public ArrayList<OnPreAttachedListener> mOnPreAttachedListeners = new ArrayList<>();

    FragmentActivity hostActivity;
    View view;
    boolean hidden;
    final String who = UUID.randomUUID().toString();
    final AtomicInteger nextLocalRequestCode = new AtomicInteger();

    public Fragment() {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void onViewCreated(Bundle savedInstanceState) {
    }

    public void onResume() {
        mCalled = true;
    }

    public void onPause() {
        mCalled = true;
    }

    public void onDestroyView() {
        mCalled = true;
    }

    public void onDetach() {
        mCalled = true;
    }

    public final FragmentActivity requireActivity() {
        if (hostActivity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return hostActivity;
    }

    public final Context requireContext() {
        if (hostActivity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return hostActivity;
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public final void startActivity(Intent intent) {
        if (hostActivity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        }
        hostActivity.startActivity(intent);
    }

    final String generateActivityResultKey() {
        return "fragment_" + who + "_rq#" + nextLocalRequestCode.getAndIncrement();
    }

    /**
     * No onAttach is called here, and this class has no onCreate, onStart, onStop or onDestroy
     * callbacks; AndroidX calls each of them as the fragment moves through its states.
     */
    final void performAttach(FragmentActivity activity) {
        hostActivity = activity;
        for (OnPreAttachedListener listener : mOnPreAttachedListeners) {
            listener.onPreAttached();
        }
        mOnPreAttachedListeners.clear();
        mState = ATTACHED;
    }

    final void performResume() {
        mCalled = false;
        onResume();
        if (!mCalled) {
            throw new IllegalStateException("Fragment " + this + " did not call through to super.onResume()");
        }
        mState = RESUMED;
    }

    final void performPause() {
        mCalled = false;
        onPause();
        if (!mCalled) {
            throw new IllegalStateException("Fragment " + this + " did not call through to super.onPause()");
        }
        mState = STARTED;
    }

    final void performDestroyView() {
        mCalled = false;
        onDestroyView();
        if (!mCalled) {
            throw new IllegalStateException("Fragment " + this + " did not call through to super.onDestroyView()");
        }
        mState = CREATED;
    }

    final void performDetach() {
        mCalled = false;
        onDetach();
        if (!mCalled) {
            throw new IllegalStateException("Fragment " + this + " did not call through to super.onDetach()");
        }
        hostActivity = null;
        mState = INITIALIZING;
    }
}
