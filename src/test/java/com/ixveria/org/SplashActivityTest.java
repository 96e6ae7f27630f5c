/*
 * Runs the splash screen against a local HTTPS config server on port 18443 that expects the header
 * name and value from the app's resources. setUp runs async tasks inline, so network work finishes
 * within each call, and each test then advances the main looper's clock to reach the splash's
 * timed steps. Tests cover a normal online start, offline and failed fetches with retry, launch
 * extras from notifications, and the update and ad dialogs the splash opens for a result before
 * moving on to MainActivity.
 */
package com.ixveria.org;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.net.*;
import android.view.View;

import app.HomeHelper;

import com.dratanix.app.MainActivity;
import com.ixveria.org.models.ConfigItems;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.*;

import java.util.concurrent.TimeUnit;

import server.AppApiServer;
import server.ConfigServer;

// The JDK's TLS, which reads the trust store ConfigServer sets
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Running AsyncTasks on the calling thread makes each fetch complete before setup() or
        // performClick() returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ConfigServer.start(18443, app.getString(R.string.config_header_name), app.getString(R.string.config_header_value));
    }

    @After
    public void tearDown() {
        ConfigServer.stop();
    }

    static SplashActivity splash(String action, String data) {
        Intent intent = new Intent();
        // Without an action no extras are added, matching a plain launcher start.
        if (action != null) intent.putExtra("action", action).putExtra("data", data);
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    static void waitS(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    static void opensMain(Activity a) {
        // The splash always hands over by starting MainActivity; this checks the next intent it
        // started.
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlineStartSyncsShufflesStoresAdIdsAndOpensMain() throws Exception {
        // The API server runs only while the splash is built, so the IP lookup happens inside
        // setup() thanks to the inline executor.
        HomeHelper.startApi();
        SplashActivity a;
        try {
            a = splash(null, null);
        } finally {
            AppApiServer.stop();
        }
        assertEquals("127.0.0.1", Prefs.getString(AppKeys.privateIp, ""));
        assertEquals("DE", Prefs.getString(AppKeys.privateFlag, ""));
        // After 2 s the config has been applied and the splash marks isFired.
        waitS(2);
        assertTrue(a.isFired);
        // The loaded config items must span 4 distinct country codes after the shuffle.
        assertEquals(4, AppConfig.appModel.getConfigModel().getItems().stream().map(ConfigItems::getCountryCode).distinct().count());
        assertEquals("ca-app-pub-0000000000000000/0000000016", Prefs.getString(AppKeys.nativeId, ""));
        // Another 13 s (15 s in all) reaches the step that opens MainActivity and finishes the
        // splash.
        waitS(13);
        opensMain(a);
        assertTrue(a.isFinishing());
    }

    @Test
    public void offlineOrFailedSyncShowsRetryAndRetrySyncsAgain() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the retry panel shows straight away, before any request.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity a = splash(null, null);
        assertEquals(View.VISIBLE, a.relTry.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(network);
        // A path the config server does not serve makes the retried fetch fail, so the retry panel
        // comes back.
        Prefs.putString(AppKeys.baseUrlJson, "https://127.0.0.1:18443/missing");
        a.relTry.performClick();
        waitS(15);
        assertFalse(a.isFired);
        assertEquals(View.VISIBLE, a.relTry.getVisibility());

        // Restoring the configured URL lets the next retry succeed and proceed to MainActivity.
        Prefs.putString(AppKeys.baseUrlJson, app.getString(R.string.config_url));
        a.relTry.performClick();
        waitS(15);
        assertTrue(a.isFired);
        opensMain(a);
    }

    @Test
    public void extrasOpenAppWebLinkAndMarket() {
        SplashActivity a = splash("open_app", "");
        waitS(2);
        assertTrue(a.isFired);

        a = splash("open_web", "https://127.0.0.1/news");
        // open_web finishes the splash at once and opens the URL instead of loading the config.
        assertTrue(a.isFinishing());
        assertEquals("https://127.0.0.1/news", shadowOf(a).getNextStartedActivity().getDataString());

        String link = app.getString(R.string.config_url) + "?from=link";
        a = splash("link", link);
        // A link launch stores its data as the start route, which is then used to load the config.
        assertEquals(link, ApiConfig.getData(ApiConfig.Route.start));
        waitS(2);
        assertTrue(a.isFired);

        a = splash("open_market", "org.example.partner");
        Intent market = shadowOf(a).getNextStartedActivity();
        assertEquals("market://details?id=org.example.partner", market.getDataString());
        // The market intent is pinned to a store package and the splash finishes without loading
        // the config.
        assertEquals("com.android.vending", market.getPackage());
        assertTrue(a.isFinishing());
    }

    @Test
    public void updateScreenAndHouseAdReturnToSplashWhichOpensMain() throws Exception {
        SplashActivity a = splash(null, null);
        waitS(2);
        // Changing versionCode after the config loads but before 15 s makes the splash open
        // UpdateDialog with request code 101.
        AppConfig.appModel.getAppSettings().setVersionCode(3);
        waitS(13);
        ShadowActivity.IntentForResult update = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(UpdateDialog.class.getName(), update.intent.getComponent().getClassName());
        assertEquals(101, update.requestCode);

        UpdateDialog u = Robolectric.buildActivity(UpdateDialog.class, update.intent).setup().get();
        u.btnSubmit.performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(u).getNextStartedActivity().getDataString());
        u.btnCancel.performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(u).getResultCode());
        // Handing the canceled result back to the splash lets it continue to MainActivity.
        shadowOf(a).receiveResult(update.intent, Activity.RESULT_CANCELED, null);
        opensMain(a);

        a = splash(null, null);
        waitS(2);
        // Turning ads on in the same window opens AdsDialog with request code 102 instead.
        AppConfig.appModel.getAppSettings().setAdsStatus(true);
        waitS(13);
        ShadowActivity.IntentForResult ad = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(102, ad.requestCode);
        ActivityController<AdsDialog> c = Robolectric.buildActivity(AdsDialog.class, ad.intent).setup();
        AdsDialog d = c.get();
        assertEquals("Partner app", d.lblTitle.getText().toString());
        assertEquals("A house ad of the stand-in config.", d.lblDesc.getText().toString());
        // The ad image loads in the background, so the test polls for its drawable.
        HomeHelper.waitFor(() -> c.get().imgAds.getDrawable() != null);
        d.btnSubmit.performClick();
        assertEquals("market://details?id=org.example.partner", shadowOf(d).getNextStartedActivity().getDataString());
        // Returning to the dialog after leaving for the store closes it with RESULT_CANCELED.
        c.pause().resume();
        assertTrue(d.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(d).getResultCode());

        // With an adsTarget URL set, tapping the title opens that URL.
        AppConfig.appModel.getAppSettings().setAdsTarget("https://127.0.0.1/partner");
        d = Robolectric.buildActivity(AdsDialog.class).setup().get();
        d.lblTitle.performClick();
        assertEquals("https://127.0.0.1/partner", shadowOf(d).getNextStartedActivity().getDataString());
        d.btnCancel.performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(d).getResultCode());
        shadowOf(a).receiveResult(ad.intent, Activity.RESULT_CANCELED, null);
        opensMain(a);
    }
}
