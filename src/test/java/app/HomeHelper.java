package app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.screens.ServersFragment;

import com.dratanix.app.MainActivity;
import app.vpn.ConnectionWorker;
import com.vpn.magnet.R;

import java.net.BindException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVpnService;

import server.AppApiServer;
import v2ray.V2rayService;

/** What the tests share: the app's API stand-in, waiting on the main looper, Home, and connecting from Home. */
public final class HomeHelper {
    private HomeHelper() {
    }

    /** Starts server.AppApiServer on 18080; other builds on this machine may hold the port a while (2 min at most). */
    public static void startApi() throws Exception {
        for (int i = 0; ; i++) {
            try {
                AppApiServer.start(18080);
                return;
            } catch (BindException e) {
                if (i == 1200) throw e;
                Thread.sleep(100);
            }
        }
    }

    /** Ends the newest Home's connection worker as the app's stop does; its thread would count on into later tests. */
    public static void endWorker() {
        ConnectionWorker worker = ServersFragment.serverSelectListener == null ? null : ServersFragment.serverSelectListener.fragment.vpnTunnel;
        if (worker != null) {
            worker.stopped = true;
            worker.thread.interrupt();
        }
    }

    /** Runs the main looper, sleeping briefly for the background threads, until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        waitFor(null, condition);
    }

    /** The same, failing with this message. */
    public static void waitFor(String message, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail(message);
    }

    /** Starts MainActivity and lets it fetch the app data and show Home. */
    public static ActivityController<MainActivity> startHome() throws InterruptedException {
        // Each test has a new application; the receiver that a process registers once goes on it.
        MainActivity.receiver = null;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("Home shown", () -> controller.get().findViewById(R.id.fh_iv_connection) != null);
        return controller;
    }

    /** Taps connect on Home, notifications and VPN consent granted, and runs the core service it starts. */
    public static V2rayService connect(MainActivity activity) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ShadowVpnService.setPrepareResult(null);
        activity.findViewById(R.id.fh_iv_connection).performClick();
        return runStartedService();
    }

    /** Runs the service the app started, as the system would, once it is started (2 s at most). */
    public static V2rayService runStartedService() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            started = shadowOf(app).getNextStartedService();
        }
        return Robolectric.buildService(V2rayService.class, started).create().startCommand(0, 1).get();
    }
}
