// Stand-in for the Kotlin runtime's platform implementations: the fallback addSuppressed and the SDK level it reads.
package platform;

import java.lang.reflect.Method;

public class PlatformSupport {

    public void addSuppressed(Throwable cause, Throwable exception) {
        try {
            Method method = Throwable.class.getMethod("addSuppressed", Throwable.class);
            method.invoke(cause, exception);
        } catch (ReflectiveOperationException ignored) {
            // The platform has no addSuppressed: nothing can be attached.
        }
    }

    /** The Android SDK level, or null off Android. */
    public static final class SdkInfo {
        public static final Integer apiLevel = readApiLevel();

        private static Integer readApiLevel() {
            try {
                return (Integer) Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            } catch (ReflectiveOperationException | RuntimeException e) {
                return null;
            }
        }
    }
}
