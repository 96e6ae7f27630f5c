// Stand-in for AndroidX AppCompatActivity as the other version's activities use it: an Activity with
// supportRequestWindowFeature.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
    public boolean supportRequestWindowFeature(int featureId) {
        return requestWindowFeature(featureId);
    }
}
