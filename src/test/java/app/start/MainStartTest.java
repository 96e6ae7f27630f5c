/*
 * Drives the main screen's start-up against a local API server and checks what it fetches, stores
 * and shows, then its back navigation, background restart and disconnect-button launches. Each
 * test starts the server through startServer, which sets serverUp so the @After hook stops it.
 * Static fields in AppConfig, AppState, RemoteConfig and ServiceConfig persist across tests in the
 * same JVM, so reset clears them first. MainActivity is built through HomeHelper.startHome or
 * Robolectric.buildActivity, and background results are awaited with HomeHelper.waitFor or by
 * advancing the main looper's clock.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import app.HomeHelper;
import app.api.ApiParams;
import app.config.AppConfig;
import app.config.RemoteConfig;
import app.prefs.AppState;
import app.screens.HomeFragment;

import com.dratanix.app.MainActivity;
import com.vpn.magnet.R;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import server.AppApiServer;
import storage.Preferences;
import v2ray.ConnectionState;
import v2ray.ServiceConfig;

@RunWith(RobolectricTestRunner.class)
public class MainStartTest {
    private boolean serverUp;

    @Before
    public void reset() {
        // These statics outlive a single test, so clearing them makes each start fetch and select
        // afresh instead of reusing the previous test's servers, selection or settings.
        ServiceConfig.connectionState = ConnectionState.V2RAY_DISCONNECTED;
        AppConfig.selectedServer = null;
        AppState.servers = null;
        RemoteConfig.settings = null;
    }

    @After
    public void stopServer() {
        if (serverUp) {
            // Only stopped when this test started it, since
            // failedFetchRetriesUntilHomeThenDisconnectLaunchUsesCache stops the server itself and
            // clears the flag.
            AppApiServer.stop();
        }
        // Reset again because a disconnect-button launch leaves the state as V2RAY_CONNECTED,
        // which the next test class would otherwise inherit.
        ServiceConfig.connectionState = ConnectionState.V2RAY_DISCONNECTED;
    }

    private void startServer() throws Exception {
        HomeHelper.startApi();
        serverUp = true;
    }

    private static TextView serverName(MainActivity activity) {
        return activity.findViewById(R.id.fh_tv_server_name);
    }

    @Test
    public void freshStartFetchesAppDataAndShowsHomeAsRoot() throws Exception {
        startServer();
        MainActivity activity = HomeHelper.startHome().get();

        String uuid = Preferences.getString("UUID", null);
        // The generated device id must be 32 upper-case hex characters followed by one or more
        // digits; the id itself is the failure message so a mismatch shows the value.
        assertTrue(uuid, uuid.matches("[0-9A-F]{32}[0-9]+"));
        // The same id must also appear as the device_id request parameter, tying the stored UUID
        // to what is sent to the API.
        assertEquals(uuid, ApiParams.params.get("device_id"));
        assertEquals("com.vpn.magnet", ApiParams.params.get("package"));
        assertEquals("https://example.org/", RemoteConfig.settings.getString("website_url"));
        assertEquals(3, AppState.servers.size());
        assertEquals("United States", AppConfig.selectedServer.getString("vpn_server_en_title"));
        assertNotNull(Preferences.getString("app_data", null));

        assertEquals("United States", serverName(activity).getText().toString());
        ImageView flag = activity.findViewById(R.id.fh_iv_server_flag);
        // The flag image loads in the background, so the test polls until the drawable reports an
        // intrinsic width of 60.
        HomeHelper.waitFor("served flag shown", () -> flag.getDrawable().getIntrinsicWidth() == 60);
        assertEquals(100, HomeFragment.connectionState);
        // A single back-stack entry means HomeFragment is the root, which the back-navigation test
        // relies on.
        assertEquals(1, activity.fragmentManager.getBackStackEntryCount());
        assertEquals("HomeFragment", activity.currentFragmentTag);

        // The geo data files must be written with content into the app's external "assets"
        // directory during start-up.
        File assets = activity.getExternalFilesDir("assets");
        assertTrue(new File(assets, "geoip.dat").length() > 0);
        assertTrue(new File(assets, "geosite.dat").length() > 0);
    }

    @Test
    public void storedServerIsKeptAsSelected() throws Exception {
        startServer();
        // A server stored before launch must win over the fetched default, so "Germany" is shown
        // rather than "United States".
        Preferences.putString("selected_server", "{\"vpn_server_en_title\":\"Germany\"}");
        MainActivity activity = HomeHelper.startHome().get();
        assertEquals("Germany", serverName(activity).getText().toString());
    }

    @Test
    public void backPopsPushedScreenThenExitDialogFinishes() throws Exception {
        startServer();
        MainActivity activity = HomeHelper.startHome().get();

        // The dialog showing after start-up is kept so the first back press can be checked not to
        // open another one.
        Dialog welcome = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.cnl_ll_about_us).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping about-us pushes a second screen; idling the main looper lets the fragment
        // transaction run.
        assertEquals(2, activity.fragmentManager.getBackStackEntryCount());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.fragmentManager.getBackStackEntryCount());
        // Popping the pushed screen must not raise the exit prompt: the latest dialog is still the
        // one captured at start.
        assertSame(welcome, ShadowDialog.getLatestDialog());

        // At the root a back press asks before leaving instead of popping.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Do you want to exit?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void restartsOnlyAfterHalfAnHourInTheBackground() throws Exception {
        startServer();
        ActivityController<MainActivity> controller = HomeHelper.startHome();
        // Shifting only the launch time must not cause a restart; subtracting 31 * 60 = 1860
        // implies lastActiveTime counts seconds.
        MainActivity.lastActiveTime -= 31 * 60; // launched 31 minutes ago
        controller.pause().stop().restart().start().resume();
        assertFalse(controller.get().isFinishing());

        controller.pause().stop();
        // The shift is applied after stop, so the time compared on return is the one recorded when
        // the activity went to the background.
        MainActivity.lastActiveTime -= 31 * 60; // left 31 minutes ago
        controller.restart().start().resume();
        assertTrue(controller.get().isFinishing());
        // Past the limit the activity finishes and starts a new MainActivity instead of resuming.
        assertEquals(MainActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disconnectLaunchWithoutCacheFetchesOnRetry() throws Exception {
        startServer();
        Intent intent = new Intent(Intent.ACTION_MAIN).setAction("FROM_DISCONNECT_BTN");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With no cached app data the home screen is not shown yet; one MainCallback log marks the
        // first fetch attempt.
        assertNull(serverName(activity));
        assertEquals(1, ShadowLog.getLogsForTag("MainCallback").size());

        // Advancing the looper by 5 s lets the scheduled retry run and fetch from the server.
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        HomeHelper.waitFor(() -> serverName(activity) != null);
        assertEquals("United States", serverName(activity).getText().toString());
    }

    @Test
    public void failedFetchRetriesUntilHomeThenDisconnectLaunchUsesCache() throws Exception {
        // No server is started here, so the first fetch is refused.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The refused fetch schedules MainTask 1 after AppFlags.taskDelay.
        HomeHelper.waitFor(() -> !ShadowLog.getLogsForTag("MainCallback").isEmpty());
        assertNull(serverName(activity));
        assertNull(AppState.servers);

        startServer();
        // Once the server is up, 5 s of looper time lets the retry succeed and reach home.
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        HomeHelper.waitFor(() -> serverName(activity) != null);
        assertEquals("United States", serverName(activity).getText().toString());

        // Stopping the server and clearing AppState.servers forces the next disconnect-button
        // launch to rebuild the server list from the data stored by the earlier fetch.
        AppApiServer.stop();
        serverUp = false;
        AppState.servers = null;
        Intent intent = new Intent(activity, MainActivity.class).setAction("FROM_DISCONNECT_BTN");
        MainActivity again = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        HomeHelper.waitFor(() -> serverName(again) != null);
        // A disconnect-button launch must report V2RAY_CONNECTED and still list all 3 cached
        // servers.
        assertEquals(ConnectionState.V2RAY_CONNECTED, ServiceConfig.connectionState);
        assertEquals(3, AppState.servers.size());
        assertEquals("United States", serverName(again).getText().toString());
    }
}
