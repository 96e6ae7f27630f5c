// Stand-in for AndroidX Fragment (obfuscated names): u onCreateView, E onViewCreated, A onResume, z onPause,
// v onDestroyView, x onDetach, I requireActivity, J requireContext, n getResources, O startActivity; fields T (mCalled),
// r (mState) and i0 (listeners run before attach). The fragment manager (k0_2) moves it through these states.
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

    public boolean T;
    public int r = INITIALIZING;
    public ArrayList<o_2> i0 = new ArrayList<>();

    FragmentActivity hostActivity;
    View view;
    boolean hidden;
    final String who = UUID.randomUUID().toString();
    final AtomicInteger nextLocalRequestCode = new AtomicInteger();

    public Fragment() {
    }

    public View u(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void E(Bundle savedInstanceState) {
    }

    public void A() {
        T = true;
    }

    public void z() {
        T = true;
    }

    public void v() {
        T = true;
    }

    public void x() {
        T = true;
    }

    public final FragmentActivity I() {
        if (hostActivity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return hostActivity;
    }

    public final Context J() {
        if (hostActivity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return hostActivity;
    }

    public final Resources n() {
        return J().getResources();
    }

    public final void O(Intent intent) {
        if (hostActivity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        }
        hostActivity.startActivity(intent);
    }

    final String generateActivityResultKey() {
        return "fragment_" + who + "_rq#" + nextLocalRequestCode.getAndIncrement();
    }

    final void performAttach(FragmentActivity activity) {
        hostActivity = activity;
        for (o_2 listener : i0) {
            listener.a();
        }
        i0.clear();
        r = ATTACHED;
    }

    final void performResume() {
        T = false;
        A();
        if (!T) {
            throw new IllegalStateException("Fragment " + this + " did not call through to super.onResume()");
        }
        r = RESUMED;
    }

    final void performPause() {
        T = false;
        z();
        if (!T) {
            throw new IllegalStateException("Fragment " + this + " did not call through to super.onPause()");
        }
        r = STARTED;
    }

    final void performDestroyView() {
        T = false;
        v();
        if (!T) {
            throw new IllegalStateException("Fragment " + this + " did not call through to super.onDestroyView()");
        }
        r = CREATED;
    }

    final void performDetach() {
        T = false;
        x();
        if (!T) {
            throw new IllegalStateException("Fragment " + this + " did not call through to super.onDetach()");
        }
        hostActivity = null;
        r = INITIALIZING;
    }
}
