/*
 * Exercises the secondary screens and helpers one by one: the disconnect and IP dialogs, the
 * connection report with its timer, rating and delayed back, push message handling, and how
 * ApiConfig picks its URL and headers. Every test runs against an AppConfig.appModel parsed from a
 * JSON file in setUp, and stores inputs in Prefs before building each activity or service. Timed
 * behaviour is checked by advancing the main looper's virtual clock through waitS rather than
 * sleeping.
 */
package com.ixveria.org;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.ixveria.org.models.AppModel;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.nio.file.*;
import java.util.*;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Screens read AppConfig.appModel directly, so it is filled from the JSON file with Gson
        // before any activity is built.
        AppConfig.appModel = new Gson().fromJson(Files.readString(Paths.get("stubs/server/app_model.json")), AppModel.class);
    }

    static void waitS(int seconds) {
        // Moves the main looper's clock forward and runs what falls due, so a 10 s delay takes no
        // real time.
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    @Test
    public void disconnectSubmitWaitsThenReturnsOkAndCancelOrBackReturnCanceled() {
        DisconnectDialog d = Robolectric.buildActivity(DisconnectDialog.class).setup().get();
        // Submitting swaps the form for a loading view and only finishes after a delay.
        d.btnSubmit.performClick();
        assertEquals(View.GONE, d.findViewById(R.id.linRoot).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.linLoading).getVisibility());
        // 9 s is not enough and 10 s is: the result is posted on the tenth second.
        waitS(9);
        assertFalse(d.isFinishing());
        waitS(1);
        assertTrue(d.isFinishing());
        // A delayed submit returns RESULT_OK with result extra 200; cancel and back both return
        // RESULT_CANCELED.
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
        assertEquals(200, shadowOf(d).getResultIntent().getIntExtra("result", 0));

        d = Robolectric.buildActivity(DisconnectDialog.class).setup().get();
        d.btnCancel.performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(d).getResultCode());
        d = Robolectric.buildActivity(DisconnectDialog.class).setup().get();
        d.onBackPressed();
        assertTrue(d.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(d).getResultCode());
    }

    @Test
    public void ipScreenShowsStoredIpAndFlag() {
        Prefs.putString(AppKeys.privateIp, "127.0.0.1");
        Prefs.putString(AppKeys.privateFlag, "DE");
        IpDialog d = Robolectric.buildActivity(IpDialog.class).setup().get();
        assertEquals("127.0.0.1", d.lblTitle.getText().toString());
        // The stored code "DE" is shown as R.drawable.de, so the flag is looked up by the
        // lower-cased country code.
        assertEquals(R.drawable.de, shadowOf(d.imgFlag.getDrawable()).getCreatedFromResId());
        d.btnCancel.performClick();
        assertTrue(d.isFinishing());
    }

    @Test
    public void reportShowsConnectionCountsRatesAndHoldsBackTenSeconds() {
        Prefs.putString(AppKeys.prefsConnectedCountryName, "Germany");
        Prefs.putString(AppKeys.prefsConnectedCountryCode, "de");
        Prefs.putString(AppKeys.privateIp, "127.0.0.1");
        // A start time 3,600,000 ms (one hour) in the past makes the elapsed label begin with
        // "01:00:".
        Prefs.putString(AppKeys.timeStamp, String.valueOf(System.currentTimeMillis() - 3_600_000));
        ReportActivity r = Robolectric.buildActivity(ReportActivity.class).setup().get();
        assertEquals("Germany", r.lblLocation.getText().toString());
        assertEquals("127.0.0.1", r.lblIp.getText().toString());
        assertEquals(R.drawable.de, shadowOf(r.imgFlag.getDrawable()).getCreatedFromResId());
        waitS(1);
        assertTrue(r.lblTime.getText().toString().startsWith("01:00:"));
        // Moving the stored start to 7,200,000 ms ago shows as "02:00:" one second later, so the
        // label is recomputed from Prefs on each tick.
        Prefs.putString(AppKeys.timeStamp, String.valueOf(System.currentTimeMillis() - 7_200_000));
        waitS(1);
        assertTrue(r.lblTime.getText().toString().startsWith("02:00:"));

        r.rateBar.setRating(5);
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0);
        // A rating of 5 released by ACTION_UP first only records isGoogleRated; no activity is
        // started on this first touch.
        r.rateBar.dispatchTouchEvent(up);
        assertTrue(Prefs.getBoolean(AppKeys.isGoogleRated, false));
        assertNull(shadowOf(r).getNextStartedActivity());
        r.rateBar.dispatchTouchEvent(up);
        // The next release opens the store page for the app's own package.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(r).getNextStartedActivity().getDataString());
        // No store app: the store's web page, in a browser
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        r.rateBar.dispatchTouchEvent(up);
        assertEquals(web.getDataString(), shadowOf(r).getNextStartedActivity().getDataString());

        // Back is held while the report is young: the first press only shows a toast.
        r.onBackPressed();
        assertFalse(r.isFinishing());
        assertEquals("Please wait...", ShadowToast.getTextOfLatestToast());
        // 1 + 1 + 8 = 10 s after creation the back arrow appears and the progress bar hides, and
        // back then finishes with RESULT_OK and result 200.
        waitS(8);
        assertEquals(View.VISIBLE, r.findViewById(R.id.imgBack).getVisibility());
        assertEquals(View.GONE, r.findViewById(R.id.progressBar).getVisibility());
        r.onBackPressed();
        assertTrue(r.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(r).getResultCode());
        assertEquals(200, shadowOf(r).getResultIntent().getIntExtra("result", 0));
    }

    @Test
    public void pushMessagesPostNotificationsWithTheirIntents() {
        OurFirebase service = Robolectric.buildService(OurFirebase.class).create().get();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each row is an action and its data; open_market's data is a package name, not a URL.
        String[][] cases = {{"open_app", ""}, {"open_web", "https://127.0.0.1/news"}, {"open_market", "org.example.partner"}};
        for (String[] c : cases) {
            service.onMessageReceived(new RemoteMessage(Map.of("json",
                    "{\"title\":\"Hi\",\"content\":\"Text\",\"action\":\"" + c[0] + "\",\"data\":\"" + c[1] + "\"}")));
            List<Notification> all = shadowOf(nm).getAllNotifications();
            // cancelAll at the end of each pass keeps the count at exactly one per message.
            assertEquals(1, all.size());
            // Each message must leave the service no longer in the foreground once the
            // notification is posted.
            assertTrue(shadowOf(service).isForegroundStopped());
            Intent intent = shadowOf(all.get(0).contentIntent).getSavedIntent();
            if (c[0].equals("open_app")) assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
            else assertEquals(c[0].equals("open_web") ? c[1] : "market://details?id=" + c[1], intent.getDataString());
            nm.cancelAll();
        }
        service.onMessageReceived(new RemoteMessage(Map.of("json",
                "{\"title\":\"\",\"content\":\"\",\"action\":\"link\",\"data\":\"https://127.0.0.1:18443/config?push\"}")));
        // A "link" action stores its data as the base URL instead of notifying; neither it nor the
        // malformed JSON that follows posts a notification.
        assertEquals("https://127.0.0.1:18443/config?push", Prefs.getString(AppKeys.baseUrlJson, ""));
        service.onMessageReceived(new RemoteMessage(Map.of("json", "{\"title\":\"Hi\"")));
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void apiConfigTakesUrlAndHeaderFromSettingsThenFromStoredBaseUrl() {
        // With no stored base URL, the start route comes from config_url and the question and
        // answer routes from the header name and value resources.
        assertEquals(app.getString(R.string.config_url), ApiConfig.getData(ApiConfig.Route.start));
        assertEquals(app.getString(R.string.config_header_name), ApiConfig.getData(ApiConfig.Route.question));
        assertEquals(app.getString(R.string.config_header_value), ApiConfig.getData(ApiConfig.Route.answer));
        Prefs.putString(AppKeys.baseUrlJson, "https://127.0.0.1:18443/other");
        // A stored baseUrlJson overrides only the start route.
        assertEquals("https://127.0.0.1:18443/other", ApiConfig.getData(ApiConfig.Route.start));
    }
}
