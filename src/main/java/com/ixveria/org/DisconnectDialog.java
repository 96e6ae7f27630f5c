/*
 * Asks the user to confirm a disconnect and reports the choice to the activity that started it.
 * Submit swaps the dialog for a loading view, starts loading the after-disconnect interstitial
 * into AppConfig.afterDisconnect, and returns RESULT_OK with extra "result" = 200 after a fixed
 * ten-second delay. Cancel and back return RESULT_CANCELED. If ads are enabled and the native ad
 * was loaded earlier, it is shown in the dialog.
 */
package com.ixveria.org;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.pixplicity.easyprefs.library.Prefs;

public class DisconnectDialog extends AppCompatActivity {
    TextView btnSubmit, btnCancel;
    RelativeLayout relNativeBox;

    private void initView() {
        // Starts with the dialog content visible and the loading view hidden; submit reverses
        // this.
        findViewById(R.id.linRoot).setVisibility(View.VISIBLE);
        findViewById(R.id.linLoading).setVisibility(View.GONE);
        btnSubmit = (TextView) findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                findViewById(R.id.linRoot).setVisibility(View.GONE);
                findViewById(R.id.linLoading).setVisibility(View.VISIBLE);
                // The load only fills AppConfig.afterDisconnect and isAfterDcLoaded; nothing here
                // shows the ad, so the caller must check the flag after receiving the result.
                loadAfterDisconnect();

                // Give the interstitial time to load before returning the result
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("result", 200);
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    }
                }, 10000);


            }
        });
        btnCancel = (TextView) findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent returnIntent = new Intent();
                setResult(Activity.RESULT_CANCELED, returnIntent);
                finish();
            }
        });


        relNativeBox = (RelativeLayout) findViewById(R.id.relNativeBox);
        // Hidden by default, so the box stays hidden whenever ads are disabled or no native ad is
        // loaded.
        relNativeBox.setVisibility(View.GONE);
        if (AppConfig.appModel.getAppSettings().isAdmobShow() && AppConfig.isNativeLoaded) {
            // A null main background colour leaves the template's own background in place.
            NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(null).build();
            TemplateView template = findViewById(R.id.my_template);
            template.setStyles(styles);
            template.setNativeAd(AppConfig.nativeAd);
            relNativeBox.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing when the settings turn ads off. The unit id comes from Prefs only when
     * admobStatus is "1", so after setIds the stored remote id wins over the built-in one.
     */
    private void loadAfterDisconnect() {
        if (AppConfig.appModel.getAppSettings().isAdmobShow()) {
            String id = AppConfig.fullAfterDisconnect;
            if (Prefs.getString(AppKeys.admobStatus, "0").equals("1")) {
                id = Prefs.getString(AppKeys.fullAfterDisconnect, "");
            }
            InterstitialAd.load(this, id,
                    new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@androidx.annotation.NonNull InterstitialAd interstitialAd) {
                            super.onAdLoaded(interstitialAd);
                            // Success sets both the flag and the ad. Failure only clears the flag
                            // and leaves any earlier ad object in AppConfig.afterDisconnect.
                            AppConfig.isAfterDcLoaded = true;
                            AppConfig.afterDisconnect = interstitialAd;
                        }

                        @Override
                        public void onAdFailedToLoad(@androidx.annotation.NonNull LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            AppConfig.isAfterDcLoaded = false;
                        }
                    });
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches are ignored, so the dialog ends only through submit, cancel or back.
        this.setFinishOnTouchOutside(false);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_disconnect_dialog);
        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent returnIntent = new Intent();
        setResult(Activity.RESULT_CANCELED, returnIntent);
        finish();
    }
}
