/*
 * Robolectric tests that drive MainActivity through HomeHelper to check the flows tied to ads: the
 * first-open welcome dialog, the connection-time countdown and its extension dialog, the
 * pre-connect screen with its prompt, and when PlacementRunner runs its next step. setUp resets
 * the static connection state and starts the local API before any activity opens. tearDown stops
 * that API and HomeHelper's worker so neither carries into the next test. Tests edit the static
 * RemoteConfig.settings and Preferences before acting, then advance the main looper with idle so
 * posted UI work runs before each assertion.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;


import app.HomeHelper;
import app.config.AppConfig;
import app.config.RemoteConfig;
import app.dialog.ConnectionTimeDialog;
import app.prefs.AppState;
import app.screens.HomeFragment;
import app.screens.PreConnectFragment;
import app.screens.ServerSwitchHandler;
import app.screens.ServersFragment;

import com.dratanix.app.MainActivity;
import com.vpn.magnet.R;

import common.TextResources;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.AppApiServer;

import storage.Preferences;

import v2ray.ConnectionState;
import v2ray.ServiceConfig;

/** Ad placements, the connection-time limit, the pre-connect screen, the welcome and prompt dialogs. */
@RunWith(RobolectricTestRunner.class)
public class AdFlowsTest {

    @Before
    public void setUp() throws Exception {
        // Connection state sits in static fields shared by every test in the run, so each test
        // starts from disconnected; 100 is also the Home value ConnectTest expects after a
        // disconnect.
        ServiceConfig.connectionState = ConnectionState.V2RAY_DISCONNECTED;
        HomeFragment.connectionState = 100;
        HomeHelper.startApi();
    }

    @After
    public void tearDown() {
        AppApiServer.stop();
        HomeHelper.endWorker();
    }

    /**
     * The short real sleep lets other threads post their work before the main looper's clock moves
     * forward by ms and every task due by then runs.
     */
    private static void idle(long ms) throws InterruptedException {
        Thread.sleep(20);
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Taps connect on Home and runs the core service the app starts until it reports connected. */
    private static void connect(MainActivity activity) throws Exception {
        HomeHelper.connect(activity);
        idle(1500);
        assertSame(ConnectionState.V2RAY_CONNECTED, ServiceConfig.connectionState);
    }

    /**
     * Only the first open shows the welcome dialog: OK stores is_first_open as false, asks for a
     * permission with request code 101 and closes the dialog, and a second Home start builds no
     * new alert, so the latest alert is still the same object.
     */
    @Test
    public void welcomeShowsOnFirstOpenOnly() throws Exception {
        MainActivity activity = HomeHelper.startHome().get();
        AlertDialog welcome = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(welcome.isShowing());
        welcome.findViewById(R.id.dw_btn_ok).performClick();
        assertEquals("false", Preferences.getString("is_first_open", "true"));
        assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(welcome.isShowing());

        HomeHelper.startHome();
        assertSame(welcome, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void timeLimitCountsDownThenExtends() throws Exception {
        Preferences.putString("is_first_open", "false");
        MainActivity activity = HomeHelper.startHome().get();
        // With a limit of 2 the timer passes 00:00:01 before the connection-time dialog appears,
        // which the history check below relies on.
        RemoteConfig.settings.put("connection_time_limit", 2);
        // Turns on the placement that the second tap's after-connect path uses.
        RemoteConfig.getJsonConfig("ads", false).getJSONObject("main_after_connect").put("status", "on");
        connect(activity);
        HomeFragment home = ServersFragment.serverSelectListener.fragment;
        String seen = "";
        Dialog dialog = null;
        // The worker counts in real seconds.
        for (int i = 0; i < 80 && dialog == null; i++) {
            // Each round sleeps 100 ms plus the 20 ms inside idle and advances the looper 100 ms,
            // so 80 rounds give the real-second worker roughly ten seconds.
            Thread.sleep(100);
            idle(100);
            seen += home.endTimerText.getText() + ";";
            Dialog latest = ShadowDialog.getLatestDialog();
            // The dialog is picked out by its dct_btn_click button, so other dialogs shown
            // meanwhile are not taken for it.
            if (latest != null && latest.isShowing() && latest.findViewById(R.id.dct_btn_click) != null) dialog = latest;
        }
        // The joined timer history is the failure message, so a miss shows every text seen.
        assertTrue(seen, seen.contains("00:00:01;"));
        assertEquals(TextResources.descriptionEn, ((TextView) dialog.findViewById(R.id.dct_description)).getText().toString());

        // First tap: the rewarded path; the ad gets no fill, and the extension is still granted.
        dialog.findViewById(R.id.dct_btn_click).performClick();
        assertFalse(dialog.isShowing());
        idle(100);
        // Each read defaults to the opposite of the expected value, so a key never written fails;
        // after the rewarded path shouldShowRewarded is false, which sends the next tap down the
        // after-connect path, and IS_CONNECTION_ON_SUPER records the extension.
        assertEquals("false", Preferences.getString("shouldShowRewarded", "true"));
        assertEquals("true", Preferences.getString("IS_CONNECTION_ON_SUPER", "false"));
        assertEquals(AppConfig.connectedLabel, home.endTimerText.getText().toString());

        // Persian, and the second tap takes the after-connect path.
        Preferences.putString("app_language", "fa");
        ServerSwitchHandler handler = new ServerSwitchHandler(home);
        // Built after fa is set, and its description and typeface follow that language.
        ConnectionTimeDialog persian = new ConnectionTimeDialog(activity, handler);
        TextView description = (TextView) persian.dialog.findViewById(R.id.dct_description);
        assertEquals(TextResources.descriptionFa, description.getText().toString());
        assertTrue(shadowOf(description.getTypeface()).getFontDescription().getFamilyName().contains("iranian_sans"));
        // Resetting the timer text lets the check below prove this tap wrote the connected label
        // again.
        home.endTimerText.setText("00:00:00");
        persian.dialog.findViewById(R.id.dct_btn_click).performClick();
        idle(100);
        // The flag is back to true, so the two paths alternate from tap to tap.
        assertEquals("true", Preferences.getString("shouldShowRewarded", "false"));
        assertEquals("true", Preferences.getString("IS_CONNECTION_ON_SUPER", "false"));
        assertEquals(AppConfig.connectedLabel, home.endTimerText.getText().toString());

        ConnectionTimeDialog cancelled = new ConnectionTimeDialog(activity, handler);
        // Cancel closes the dialog and clears IS_CONNECTION_ON_SUPER, ending the extension.
        cancelled.dialog.findViewById(R.id.dct_cancel).performClick();
        idle(100);
        assertFalse(cancelled.dialog.isShowing());
        assertEquals("false", Preferences.getString("IS_CONNECTION_ON_SUPER", "true"));
    }

    /**
     * Connecting opens PreConnectFragment with its ad helper running, an interstitial object set
     * and an alert prompt showing.
     */
    @Test
    public void preConnectShowsPromptThatReturnsHome() throws Exception {
        Preferences.putString("is_first_open", "false");
        ActivityController<MainActivity> controller = HomeHelper.startHome();
        connect(controller.get());
        PreConnectFragment screen = PreConnectFragment.instance;
        assertFalse(screen.adHelper.paused);
        assertNotNull(screen.interstitialAd);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());

        // No interstitial is ready; the ad is still marked in progress, so leaving keeps the VPN.
        screen.rootView.findViewById(R.id.fpc_btn_click).performClick();
        // With pendingAd set, userLeaving keeps both this screen and the connection, unlike
        // ConnectTest's leaving test, where the service stops.
        assertTrue(AppState.pendingAd);
        controller.userLeaving();
        idle(100);
        assertSame(screen, PreConnectFragment.instance);
        assertSame(ConnectionState.V2RAY_CONNECTED, ServiceConfig.connectionState);

        // OK on the prompt pauses the ad helper, clears the static instance and returns to Home,
        // whose connect button is found again.
        prompt.findViewById(R.id.dp_btn_ok).performClick();
        idle(100);
        assertFalse(prompt.isShowing());
        assertTrue(screen.adHelper.paused);
        assertNull(PreConnectFragment.instance);
        assertNotNull(controller.get().findViewById(R.id.fh_iv_connection));
    }

    /**
     * An off placement and one missing from the ads config both run the next step during the
     * constructor, so the count is 2 at once; an on placement runs it only after the main looper
     * idles and its ad request ends without a fill.
     */
    @Test
    public void placementRunsNextAtOnceWhenOffAndAfterNoFill() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The settings object is replaced wholesale, so only these two placements exist here and
        // absent matches neither.
        RemoteConfig.settings = new JSONObject("{\"ads\":{\"off\":{\"status\":\"off\",\"unit\":\"u\"},\"on\":{\"status\":\"on\",\"unit\":\"u\"}}}");
        AtomicInteger runs = new AtomicInteger();
        new PlacementRunner(activity, activity, "off", false, runs::incrementAndGet);
        new PlacementRunner(activity, activity, "absent", false, runs::incrementAndGet);
        assertEquals(2, runs.get());

        new PlacementRunner(activity, activity, "on", false, runs::incrementAndGet);
        assertEquals(2, runs.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, runs.get());
    }
}
