// Stand-in for the launcher that AndroidX Fragment.registerForActivityResult returns (selector 2):
// launch(input) launches through the launcher that the fragment's pre-attach registration stored in the reference.
package androidx.activity.result;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.fragment.app.Fragment;

import java.util.concurrent.atomic.AtomicReference;

public final class FragmentResultLauncher {
    public final Fragment fragment;
    public final AtomicReference reference;
    public final ActivityResultContract contract;
    public final int selector;

    public FragmentResultLauncher(Fragment fragment, AtomicReference reference, ActivityResultContract contract, int selector) {
        this.fragment = fragment;
        this.reference = reference;
        this.contract = contract;
        this.selector = selector;
    }

    public final void launch(Object input) {
        ActivityResultLauncher launcher = (ActivityResultLauncher) reference.get();
        if (launcher == null) {
            throw new IllegalStateException("Operation cannot be started before fragment " + fragment
                    + " has been created.");
        }
        launcher.launch(input);
    }
}
