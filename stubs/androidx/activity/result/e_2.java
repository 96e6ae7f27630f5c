// Stand-in for the launcher that AndroidX Fragment.registerForActivityResult returns (obfuscated as e_2, selector 2):
// a(input) launches through the launcher that the fragment's pre-attach registration stored in the reference.
package androidx.activity.result;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.fragment.app.Fragment;

import java.util.concurrent.atomic.AtomicReference;

public final class e_2 {
    public final Fragment fragment;
    public final AtomicReference reference;
    public final ActivityResultContract contract;
    public final int selector;

    public e_2(Fragment fragment, AtomicReference reference, ActivityResultContract contract, int selector) {
        this.fragment = fragment;
        this.reference = reference;
        this.contract = contract;
        this.selector = selector;
    }

    /** launch(input). */
    public final void a(Object input) {
        ActivityResultLauncher launcher = (ActivityResultLauncher) reference.get();
        if (launcher == null) {
            throw new IllegalStateException("Operation cannot be started before fragment " + fragment
                    + " has been created.");
        }
        launcher.launch(input);
    }
}
