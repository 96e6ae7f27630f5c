/*
 * Shows the update prompt as a transparent, untitled activity that a touch outside cannot close.
 * Later and back both set RESULT_CANCELED before finishing, while the update button only opens the
 * store and sets no result.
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Dialog-styled activity telling that a newer version exists. Update opens the app's store page
 * and keeps the dialog; Later and back return RESULT_CANCELED, on which the splash goes on.
 */
public class UpdateDialog extends AppCompatActivity {
    TextView btnSubmit, btnCancel;

    private void initView() {
        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStore();
            }
        });
        btnCancel = findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result is set before finish so the caller receives it when this activity
                // closes.
                setResult(Activity.RESULT_CANCELED, new Intent());
                finish();
            }
        });
    }

    private void openStore() {
        try {
            // Tries the store app's market scheme first; when no activity handles that scheme,
            // ActivityNotFoundException sends the user to the web store page instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException ex) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window background lets only the layout's own drawing show around the
        // dialog.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setFinishOnTouchOutside(false);
        // Window features must be requested before setContentView, which is why this call comes
        // first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_update);
        initView();
    }

    @Override
    public void onBackPressed() {
        // The result has to be set before super.onBackPressed finishes the activity.
        setResult(Activity.RESULT_CANCELED, new Intent());
        super.onBackPressed();
    }
}
