/*
 * Shows the saved IP address and its flag in a transparent dialog, together with the preloaded
 * native ad when ads are enabled. Both values are read from Prefs once, when the view is created.
 * Cancel and back just close the dialog without producing any result.
 */
package com.ixveria.org;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.pixplicity.easyprefs.library.Prefs;

public class IpDialog extends AppCompatActivity {
    ImageView imgFlag;
    TextView lblTitle;
    TextView btnCancel;
    RelativeLayout relNativeBox;

    private void initView() {
        imgFlag = (ImageView) findViewById(R.id.imgFlag);
        lblTitle = (TextView) findViewById(R.id.lblTitle);
        lblTitle.setText(Prefs.getString(AppKeys.privateIp, "0.0.0.0"));
        btnCancel=(TextView) findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without setResult, so a caller waiting for a result gets the default
                // RESULT_CANCELED.
                finish();
            }
        });
        // The stored flag name, "fast" by default, becomes a drawable id through getFlagByCode,
        // and Glide loads that resource id.
        Glide.with(this)
                .load(AppConfig.getFlagByCode(Prefs.getString(AppKeys.privateFlag,"fast")))
                .into(imgFlag);
        relNativeBox = (RelativeLayout) findViewById(R.id.relNativeBox);
        relNativeBox.setVisibility(View.GONE);
        // The same check as in DisconnectDialog: the shared nativeAd is used only when ads are
        // enabled and the native ad has loaded.
        if (AppConfig.appModel.getAppSettings().isAdmobShow() && AppConfig.isNativeLoaded) {
            NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(null).build();
            TemplateView template = findViewById(R.id.my_template);
            template.setStyles(styles);
            template.setNativeAd(AppConfig.nativeAd);
            relNativeBox.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setFinishOnTouchOutside(false);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ip_dialog);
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
