/*
 * Shows a transparent, untitled promotion screen whose title, description and image come from
 * AppConfig.appModel's app settings, so that model must be loaded before this activity starts.
 * Tapping the title, description, image or submit button calls openAd, which sets the shared
 * AppConfig.isClicked flag and opens the ad target. onCreate clears that flag and onResume checks
 * it, so the screen closes itself once the user returns from the opened target. Cancel and back
 * both end with RESULT_CANCELED.
 */
package com.ixveria.org;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

public class AdsDialog extends AppCompatActivity {
    ImageView imgAds;
    TextView lblTitle, lblDesc;
    TextView btnSubmit, btnCancel;

    /**
     * Must run after setContentView, because every view it wires is looked up in activity_ads; the
     * texts and image are read once here and never refreshed.
     */
    private void initView() {
        lblTitle = (TextView) findViewById(R.id.lblTitle);
        lblTitle.setText(AppConfig.appModel.getAppSettings().getAdsTitle());
        lblTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAd();
            }
        });
        lblDesc = (TextView) findViewById(R.id.lblDesc);
        lblDesc.setText(AppConfig.appModel.getAppSettings().getAdsDesc());
        lblDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAd();
            }
        });
        imgAds = (ImageView) findViewById(R.id.imgAds);
        imgAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAd();
            }
        });
        // Glide loads the image asynchronously, so imgAds may still be empty when the screen first
        // appears.
        Glide.with(this).load(AppConfig.appModel.getAppSettings().getAdsImg()).into(imgAds);
        btnSubmit = (TextView) findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAd();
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


    }

    private void openAd() {
        AppConfig.isClicked = true;
        if (AppConfig.appModel.getAppSettings().getAdsTarget().toLowerCase().startsWith("https") || AppConfig.appModel.getAppSettings().getAdsTarget().toLowerCase().startsWith("http")) {
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.appModel.getAppSettings().getAdsTarget()));
            startActivity(myAppLinkToMarket);
        } else {
            // Non-web targets are treated as Play Store package names
            String link = AppConfig.appModel.getAppSettings().getAdsTarget();

            try {
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + link));
                startActivity(myAppLinkToMarket);
            } catch (ActivityNotFoundException ex) {
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + link));
                startActivity(myAppLinkToMarket);
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is static and shared, so it is cleared here; otherwise a click from an earlier
        // showing would make onResume close this one at once.
        AppConfig.isClicked = false;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setFinishOnTouchOutside(false);
        // Both the AppCompat and the framework request are made, and both must come before
        // setContentView to take effect.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ads);
        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // True only after openAd has started another screen, so the first resume after creation
        // leaves the dialog open.
        if (AppConfig.isClicked) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent returnIntent = new Intent();
        setResult(Activity.RESULT_CANCELED, returnIntent);
        finish();
    }
}
