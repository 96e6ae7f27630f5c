/*
 * Runs the whole start from launch: it starts the config and API servers, builds the splash, lets
 * its clock reach the hand-over and, if the splash started an activity, builds MainActivity from
 * that intent. show prints each visible non-empty TextView of the screen reached, and run polls
 * the main looper until a condition holds or 5 s pass. The servers are stopped in finally whatever
 * happens.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.os.Looper;
import android.view.*;
import android.widget.TextView;

import app.HomeHelper;
import app.prefs.AppState;

import com.dratanix.app.MainActivity;
import com.ixveria.org.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.*;

/** Starts the app (README "Start"): the launcher, through the splash, into the main screen. */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Both servers must be up before the splash is built, since its first fetch starts during
        // setup().
        ConfigServer.start(18443, app.getString(R.string.config_header_name), app.getString(R.string.config_header_value));
        HomeHelper.startApi();
        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            show(splash);
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            run(() -> AppConfig.appModel != null);
            // 2 s then 13 s brings the splash's clock to 15 s, where it hands over to
            // MainActivity.
            ShadowLooper.idleMainLooper(13, TimeUnit.SECONDS);
            Intent next = shadowOf(splash).getNextStartedActivity();
            // No started intent means the splash stayed, so its screen is printed instead of the
            // main one.
            if (next == null) {
                show(splash);
                return;
            }
            Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            run(() -> AppState.servers != null);
            show(main);
        } finally {
            ConfigServer.stop();
            AppApiServer.stop();
        }
    }

    /** Runs the main looper while the background work answers (5 s at most). */
    static void run(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 50 ms sleep, so the wait gives up after about 5 s even if the
        // condition never holds.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void show(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + a.getClass().getSimpleName() + " shows:");
        print(a.getWindow().getDecorView());
    }

    static void print(View v) {
        // Only visible text that is not empty is printed, one line each.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
            System.out.println("   " + ((TextView) v).getText());
        }
        // Children are walked depth-first in order, so text prints in layout order.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            print(((ViewGroup) v).getChildAt(i));
        }
    }
}
