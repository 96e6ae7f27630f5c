// Stand-in for AndroidX BackStackRecord (a FragmentTransaction): doAddOp(..) adds a fragment to a container, hide(..)
// hides one, commitInternal(..) commits. The committed record runs on the main looper; a pop undoes it in reverse.
package androidx.fragment.app;

import android.os.Bundle;

import java.util.ArrayList;

public final class BackStackRecord {
    private static final int OP_ADD = 1;
    private static final int OP_HIDE = 4;

    public boolean mAllowAddToBackStack = true;
    public boolean mAddToBackStack;
    public String mName;

    private final FragmentManager manager;
    private final ArrayList<Op> ops = new ArrayList<>();
    private boolean committed;

    public BackStackRecord(FragmentManager manager) {
        this.manager = manager;
    }

    /** doAddOp(containerViewId, fragment, tag, op). */
    public final void doAddOp(int containerId, Fragment fragment, String tag, int op) {
        // The tag is ignored, and any op other than add or hide is kept but never run or undone;
        // AndroidX applies every op and records the tag.
        ops.add(new Op(op, fragment, containerId));
    }

    public final void hide(Fragment fragment) {
        ops.add(new Op(OP_HIDE, fragment, 0));
    }

    /** commitInternal(allowStateLoss). */
    public final void commitInternal(boolean allowStateLoss) {
        if (committed) {
            throw new IllegalStateException("commit already called");
        }
        committed = true;
        // allowStateLoss is ignored, so a commit after the state is saved does not throw as it
        // does in AndroidX, and no back-stack index is returned.
        manager.enqueue(this::execute);
    }

    /** The record's name and, for each operation, its command, its fragment's place in added and its container. */
    final Bundle saveState(ArrayList<Fragment> added) {
        Bundle state = new Bundle();
        state.putString("name", mName);
        int[] cmds = new int[ops.size()];
        int[] fragments = new int[ops.size()];
        int[] containers = new int[ops.size()];
        for (int n = 0; n < ops.size(); n++) {
            cmds[n] = ops.get(n).cmd;
            fragments[n] = added.indexOf(ops.get(n).fragment);
            containers[n] = ops.get(n).containerId;
        }
        state.putIntArray("cmds", cmds);
        state.putIntArray("fragments", fragments);
        state.putIntArray("containers", containers);
        return state;
    }

    static BackStackRecord restore(FragmentManager manager, Bundle state, ArrayList<Fragment> fragments) {
        BackStackRecord record = new BackStackRecord(manager);
        record.mAddToBackStack = true;
        record.mName = state.getString("name");
        record.committed = true;
        int[] cmds = state.getIntArray("cmds");
        int[] indexes = state.getIntArray("fragments");
        int[] containers = state.getIntArray("containers");
        for (int n = 0; n < cmds.length; n++) {
            record.ops.add(new Op(cmds[n], fragments.get(indexes[n]), containers[n]));
        }
        return record;
    }

    void execute() {
        if (mAddToBackStack) {
            manager.mBackStack.add(this);
        }
        for (Op op : ops) {
            if (op.cmd == OP_ADD) {
                manager.addFragment(op.fragment, op.containerId);
            } else if (op.cmd == OP_HIDE) {
                manager.hideFragment(op.fragment);
            }
        }
        manager.resumeShown();
    }

    final void undo() {
        for (int n = ops.size() - 1; n >= 0; n--) {
            Op op = ops.get(n);
            if (op.cmd == OP_ADD) {
                manager.removeFragment(op.fragment);
            } else if (op.cmd == OP_HIDE) {
                manager.showFragment(op.fragment);
            }
        }
    }

    private static final class Op {
        final int cmd;
        final Fragment fragment;
        final int containerId;

        Op(int cmd, Fragment fragment, int containerId) {
            this.cmd = cmd;
            this.fragment = fragment;
            this.containerId = containerId;
        }
    }
}
