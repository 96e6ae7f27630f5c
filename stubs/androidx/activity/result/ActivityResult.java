// Stand-in for AndroidX ActivityResult: r is the result code, data the returned intent.
package androidx.activity.result;

import android.content.Intent;

public final class ActivityResult {
    public final int r;
    public final Intent data;

    public ActivityResult(int resultCode, Intent data) {
        this.r = resultCode;
        this.data = data;
    }
}
