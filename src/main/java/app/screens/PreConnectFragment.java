/*
 * Shows a screen with a close button and a second button, both handled by PreConnectClickListener.
 * If the service is already connected when a fresh view is built, it shows an AdHelper ad and runs
 * the main_after_connect placement. The static instance points at this fragment only from onResume
 * until the next onPause or onDestroyView, and those two callbacks also clear AppState.pendingAd.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.ads.PlacementRunner;
import androidx.fragment.app.Fragment;

import app.ads.AdHelper;
import v2ray.ConnectionState;
import v2ray.ServiceConfig;
import app.host.MainHost;
import app.interstitial.InterstitialAdHelper;
import app.prefs.AppState;
import app.prompt.PromptHelper;

import com.vpn.magnet.R;

public class PreConnectFragment extends Fragment
{
    public InterstitialAdHelper interstitialAd;
    public AdHelper adHelper;
    public MainHost mainActivity;
    public View rootView;
    /**
     * Set in onResume and nulled in onPause and onDestroyView, so it is non-null only while a
     * PreConnectFragment is resumed.
     */
    public static PreConnectFragment instance;

    public PreConnectFragment() {}

    @Override
    public final View onCreateView( LayoutInflater inflater, ViewGroup container)
    {
        rootView = inflater.inflate( R.layout.fragment_pre_connect, container,false );
        return rootView;
    }

    @Override
    public final void onViewCreated(Bundle savedInstanceState)
    {
        // Created before the connected check below, which uses it to show the ad.
        adHelper = new AdHelper( requireActivity(), 14 );

        mainActivity = (MainHost) requireActivity();

        ImageView closeButton = rootView.findViewById( R.id.fpc_iv_close );
        LinearLayout disconnectButton = rootView.findViewById( R.id.fpc_btn_click );
        closeButton.setOnClickListener( new PreConnectClickListener(this, 0));

        // The ad and the after-connect prompt appear only on a fresh start, when the status is
        // already V2RAY_CONNECTED; a screen restored from saved state shows neither again.
        if ( savedInstanceState == null && ServiceConfig.connectionState == ConnectionState.V2RAY_CONNECTED )
        {
            adHelper.show();

            new PlacementRunner(requireContext(), requireActivity(),
                    "main_after_connect", false, new PromptHelper( 21, this ));
        }

        disconnectButton.setOnClickListener( new PreConnectClickListener(this, 1));
    }

    @Override
    public final void onResume()
    {
        mCalled = true;

        instance = this;
    }

    @Override
    public final void onDestroyView() {
        mCalled = true;
        AppState.pendingAd = false;
        instance = null;
    }

    @Override
    public final void onPause() {
        mCalled = true;
        AppState.pendingAd = false;
        instance = null;
    }
}
