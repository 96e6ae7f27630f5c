// Stand-in for AndroidX FragmentManager (obfuscated as k0_2): d is the back stack of committed a_2 records, A() its
// size, L() popBackStack. Transactions and pops run in order on the main looper, as AndroidX runs them after commit.
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class k0_2 {
    public ArrayList<a_2> d = new ArrayList<>();

    final FragmentActivity activity;
    final ArrayList<Fragment> added = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean resumed;

    k0_2(FragmentActivity activity) {
        this.activity = activity;
    }

    /** getBackStackEntryCount. */
    public final int A() {
        return d.size();
    }

    /** popBackStack: the top record is undone on the main looper; nothing happens when the back stack is empty. */
    public final void L() {
        handler.post(this::popNow);
    }

    final void enqueue(Runnable transaction) {
        handler.post(transaction);
    }

    private void popNow() {
        if (d.isEmpty()) {
            return;
        }
        a_2 record = d.remove(d.size() - 1);
        record.undo();
        resumeShown();
    }

    final void addFragment(Fragment fragment, int containerId) {
        ViewGroup container = activity.findViewById(containerId);
        if (container == null) {
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(containerId)
                    + " for fragment " + fragment);
        }
        added.add(fragment);
        fragment.performAttach(activity);
        fragment.r = Fragment.CREATED;
        View view = fragment.u(activity.getLayoutInflater(), container);
        fragment.view = view;
        if (view != null) {
            container.addView(view);
            fragment.r = Fragment.VIEW_CREATED;
            fragment.E(null);
        }
        fragment.r = Fragment.STARTED;
    }

    final void removeFragment(Fragment fragment) {
        if (fragment.r == Fragment.RESUMED) {
            fragment.performPause();
        }
        fragment.performDestroyView();
        if (fragment.view != null) {
            ((ViewGroup) fragment.view.getParent()).removeView(fragment.view);
            fragment.view = null;
        }
        fragment.performDetach();
        added.remove(fragment);
    }

    final void hideFragment(Fragment fragment) {
        fragment.hidden = true;
        if (fragment.r == Fragment.RESUMED) {
            fragment.performPause();
        }
        if (fragment.view != null) {
            fragment.view.setVisibility(View.GONE);
        }
    }

    final void showFragment(Fragment fragment) {
        fragment.hidden = false;
        if (fragment.view != null) {
            fragment.view.setVisibility(View.VISIBLE);
        }
    }

    /** Resumes the added, shown fragments that are not resumed yet, when the activity is resumed. */
    final void resumeShown() {
        if (!resumed) {
            return;
        }
        for (Fragment fragment : new ArrayList<>(added)) {
            if (!fragment.hidden && fragment.r == Fragment.STARTED) {
                fragment.performResume();
            }
        }
    }

    final void dispatchResume() {
        resumed = true;
        resumeShown();
    }

    final void dispatchPause() {
        resumed = false;
        for (Fragment fragment : new ArrayList<>(added)) {
            if (fragment.r == Fragment.RESUMED) {
                fragment.performPause();
            }
        }
    }

    final void dispatchDestroy() {
        for (int i = added.size() - 1; i >= 0; i--) {
            removeFragment(added.get(i));
        }
    }
}
