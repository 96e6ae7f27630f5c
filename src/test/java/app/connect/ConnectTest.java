/*
 * Robolectric tests of connecting and disconnecting from the Home button of MainActivity. openHome
 * resets the static connection state and the pre-connect instance, starts the local API, grants
 * the notification permission, treats VPN consent as given and opens Home; stopServer stops the
 * API and HomeHelper's worker afterwards. Tests tap views, run the service a tap requested through
 * HomeHelper, advance the main looper and then check HomeFragment.connectionState,
 * ServiceConfig.connectionState and the service's own state. In these tests Home holds 100 when
 * disconnected, 102 while connecting and 101 once connected.
 */
package app.connect;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import app.HomeHelper;
import app.config.AppConfig;
import app.screens.HomeFragment;
import app.screens.PreConnectFragment;

import com.dratanix.app.MainActivity;
import com.vpn.magnet.R;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import server.AppApiServer;
import v2ray.ConnectionState;
import v2ray.ServiceConfig;
import v2ray.V2rayService;

/** Connect and disconnect from Home, through MainActivity and the VPN core stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
    /**
     * Set afresh by openHome for each test.
     */
    Application app;
    ActivityController<MainActivity> controller;
    MainActivity activity;
    /**
     * Stays null until a test runs the started service; the disconnect tests read its own state
     * field.
     */
    V2rayService service;

    @Before
    public void openHome() throws Exception {
        HomeFragment.connectionState = 100;
        ServiceConfig.connectionState = ConnectionState.V2RAY_DISCONNECTED;
        // The instance is static, so one left by an earlier test would break the null checks after
        // a disconnect.
        PreConnectFragment.instance = null;
        HomeHelper.startApi();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // refusedVpnConsentToastsAndReturnsToDisconnected replaces this with an intent to take the
        // consent path.
        ShadowVpnService.setPrepareResult(null); // consent already given
        controller = HomeHelper.startHome();
        activity = controller.get();
    }

    @After
    public void stopServer() {
        AppApiServer.stop();
        HomeHelper.endWorker();
    }

    /**
     * Only moves the main looper's clock and runs what is due; it does not sleep, so the fallback
     * test adds real sleeps for the worker thread.
     */
    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    void tap(int id) {
        activity.findViewById(id).performClick();
        // Zero ms runs what the click posted for now without moving time forward.
        idle(0);
    }

    static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle(0);
    }

    /** Runs the service the tap started, as the system would. */
    void runStartedService() throws InterruptedException {
        service = HomeHelper.runStartedService();
        idle(0);
    }

    void connect() throws InterruptedException {
        // HomeHelper.connect taps and runs the started service in one step and returns that
        // service; one second then brings Home to 101.
        service = HomeHelper.connect(activity);
        idle(1000);
        assertEquals(101, HomeFragment.connectionState);
    }

    String timer() {
        return ((TextView) activity.findViewById(R.id.fh_tv_timer_normal)).getText().toString();
    }

    /**
     * A tap moves Home to 102 at once, before any service runs; running the started service
     * reports connecting and shows the ring, one second later both fields read connected, and
     * three more seconds bring the timer to 00:00:03 and open the pre-connect screen.
     */
    @Test
    public void connectGoesThroughConnectingToConnectedAndOpensPreConnect() throws Exception {
        tap(R.id.fh_iv_connection);
        assertEquals(102, HomeFragment.connectionState);
        runStartedService();
        assertEquals(ConnectionState.V2RAY_CONNECTING, ServiceConfig.connectionState);
        assertTrue(activity.findViewById(R.id.fh_iv_connecting_ring).isShown());
        idle(1000);
        assertEquals(101, HomeFragment.connectionState);
        assertEquals(ConnectionState.V2RAY_CONNECTED, ServiceConfig.connectionState);
        idle(3000);
        assertEquals("00:00:03", timer());
        assertNotNull(PreConnectFragment.instance);
        assertNotNull(activity.findViewById(R.id.fpc_iv_close));
    }

    @Test
    public void refusedVpnConsentToastsAndReturnsToDisconnected() {
        // A non-null prepare result makes the tap start that intent for a result, which the test
        // answers with RESULT_CANCELED.
        ShadowVpnService.setPrepareResult(new Intent("consent"));
        tap(R.id.fh_iv_connection);
        Intent consent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("consent", consent.getAction());
        shadowOf(activity).receiveResult(consent, Activity.RESULT_CANCELED, null);
        idle(0);
        assertEquals("Permission not granted", ShadowToast.getTextOfLatestToast());
        assertEquals(100, HomeFragment.connectionState);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void noNetworkToastsAndStaysDisconnected() {
        // With no active network the tap stops at a toast, before any service start is requested.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(R.id.fh_iv_connection);
        assertEquals("no internet access", ShadowToast.getTextOfLatestToast());
        assertEquals(100, HomeFragment.connectionState);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void disconnectDialogNoKeepsConnectedYesTypesAndStops() throws Exception {
        connect();
        // connect leaves the pre-connect screen on top, so the test goes back to Home where the
        // connect button is.
        activity.navigateBack();
        idle(0);
        tap(R.id.fh_iv_connection);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No closes the dialog, and one more second changes nothing: Home stays at 101.
        tap(dialog, R.id.dyn_btn_no);
        assertFalse(dialog.isShowing());
        idle(1000);
        assertEquals(101, HomeFragment.connectionState);

        tap(R.id.fh_iv_connection);
        dialog = ShadowDialog.getLatestDialog();
        // Yes stops the service and resets both states at once; 600 ms later the title view reads
        // Disc, and after two more seconds the timer is back to 00:00:00.
        tap(dialog, R.id.dyn_btn_yes);
        idle(0);
        assertEquals(ConnectionState.V2RAY_DISCONNECTED, service.state);
        assertEquals(100, HomeFragment.connectionState);
        assertEquals(ConnectionState.V2RAY_DISCONNECTED, ServiceConfig.connectionState);
        assertFalse(dialog.isShowing());
        idle(600);
        assertEquals("Disc", ((TextView) dialog.findViewById(R.id.dbt_title)).getText().toString());
        idle(2000);
        assertEquals("00:00:00", timer());
    }

    /**
     * While connecting, the same button asks to cancel: No keeps 102, Yes drops to 100 at once,
     * and after three seconds the service is stopped and no pre-connect screen was opened.
     */
    @Test
    public void cancelWhileConnectingAsksAndStopsOnYes() throws Exception {
        tap(R.id.fh_iv_connection);
        runStartedService();
        tap(R.id.fh_iv_connection);
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog, R.id.dyn_btn_no);
        assertFalse(dialog.isShowing());
        assertEquals(102, HomeFragment.connectionState);

        tap(R.id.fh_iv_connection);
        dialog = ShadowDialog.getLatestDialog();
        tap(dialog, R.id.dyn_btn_yes);
        assertFalse(dialog.isShowing());
        assertEquals(100, HomeFragment.connectionState);
        idle(3000);
        assertEquals(ConnectionState.V2RAY_DISCONNECTED, service.state);
        assertEquals(100, HomeFragment.connectionState);
        assertNull(PreConnectFragment.instance);
    }

    @Test
    public void leavingTheAppOnPreConnectStopsAndGoesBack() throws Exception {
        connect();
        assertNotNull(PreConnectFragment.instance);
        // Leaving the app with pre-connect open stops the service and returns to Home; in
        // AdFlowsTest a pending ad keeps both.
        controller.userLeaving();
        idle(0);
        assertEquals(ConnectionState.V2RAY_DISCONNECTED, service.state);
        assertNull(PreConnectFragment.instance);
        assertEquals(100, HomeFragment.connectionState);
        assertTrue(activity.findViewById(R.id.fh_iv_connection).isShown());
    }

    @Test
    public void preConnectCloseAsksThenStops() throws Exception {
        connect();
        tap(R.id.fpc_iv_close);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        tap(dialog, R.id.dyn_btn_yes);
        assertEquals(ConnectionState.V2RAY_DISCONNECTED, service.state);
        assertEquals(ConnectionState.V2RAY_DISCONNECTED, ServiceConfig.connectionState);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void recreatedScreensKeepTheirButtonsAndBackNavigation() throws Exception {
        connect();
        // After recreation the new activity's close button must still open the dialog, and No
        // keeps the connection.
        activity = controller.recreate().get();
        tap(R.id.fpc_iv_close);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        tap(dialog, R.id.dyn_btn_no);

        activity.onBackPressed();
        idle(0);
        // A second recreate on Home keeps 101 and shows the disconnected label in the end-timer
        // view; back there asks to exit instead of finishing.
        activity = controller.recreate().get();
        assertEquals(AppConfig.disconnectedLabel, ((TextView) activity.findViewById(R.id.fh_tv_timer_end)).getText().toString());
        assertEquals(101, HomeFragment.connectionState);
        activity.onBackPressed();
        assertEquals("Do you want to exit?", shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void workerFallsBackToTheDefaultServerWhenTheConfigCannotStart() throws Exception {
        // A selected server whose config cannot be used makes the worker start the service with
        // the default server instead.
        AppConfig.selectedServer.put("vpn_server_config", "not a config");
        tap(R.id.fh_iv_connection);
        Intent started = null;
        // The worker runs in real time, so the loop sleeps 50 ms and idles 100 ms per try, up to
        // 100 tries, until a service start appears.
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(50);
            idle(100);
            started = shadowOf(app).getNextStartedService();
        }
        // The default server is the one named Fastest.
        assertEquals("Fastest", started.getStringExtra("REMARK"));
        // The constructor throws JSONException unless CONFIG holds a JSON object, which fails the
        // test.
        new JSONObject(started.getStringExtra("CONFIG"));
    }
}
