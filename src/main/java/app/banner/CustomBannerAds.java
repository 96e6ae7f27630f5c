/*
 * The constructor does all the work. It reads custom_banner through RemoteConfig and stops at once
 * unless status is "on". Otherwise it puts a new ImageView into the container, makes the container
 * visible, and hands the image url to FlagLoader, which fills the view later from its own thread.
 */
package app.banner;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;

import app.config.RemoteConfig;
import app.images.FlagLoader;

/**
 * The house banner from the settings' custom_banner: with status "on" its image is shown in the
 * container and a tap opens its url. Otherwise the container stays gone.
 */
public final class CustomBannerAds {
    public final FragmentActivity activity;
    public final FrameLayout container;

    public CustomBannerAds(FragmentActivity activity, FrameLayout container) {
        this.activity = activity;
        this.container = container;
        JSONObject banner = RemoteConfig.getJsonConfig("custom_banner", false);
        // A missing banner or a missing status both read as not "on", so the container is left as
        // it was.
        if (!banner.optString("status").equals("on")) {
            return;
        }
        ImageView image = new ImageView(activity);
        image.setAdjustViewBounds(true);
        image.setOnClickListener(v -> {
            try {
                // The url is read only when the view is tapped. A missing url throws, and so does
                // having no app to view it; either way the exception is only logged.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(banner.getString("url"))));
            } catch (Exception e) {
                Log.e("CustomBannerAds", e.toString());
            }
        });
        // Clearing first means the container holds just this banner, even if it was filled before.
        container.removeAllViews();
        container.addView(image, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setVisibility(View.VISIBLE);
        // The download starts after the view is attached and visible. Until the bitmap arrives the
        // image stays empty, and it stays empty if the download fails.
        FlagLoader.load(activity, image, banner.optString("image"));
    }
}
