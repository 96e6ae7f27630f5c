// Stand-in for the ads SDK's full-screen ad as the disconnect flow shows it (show(Activity)).
package display;

import android.app.Activity;

public interface Presentable {
    void show(Activity activity);
}
