// Stand-in for AndroidX FragmentManager: mBackStack holds the committed BackStackRecords. Transactions and pops run in order on the main looper, as AndroidX runs them after commit.
// saveState/restoreState keep the back stack across recreation: the fragments are made anew from their classes, and
// their onViewCreated(..) gets the saved state.
package androidx.fragment.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class FragmentManager {
    public ArrayList<BackStackRecord> mBackStack = new ArrayList<>();

    final FragmentActivity activity;
    final ArrayList<Fragment> added = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean resumed;
    private Bundle restoring;

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public final int getBackStackEntryCount() {
        return mBackStack.size();
    }

    /** The top record is undone on the main looper; nothing happens when the back stack is empty. */
    public final void popBackStack() {
        handler.post(this::popNow);
    }

    final void enqueue(Runnable transaction) {
        handler.post(transaction);
    }

    private void popNow() {
        if (mBackStack.isEmpty()) {
            return;
        }
        BackStackRecord record = mBackStack.remove(mBackStack.size() - 1);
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
        fragment.mState = Fragment.CREATED;
        View view = fragment.onCreateView(activity.getLayoutInflater(), container);
        fragment.view = view;
        if (view != null) {
            container.addView(view);
            fragment.mState = Fragment.VIEW_CREATED;
            fragment.onViewCreated(restoring);
        }
        fragment.mState = Fragment.STARTED;
    }

    final void removeFragment(Fragment fragment) {
        if (fragment.mState == Fragment.RESUMED) {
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
        if (fragment.mState == Fragment.RESUMED) {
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
            if (!fragment.hidden && fragment.mState == Fragment.STARTED) {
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
        for (BackStackRecord record : mBackStack) {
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
            BackStackRecord.restore(this, record, fragments).execute();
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
            if (fragment.mState == Fragment.RESUMED) {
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
