/*
 * Handles taps on the about screen's buttons, choosing the branch by the mode given at
 * construction. Mode 0 navigates back through MainActivity, 1 and 2 open two different configured
 * links, and every other value opens the website link. Each link URL is read from
 * RemoteConfig.settings at tap time. Any failure in reading it or launching the view intent shows
 * a short toast and logs the exception instead of crashing.
 */
package app.screens;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.config.RemoteConfig;

import com.dratanix.app.MainActivity;

public final class AboutUsClickListener implements View.OnClickListener {
    public final int mode;
    public final AboutUsFragment fragment;

    public AboutUsClickListener(AboutUsFragment tTel, int cVal) {
        this.mode = cVal;
        fragment = tTel;
    }

    @Override
    public final void onClick(View b) {
        switch (this.mode) {
            case 1:
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(RemoteConfig.settings.getString("telegram_channel")));
                    fragment.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(fragment.requireContext(), "not ready right now!", Toast.LENGTH_SHORT).show();
                    Log.e("Exception", e.toString());
                }
                return;
            case 2:
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(RemoteConfig.settings.getString("telegram_support")));
                    fragment.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(fragment.requireContext(), "not ready right now!", Toast.LENGTH_SHORT).show();
                    Log.e("Exception", e.toString());
                }
                return;
            // Default comes before case 0 in the source, but order does not matter in a switch:
            // mode 3, which AboutUsFragment passes, and any unlisted value end up here.
            default:
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(RemoteConfig.settings.getString("website_url")));
                    fragment.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(fragment.requireContext(), "not ready right now!", Toast.LENGTH_SHORT).show();
                    Log.e("Exception", e.toString());
                }


                return;
            // Mode 0 casts the fragment's MainHost to MainActivity, and no catch surrounds it, so
            // a host of another type throws ClassCastException here.
            case 0:
                ((MainActivity) fragment.activity).navigateBack();
        }
    }


}
