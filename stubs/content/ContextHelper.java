// Stand-in for AndroidX ContextCompat (checkSelfPermission, getColor).
package content;

import android.content.Context;
import android.os.Process;

public final class ContextHelper {
    private ContextHelper() {
    }

    public static int checkPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
