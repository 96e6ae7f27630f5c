// Stand-in for AndroidX SavedState's SavedStateRegistryController holding the registry.
package androidx.savedstate;

public final class SavedStateRegistryController {
    public final SavedStateRegistry savedStateRegistry = new SavedStateRegistry();
}
