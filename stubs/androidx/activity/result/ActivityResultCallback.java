// Stand-in for AndroidX ActivityResultCallback (obfuscated onActivityResult as a).
package androidx.activity.result;

public interface ActivityResultCallback<O> {
    void a(O result);
}
