/*
 * Runs at startup: it fetches the remote app config and then routes to an update dialog, an ads
 * dialog or MainActivity. onCreate registers a receiver for activity broadcasts, where codes 11
 * and 31 set isConnected. It then either acts on an extras bundle or starts syncing when the
 * network is up. startSync runs the sync task after 2 s and checkApp after 15 s. sync passes the
 * response body to fire, which parses it into AppConfig.appModel, shuffles the config items and
 * sets isFired. checkApp branches on isFired; when it is false, checkVpn either shows the retry
 * box or stops V2 and syncs again. Each onResume loads ads into AppConfig's static fields and
 * looks up the public IP into prefs.
 */
package com.ixveria.org;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dratanix.app.MainActivity;
import com.ixveria.org.models.AppModel;
import com.ixveria.org.models.ConfigItems;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;
import com.v2rayng.NGConfig;
import com.v2rayng.NGConst;

import java.io.BufferedInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    BroadcastReceiver bc;
    RelativeLayout relTry;
    /**
     * Set only by fire after a response parses; checkApp and runApp both depend on it.
     */
    boolean isFired = false;
    boolean isCalled = false;
    /**
     * Set by the broadcast receiver; checkVpn reads it to decide between retrying the sync and
     * showing the retry box.
     */
    boolean isConnected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initView();
        xrayListener();
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            handleIntent(intent.getExtras());
        } else {
            if (AppConfig.isNetworkAvailable(getApplicationContext())) {
                startSync();
            } else {
                relTry.setVisibility(View.VISIBLE);
            }
        }
    }

    private void checkVpn() {
        // The retry box appears only when vpnStatus is not "1" and no connect code has arrived.
        // Otherwise V2 is stopped and a new sync starts 2 s later.
        if (!Prefs.getString(AppKeys.vpnStatus, "0").equals("1") && !isConnected) {
            relTry.setVisibility(View.VISIBLE);
        } else {
            AppConfig.stopV2(getApplicationContext());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startSync();
                }
            }, 2000);
        }
    }

    private void initView() {

        relTry = findViewById(R.id.relTry);
        relTry.setVisibility(View.GONE);
        // A tap hides the box and syncs again when the network is available. Without a network the
        // box reappears, so it acts as a manual retry.
        relTry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relTry.setVisibility(View.GONE);
                if (AppConfig.isNetworkAvailable(getApplicationContext())) {
                    startSync();
                } else {
                    relTry.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    private void xrayListener() {
        bc = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent i) {
                // Only values 11 and 31 change state; any other value, including the default 0, is
                // just logged.
                int value = i.getIntExtra(NGConst.BC_ACTION, 0);
                Log.e(NGConfig.TAG, "act onReceive: " + value);
                switch (value) {
                    case 11:
                    case 31:
                        isConnected = true;
                        break;
                }
            }
        };
        // From API 33 the receiver is registered through ReceiverCompat; older releases call
        // registerReceiver directly with the same filter.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) app.compat.ReceiverCompat.registerReceiver(this, bc, new IntentFilter(NGConst.BROADCAST_ACTION_ACTIVITY));
        else registerReceiver(bc, new IntentFilter(NGConst.BROADCAST_ACTION_ACTIVITY));

        // MSG_REGISTER_CLIENT is sent on the service action only after the receiver above is
        // registered, so broadcasts on the activity action from then on are caught.
        Intent intent = new Intent(NGConst.BROADCAST_ACTION_SERVICE);
        intent.putExtra(NGConst.BC_ACTION, NGConst.MSG_REGISTER_CLIENT);
        sendBroadcast(intent);
    }

    /**
     * Each call schedules its own sync and its own checkApp. Retries from relTry or checkVpn
     * therefore add timers instead of replacing them. The fetch has about 13 s between its 2-s
     * start and the 15-s check.
     */
    private void startSync() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new sync().execute();
            }
        }, 2000);
        checkApp();
    }

    private boolean isPackageInstalled(String packageName) {
        return false;
    }

    /**
     * Opens AdsDialog with request code 102 unless isPackageInstalled reports the ads target as
     * installed. The result comes back through onActivityResult.
     */
    private void showAds() {
        if (!isPackageInstalled(AppConfig.appModel.getAppSettings().getAdsTarget())) {
            startActivityForResult(new Intent(SplashActivity.this, AdsDialog.class), 102);
        } else {
            runApp();
        }
    }

    private void showUpdate() {
        // Request code 101; a cancelled result continues to runApp via onActivityResult.
        startActivityForResult(new Intent(SplashActivity.this, UpdateDialog.class), 101);
    }

    /**
     * Builds a random order by inserting each item at an index drawn from 0 to the current size
     * inclusive. For A, B, C: A goes at 0, B at 0 or 1, and C at 0, 1 or 2. Each of the six orders
     * is equally likely, and an empty list stays empty.
     */
    private void makeRandom() {
        List<ConfigItems> ordered = AppConfig.appModel.getConfigModel().getItems();
        List<ConfigItems> random_list = new ArrayList<>();
        for (int i = 0; i < ordered.size(); i++) {
            int min = 0;
            int max = random_list.size();
            int random = new Random().nextInt((max - min) + 1) + min;
            random_list.add(random, ordered.get(i));
        }
        AppConfig.appModel.getConfigModel().setItems(random_list);
    }

    /**
     * Validating with JSONObject rejects the "err" or empty body that sync returns on failure. In
     * that case appModel keeps its previous value, the items are not shuffled and isFired stays
     * false.
     */
    private void fire(String result) {
        try {
            // Throws when the response is not valid JSON
            new JSONObject(result);
            AppConfig.appModel = new Gson().fromJson(result, AppModel.class);
            makeRandom();
            if (AppConfig.appModel.getAppSettings().isAdmobStatus()) {
                AppConfig.setIds();
            }
            isFired = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs a GET to the ip_lookup_url string resource and returns the parsed JSON, or null on any
     * network or parse failure. A null result leaves the stored prefs untouched.
     */
    protected final class ipDetector extends AsyncTask<Void, Void, JSONObject> {

        @Override
        protected JSONObject doInBackground(Void... params) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            JSONObject obj = null;
            try {
                URL url = new URL(getString(R.string.ip_lookup_url));
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.setDoInput(true);
                urlConnection.connect();
                String dataJSON = ApiConfig.getRequestResult(urlConnection.getInputStream());
                obj = new JSONObject(dataJSON);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return obj;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(JSONObject homeArray) {
            super.onPostExecute(homeArray);
            if (homeArray != null) {
                try {
                    // optString returns "" for a missing key, so privateIp and privateFlag can be
                    // overwritten with empty values. ReportActivity shows privateIp in lblIp.
                    Prefs.putString(AppKeys.privateIp, homeArray.optString("query"));
                    Prefs.putString(AppKeys.privateFlag, homeArray.optString("countryCode"));
                } catch (Exception e) {
                }
            }
        }

    }

    /**
     * Fires 15 s after startSync. A remote versionCode above AppConfig.versionCode opens the
     * update dialog. Otherwise adsStatus chooses between the ads dialog and runApp, and a config
     * that never parsed falls through to checkVpn.
     */
    private void checkApp() {
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFired) {
                    if (AppConfig.appModel.getAppSettings().getVersionCode() > AppConfig.versionCode) {
                        showUpdate();
                    } else {
                        if (AppConfig.appModel.getAppSettings().isAdsStatus()) {
                            showAds();
                        } else {
                            runApp();
                        }
                    }
                } else {
                    checkVpn();
                }
            }
        }, 15 * 1000);
    }

    /**
     * Writes the pref-stored AdMob id, or the AppConfig default, into the metaData bundle returned
     * by PackageManager. A missing package or null metaData is caught and ignored.
     */
    private void initAdmobId() {
        try {
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            bundle.putString("com.google.android.gms.ads.APPLICATION_ID", Prefs.getString(AppKeys.admobId, AppConfig.admobId));
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {

        }
    }

    /**
     * The id follows the same admobStatus switch used for the interstitials. On success the ad is
     * cached in AppConfig.nativeAd with isNativeLoaded, where ReportActivity.loadNative picks it
     * up.
     */
    private void loadNative() {
        String id = AppConfig.nativeId;
        if (Prefs.getString(AppKeys.admobStatus, "0").equals("1")) {
            id = Prefs.getString(AppKeys.nativeId, AppConfig.nativeId);
        }
        AdLoader adLoader = new AdLoader.Builder(SplashActivity.this, id).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                Log.e("ad-status", "onAdFailedToLoad: loaded");
                AppConfig.isNativeLoaded = true;
                AppConfig.nativeAd = nativeAd;
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                Log.e("ad-status", "onAdFailedToLoad: " + errorCode.getMessage());
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The loaded ad is only cached in AppConfig.interstitialAd with isSplashLoaded; nothing here
     * shows it.
     */
    private void loadFullAfterSplash() {
        String id = AppConfig.fullSplash;
        if (Prefs.getString(AppKeys.admobStatus, "0").equals("1")) {
            id = Prefs.getString(AppKeys.fullSplash, "");
        }
        InterstitialAd.load(this, id, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError i) {
                        super.onAdFailedToLoad(i);
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        AppConfig.isSplashLoaded = true;
                        AppConfig.interstitialAd = interstitialAd;
                    }
                }
        );
    }

    /**
     * The ad is cached in AppConfig.beforeInterstitial with isBeforeLoaded for later use; a load
     * failure leaves both unchanged.
     */
    private void loadFullBeforeConnect() {
        String id = AppConfig.fullBeforeConnect;
        if (Prefs.getString(AppKeys.admobStatus, "0").equals("1")) {
            id = Prefs.getString(AppKeys.fullBeforeConnect, "");
        }
        InterstitialAd.load(this, id, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError i) {
                        super.onAdFailedToLoad(i);
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd bi) {
                        super.onAdLoaded(bi);
                        AppConfig.isBeforeLoaded = true;
                        AppConfig.beforeInterstitial = bi;
                    }
                }
        );
    }

    /**
     * While vpnStatus is "0", the pref default, all three ads load. Any other value, such as the
     * "1" written by ReportActivity, loads only the native ad. Each load is posted separately to
     * the main looper.
     */
    private void loadAdmob() {
        if (Prefs.getString(AppKeys.vpnStatus, "0").equals("0")) {
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    loadNative();
                }
            });
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    loadFullAfterSplash();
                }
            });
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    loadFullBeforeConnect();
                }
            });
        } else {
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    loadNative();
                }
            });
        }
    }

    /**
     * Reads "action" and "data" from the extras. A null action makes the switch throw, and the
     * outer catch falls back to startSync. open_web and a successful open_market end the splash
     * screen, while open_app, link and unknown actions stay and sync. link first saves data as
     * baseUrlJson.
     */
    private void handleIntent(Bundle bundle) {
        String action = "";
        String data = "";
        try {
            action = bundle.getString("action");
            data = bundle.getString("data");
            switch (action) {
                case "open_app":
                    startSync();
                    return;
                case "open_web":
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
                    finish();
                    startActivity(i);
                    return;
                case "link":
                    Prefs.putString(AppKeys.baseUrlJson, data);
                    startSync();
                    return;
                case "open_market":
                    try {
                        Uri uri = Uri.parse("market://details?id=" + data);
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        goToMarket.setPackage("com.android.vending");
                        startActivity(goToMarket);
                    } catch (Exception ignored) {
                        try {
                            // The https store page is the fallback when the market: intent cannot
                            // be started. If that also fails, the splash syncs instead of
                            // finishing.
                            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + data);
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(goToMarket);
                        } catch (Exception ignore) {
                            startSync();
                            return;
                        }
                    }
                    break;
                default:
                    startSync();
                    return;
            }
            try {
                finish();
            } catch (Exception e) {
                startSync();
            }
        } catch (Exception e) {
            startSync();
        }
    }

    /**
     * MainActivity opens only after a successful parse; otherwise the retry box is shown so the
     * user can sync again.
     */
    private void runApp() {
        if (isFired) {
            finish();
            startActivity(new Intent(SplashActivity.this, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
        } else {
            relTry.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a cancelled result from the update or ads dialog moves on to runApp. Any other
        // result code leaves the splash screen as it is.
        if (resultCode == RESULT_CANCELED) {
            runApp();
        }
    }

    /**
     * Runs on every resume, including returns from the dialogs, so ads and the IP lookup are
     * requested again each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initAdmobId();
        loadAdmob();
        new ipDetector().execute();
        if(isCalled) {
            String text = "text";
            AppConfig.showToast(getApplicationContext(), text);
        }

    }

    /**
     * Builds the request from ApiConfig routes: the start route gives the URL, and the question
     * and answer routes give one header name and its value. The body is returned only on HTTP 200.
     * Any other code yields "" and an exception yields "err", and fire rejects both.
     */
    protected final class sync extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            String result = "";
            String baseUrl = ApiConfig.getData(ApiConfig.Route.start);
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            try {
                URL url = new URL(baseUrl);
                HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
                String PROTOCOL = "TLS";
                SSLContext sslContext = SSLContext.getInstance(PROTOCOL);
                // Null key and trust managers make the TLS context use the platform defaults; a
                // new SecureRandom seeds it.
                sslContext.init(null, null, new SecureRandom());
                urlConnection.setSSLSocketFactory(sslContext.getSocketFactory());
                urlConnection.setRequestProperty(ApiConfig.getData(ApiConfig.Route.question), ApiConfig.getData(ApiConfig.Route.answer));
                // Both timeouts are 100,000 ms, far longer than the 13 s before checkApp runs. A
                // slow response can therefore still land after the check has moved on to checkVpn.
                urlConnection.setConnectTimeout(100000);
                urlConnection.setReadTimeout(100000);
                urlConnection.setRequestMethod("GET");
                urlConnection.setDoInput(true);
                urlConnection.connect();
                if (urlConnection.getResponseCode() == 200) {
                    String dataJSON = ApiConfig.getRequestResult(new BufferedInputStream(urlConnection.getInputStream()));
                    result = dataJSON;
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = "err";
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String homeArray) {
            super.onPostExecute(homeArray);
            // Runs on the main thread, so fire updates AppConfig.appModel and isFired on the same
            // thread that checkApp later reads them from.
            fire(homeArray);
        }

    }

}
