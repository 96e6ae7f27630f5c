/*
 * Shows the screen that follows a VPN connection. It fills the IP, location and flag views from
 * saved prefs and writes "1" to both status prefs. A one-second ticker shows the time elapsed
 * since a saved start timestamp. It also prepares an in-app review handle, shows an interstitial
 * as soon as one loads when AdMob is enabled, and places a cached native ad. Back navigation is
 * refused until a 10-second timer fires; after that, leaving returns RESULT_OK with "result" set
 * to 200.
 */
package com.ixveria.org;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.pixplicity.easyprefs.library.Prefs;

public class ReportActivity extends AppCompatActivity {

    TextView lblIp, lblTime, lblLocation;
    ImageView imgFlag;
    LottieAnimationView animationView;
    RatingBar rateBar;
    /**
     * Created with no looper argument while the activity is built on the main thread, so the
     * ticker's posts run on the main looper.
     */
    Handler handler = new Handler();
    Runnable runnable;
    ReviewManager manager;
    ReviewInfo reviewInfo;
    /**
     * Stays false until the 10-second runnable posted in onCreate sets it; onBackPressed only
     * leaves once it is true.
     */
    boolean canBack = false;
    RelativeLayout relNativeBox;

    private void initView() {
        // SplashActivity reads vpnStatus: checkVpn treats "1" as a reason to stop V2 and resync,
        // and loadAdmob then loads only the native ad.
        Prefs.putString(AppKeys.vpnStatus, "1");
        Prefs.putString(AppKeys.v2Status, "1");
        lblTime = findViewById(R.id.lblTime);
        lblLocation = findViewById(R.id.lblLocation);
        lblLocation.setText(Prefs.getString(AppKeys.prefsConnectedCountryName, "Fast Location"));
        lblIp = findViewById(R.id.lblIp);
        lblIp.setText(Prefs.getString(AppKeys.privateIp, "0.0.0.0"));
        imgFlag = findViewById(R.id.imgFlag);
        Glide.with(ReportActivity.this)
                .load(AppConfig.getFlagByCode(Prefs.getString(AppKeys.prefsConnectedCountryCode, "fast")))
                .placeholder(R.drawable.ic_fast)
                .into(imgFlag);
        animationView = findViewById(R.id.animationView);
        animationView.setAnimation(R.raw.tick);
        animationView.playAnimation();
        rateBar = findViewById(R.id.rateBar);
        // Only a touch-up checks the rating, after the RatingBar has already updated it from down
        // and move events, because those return false and pass through. Rounding makes 3.5 count
        // as 4, so it qualifies.
        rateBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (Math.round(rateBar.getRating()) >= 4) {
                        Prefs.putBoolean(AppKeys.rateStatus, false);
                        // isGoogleRated becomes true only once a launched review flow completes in
                        // startReview; after that, high ratings open the store page instead.
                        if (Prefs.getBoolean(AppKeys.isGoogleRated, false)) {
                            rateUs();
                        } else {
                            startReview();
                        }
                    }
                    return true;
                } else {
                    Prefs.putBoolean(AppKeys.rateStatus, true);
                    return false;
                }
            }
        });
        // The back arrow stays hidden until the 10-second runnable in onCreate shows it together
        // with canBack.
        findViewById(R.id.imgBack).setVisibility(View.GONE);
        findViewById(R.id.imgBack).setOnClickListener(view -> {
            onBackPressed();
        });
        relNativeBox = findViewById(R.id.relNativeBox);
        relNativeBox.setVisibility(View.GONE);
    }

    private void startDuration() {

        try {
            runnable = new Runnable() {
                @Override
                public void run() {
                    // The handler already runs on the main looper, so runOnUiThread runs this body
                    // immediately.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The pref default "0" would measure from the epoch. A non-numeric
                                // value throws here, skips the re-post and stops the ticker.
                                long startTime = Long.parseLong(Prefs.getString(AppKeys.timeStamp, "0"));
                                long endTime = System.currentTimeMillis();
                                long timeDiff = endTime - startTime;
                                // Hours wrap at 24. Worked example: timeDiff 3,725,000 ms gives 1
                                // h, 2 min, 5 s, and the padding below turns that into "01:02:05".
                                int hours = (int) ((timeDiff / (1000 * 60 * 60)) % 24);
                                int minutes = (int) ((timeDiff / (1000 * 60)) % 60);
                                int seconds = (int) (timeDiff / 1000) % 60;
                                String duration = (String.valueOf(hours).length() == 1 ? "0" + String.valueOf(hours) : String.valueOf(hours)) + ":"
                                        + (String.valueOf(minutes).length() == 1 ? "0" + String.valueOf(minutes) : String.valueOf(minutes)) + ":"
                                        + (String.valueOf(seconds).length() == 1 ? "0" + String.valueOf(seconds) : String.valueOf(seconds));
                                lblTime.setText(duration);
                                // Re-posting itself keeps the label ticking each second until
                                // removeCallbacks runs in onBackPressed or onDestroy.
                                handler.postDelayed(runnable, 1000);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            };
            handler.postDelayed(runnable, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initReview() {

        manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        // The request is asynchronous, so reviewInfo stays null until it succeeds. A failure
        // leaves it null and logs the exception message.
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                reviewInfo = task.getResult();
            } else {
                // There was some problem, log or handle the error code.
                Log.e("in-app-review", task.getException().getMessage());
            }
        });

    }

    private void startReview() {
        try {
            // Any exception raised while launching, including with a reviewInfo that is still
            // null, is caught and ignored, so isGoogleRated is not set in that case.
            Task<Void> flow = manager.launchReviewFlow(ReportActivity.this, reviewInfo);
            flow.addOnCompleteListener(task -> Prefs.putBoolean(AppKeys.isGoogleRated, true));
        } catch (Exception ignored) {
        }
    }

    private void rateUs() {
        try {
            // The market: URI is bound to the Play Store package; if no activity handles it,
            // startActivity throws and the https store page is opened instead.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.setPackage("com.android.vending");
            startActivity(goToMarket);

        } catch (Exception ignored) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(goToMarket);
        }
    }

    /**
     * nativeCycle counts attempts. The first loadNative without a cached ad posts one retry 2 s
     * later and raises the count to 2, which stops further retries. The count is never reset, so
     * later onResume calls make no retry.
     */
    int nativeCycle = 1;

    private void loadNative() {
        relNativeBox.setVisibility(View.GONE);
        if (AppConfig.appModel.getAppSettings().isAdmobShow()) {
            // AppConfig.isNativeLoaded and nativeAd are filled by SplashActivity's native AdLoader
            // callback; this screen only displays the cached ad.
            if (AppConfig.isNativeLoaded) {
                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(null).build();
                TemplateView template = findViewById(R.id.my_template);
                template.setStyles(styles);
                template.setNativeAd(AppConfig.nativeAd);
                relNativeBox.setVisibility(View.VISIBLE);
            } else {
                if (nativeCycle < 2) {
                    new Handler(getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            nativeCycle++;
                            loadNative();
                        }
                    }, 2 * 1000);
                }
            }
        }
    }

    private void loadAfterConnect() {
        if (AppConfig.appModel.getAppSettings().isAdmobShow()) {
            String id = AppConfig.fullAfterConnect;
            // When admobStatus is "1", the id comes from prefs, otherwise from AppConfig's
            // built-in value.
            if (Prefs.getString(AppKeys.admobStatus, "0").equals("1")) {
                id = Prefs.getString(AppKeys.fullAfterConnect, "");
            }
            InterstitialAd.load(this, id, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError i) {
                            super.onAdFailedToLoad(i);

                        }

                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            super.onAdLoaded(interstitialAd);
                            // The ad is shown as soon as it loads while this screen is open; a
                            // load failure only calls super and shows nothing.
                            interstitialAd.show(ReportActivity.this);
                        }
                    }
            );
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        initView();
        initReview();
        startDuration();
        loadAfterConnect();
        AppConfig.showToast(getApplicationContext(), "Please wait...");
        // The back arrow and the canBack flag appear after 10 seconds, and the progress bar is
        // hidden at the same moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                canBack = true;
                findViewById(R.id.imgBack).setVisibility(View.VISIBLE);
                findViewById(R.id.progressBar).setVisibility(View.GONE);
            }
        }, 10000);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the native box is hidden and, if an ad is cached, refilled each
        // time.
        loadNative();
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        if (canBack) {
            try {
                // Stops the elapsed-time ticker before leaving, so no posted run touches lblTime
                // afterwards.
                handler.removeCallbacks(runnable);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent returnIntent = new Intent();
            // The caller receives RESULT_OK with the int extra "result" set to 200.
            returnIntent.putExtra("result", 200);
            setResult(RESULT_OK, returnIntent);
            super.onBackPressed();
            overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
            finish();
        } else {
            AppConfig.showToast(getApplicationContext(), "Please wait...");
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the ticker if the activity is destroyed without going through onBackPressed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
