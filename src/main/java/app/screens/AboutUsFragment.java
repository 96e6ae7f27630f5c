/*
 * Builds the about screen by inflating its layout, keeping the host activity and giving each of
 * its four buttons its own AboutUsClickListener. The mode passed to each listener picks its
 * action: back, two configured links, or the website.
 */
package app.screens;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.host.MainHost;

import com.vpn.magnet.R;

public class AboutUsFragment extends Fragment {
    public MainHost activity;
    public View rootView;

    public AboutUsFragment() {

    }


    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        rootView = layoutInflater.inflate(R.layout.fragment_about_us, viewGroup, false);
        // Kept for the listener's mode 0, which casts it to MainActivity to navigate back.
        activity = (MainHost) requireActivity();
        rootView.findViewById(R.id.arrow_back).setOnClickListener(new AboutUsClickListener(this, 0));
        rootView.findViewById(R.id.fau_telegram_channel).setOnClickListener(new AboutUsClickListener(this, 1));
        rootView.findViewById(R.id.fau_telegram_support).setOnClickListener(new AboutUsClickListener(this, 2));
        // Mode 3 has no case of its own in the listener and is handled by its default branch.
        rootView.findViewById(R.id.fau_website).setOnClickListener(new AboutUsClickListener(this, 3));


        return rootView;
    }


    public static final int DEFAULT_CODE = 0;


}
