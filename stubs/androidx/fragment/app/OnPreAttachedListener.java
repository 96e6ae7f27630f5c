// Stand-in for the pre-attach listener that AndroidX Fragment.registerForActivityResult creates:
// onPreAttached() registers the contract and callback with the host's registry under a key of the fragment and stores the
// launcher into the shared reference.
package androidx.fragment.app;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;

import java.util.concurrent.atomic.AtomicReference;

public final class OnPreAttachedListener {
    public final Fragment fragment;
    public final RegistryProvider registryProvider;
    public final AtomicReference reference;
    public final ActivityResultContract contract;
    public final ActivityResultCallback callback;

    public OnPreAttachedListener(Fragment fragment, RegistryProvider registryProvider, AtomicReference reference, ActivityResultContract contract,
            ActivityResultCallback callback) {
        this.fragment = fragment;
        this.registryProvider = registryProvider;
        this.reference = reference;
        this.contract = contract;
        this.callback = callback;
    }

    public final void onPreAttached() {
        String key = fragment.generateActivityResultKey();
        reference.set(registryProvider.apply().register(key, contract, callback));
    }
}
