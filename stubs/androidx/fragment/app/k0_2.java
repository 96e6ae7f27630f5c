// Stand-in for AndroidX FragmentManager (obfuscated as k0_2): d is the back stack of committed a_2 records, A() its
// size, L() popBackStack. Transactions and pops run in order on the main looper, as AndroidX runs them after commit.
// saveState/restoreState keep the back stack across recreation: the fragments are made anew from their classes, and
// their E(..) gets the saved state.
package androidx.fragment.app;

import android.os.Bundle;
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
    private Bundle restoring;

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
            fragment.E(restoring);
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

    /** The added fragments' classes and each back-stack record, its operations naming fragments by their place. */
    final Bundle saveState() {
        Bundle state = new Bundle();
        ArrayList<String> classes = new ArrayList<>();
        for (Fragment fragment : added) {
            classes.add(fragment.getClass().getName());
        }
        state.putStringArrayList("fragments", classes);
        ArrayList<Bundle> records = new ArrayList<>();
        for (a_2 record : d) {
            records.add(record.saveState(added));
        }
        state.putParcelableArrayList("records", records);
        return state;
    }

    /** Makes the saved fragments anew and runs the saved records again at once. */
    final void restoreState(Bundle state) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        try {
            for (String name : state.getStringArrayList("fragments")) {
                fragments.add((Fragment) Class.forName(name).getConstructor().newInstance());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unable to instantiate fragment", e);
        }
        restoring = state;
        for (Bundle record : state.<Bundle>getParcelableArrayList("records")) {
            a_2.restore(this, record, fragments).execute();
        }
        restoring = null;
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
