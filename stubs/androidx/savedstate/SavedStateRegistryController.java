// Stand-in for AndroidX SavedState's SavedStateRegistryController (field b = the registry), held by the activity as v.
package androidx.savedstate;

public final class SavedStateRegistryController {
    public final SavedStateRegistry b = new SavedStateRegistry();
}
