// Stand-in for AppCompatActivity's saved-state provider (registered under "androidx:appcompat"); the AppCompat
// delegate it saves for has no state here, so it saves an empty bundle.
package androidx.appcompat.app;

import android.os.Bundle;

public final class CompatStateProvider {
    public final AppCompatActivity activity;

    public CompatStateProvider(AppCompatActivity activity) {
        this.activity = activity;
    }

    public final Bundle saveState() {
        return new Bundle();
    }
}
