package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.emoji2.text.s_2;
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
    public static PreConnectFragment instance;

    public PreConnectFragment() {}

    @Override
    public final View u( LayoutInflater inflater, ViewGroup container)
    {
        rootView = inflater.inflate( R.layout.fragment_pre_connect, container,false );
        return rootView;
    }

    @Override
    public final void E(Bundle savedInstanceState)
    {
        adHelper = new AdHelper( I(), 14 );

        mainActivity = (MainHost) I();

        ImageView closeButton = rootView.findViewById( R.id.fpc_iv_close );
        LinearLayout disconnectButton = rootView.findViewById( R.id.fpc_btn_click );
        closeButton.setOnClickListener( new PreConnectClickListener(this, 0));

        // The ad and the after-connect prompt appear only on a fresh start, when the status is
        // already V2RAY_CONNECTED; a screen restored from saved state shows neither again.
        if ( savedInstanceState == null && ServiceConfig.connectionState == ConnectionState.V2RAY_CONNECTED )
        {
            adHelper.show();

            new s_2(J(), I(),
                    "main_after_connect", false, new PromptHelper( 21, this ));
        }

        disconnectButton.setOnClickListener( new PreConnectClickListener(this, 1));
    }

    @Override
    public final void A()
    {
        T = true;

        // The static instance points at this fragment only between this callback and either
        // clearing callback below.
        instance = this;
    }

    @Override
    public final void v() {
        T = true;
        // Both teardown callbacks clear pendingAd and the static instance, so whichever runs first
        // leaves no stale reference.
        AppState.pendingAd = false;
        instance = null;
    }

    @Override
    public final void z() {
        T = true;
        AppState.pendingAd = false;
        instance = null;
    }
}
