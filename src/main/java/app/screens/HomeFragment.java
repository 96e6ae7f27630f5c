/*
 * Drives the main connection screen. setupViews wires the drawer, menu entries and connect image
 * to listener objects, maps the service status to a numeric screen state, and registers a receiver
 * for the FARAN_V2RAY_CONNECTION_INFO action, which onDestroyView unregisters. connectVpn checks
 * the network, notification permission and VPN consent in turn, then decodes the selected server's
 * config and hands it to a ConnectionWorker or, through shareServerConfig, to V2rayHelper.
 * setState keeps the state in a public static field and posts the visual update to the UI thread.
 * onResume repeats the status mapping whenever the screen returns to the foreground.
 */
package app.screens;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.FragmentResultLauncher;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.OnPreAttachedListener;
import androidx.fragment.app.RegistryProvider;

import app.ads.AdHelper;
import app.analytics.Tracker;
import app.banner.CustomBannerAds;
import app.compat.ReceiverCompat;
import app.config.AppConfig;
import androidx.core.app.ActivityCompat;
import app.contract.IntentResultContract;
import v2ray.ServiceConfig;
import app.dialog.UpdateDialog;
import app.host.MainHost;
import app.images.FlagLoader;
import androidx.core.content.ContextCompat;
import storage.Preferences;
import app.prefs.ServerList;
import app.prompt.PromptHelper;
import app.config.RemoteConfig;
import app.tasks.StateUpdateTask;
import app.ui.ConnectionInfoReceiver;
import app.ui.DrawerToggle;
import app.vpn.V2rayHelper;

import app.vpn.ConnectionWorker;
import com.vpn.magnet.R;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

public class HomeFragment extends Fragment
{
    /**
     * Last value passed to setState. Being static, it is shared by every HomeFragment and outlives
     * this instance; connectVpn uses 102 while an attempt is underway and 100 whenever the attempt
     * stops early.
     */
    public static int connectionState = 100;
    public static int initialState = 100;
    /**
     * Static and reassigned by each setupViews call, so it refers to the drawer of the most
     * recently set-up view.
     */
    public static DrawerLayout drawerLayout;
    public boolean hasStarted = false;

    public ImageView flagImage, connectionImage, connectingRingImage;
    public TextView timerText, serverNameText, endTimerText;
    public View rootView;
    public MainHost mainActivity;
    public RotateAnimation ringAnimation;
    /**
     * Worker used when AppConfig.useTunnel is set; kept so the next connectVpn can stop it before
     * starting another.
     */
    public ConnectionWorker vpnTunnel;
    public JSONObject boostSpeedAdsConfig;
    public ConnectionInfoReceiver connectionInfoReceiver;
    public AdHelper adHelper;
    /**
     * Consecutive failed updateServerInfo attempts; a successful update resets it to 0.
     */
    public int retryCount;
    public boolean isConnectRequested;

    /**
     * Opens the system VPN consent screen from connectVpn; the constructor's registration pairs it
     * with an IntentResultContract and a ServerSwitchHandler bound to this fragment.
     */
    public final FragmentResultLauncher vpnPermissionLauncher;

    public HomeFragment()
    {
        // Registers the VPN permission launcher before the fragment is created
        IntentResultContract contract = new IntentResultContract();
        ServerSwitchHandler callback = new ServerSwitchHandler(this);
        RegistryProvider registryProvider = new RegistryProvider(this);
        // Any state above 1 counts as too late to register, so construction throws instead.
        if (mState > 1)
        {
            throw new IllegalStateException("Fragment " + this
                    + " is attempting to registerForActivityResult after being created. Fragments must call registerForActivityResult() before they are created (i.e. initialization, onAttach(), or onCreate()).");
        }
        // The same AtomicReference goes to the pre-attach listener and to the launcher built at
        // the end, so both point at one registration slot.
        AtomicReference reference = new AtomicReference<>();
        OnPreAttachedListener preAttachListener =
                new OnPreAttachedListener(this, registryProvider, reference, contract, callback);
        // At state 0 or above the registration runs at once; below 0 it is queued and runs when
        // the fragment reaches pre-attach.
        if (mState >= 0)
        {
            preAttachListener.onPreAttached();
        }
        else {
            mOnPreAttachedListeners.add(preAttachListener);
        }
        vpnPermissionLauncher = new FragmentResultLauncher(this, reference, contract, 2);
        retryCount = 0;
        isConnectRequested = false;
    }

    @Override
    public final View onCreateView( LayoutInflater inflater, ViewGroup container) {
        try {
            // If inflation throws, null is returned and rootView stays unset, so setupViews throws
            // at its first rootView use and onViewCreated swallows that.
            rootView = inflater.inflate( R.layout.fragment_home, container,false);
            return rootView;
        } catch (Exception ignored) {
            return null;
        }
    }

    @Override
    public final void onViewCreated(Bundle savedInstanceState)
    {
        // Runs on recreation from saved state too: the new view needs its listeners, the receiver
        // and the static server listener.
        try
        {
            setupViews();
        }catch (Exception ignored){}
    }

    public final void setupViews()
    {
        // If the host activity is not a MainHost the cast throws, onViewCreated swallows it, and
        // the rest of setup is skipped.
        mainActivity = (MainHost) requireActivity();

        drawerLayout = rootView.findViewById(R.id.drawer_layout);
        DrawerToggle t = new DrawerToggle(requireActivity(), drawerLayout);
        // Attaches the drawer toggle to the drawer
        drawerLayout.addDrawerListener(t);

        rootView.findViewById( R.id.fh_ib_drawer ).setOnClickListener( new DrawerClickListener(0));
        rootView.findViewById( R.id.cnl_iv_close ).setOnClickListener( new DrawerClickListener( 1));

        // The drawer entries and the share button each get a MainMenuClickListener with its own
        // code from 2 to 8; codes 0 and 1 are given further down to the server list row and the
        // connect image.
        rootView.findViewById( R.id.cnl_ll_share ).setOnClickListener( new MainMenuClickListener(this, 2));
        rootView.findViewById( R.id.fh_btn_share ).setOnClickListener( new MainMenuClickListener(this, 3));
        rootView.findViewById( R.id.cnl_ll_rate_us ).setOnClickListener( new MainMenuClickListener(this, 4));
        rootView.findViewById( R.id.cnl_ll_privacy_policies ).setOnClickListener( new MainMenuClickListener(this, 5));
        rootView.findViewById( R.id.cnl_ll_about_us ).setOnClickListener( new MainMenuClickListener(this, 6));
        rootView.findViewById( R.id.cnl_ll_setting ).setOnClickListener( new MainMenuClickListener(this, 7));
        rootView.findViewById( R.id.cnl_ll_contact_us ).setOnClickListener( new MainMenuClickListener(this, 8));

        boostSpeedAdsConfig = RemoteConfig.getJsonConfig( "boost_speed_ads" , false);

        // These lookups must come before updateServerInfo and the state switch, which write to
        // serverNameText, flagImage and endTimerText.
        connectingRingImage = rootView.findViewById( R.id.fh_iv_connecting_ring );
        connectionImage = rootView.findViewById( R.id.fh_iv_connection );
        serverNameText = rootView.findViewById( R.id.fh_tv_server_name );
        timerText = rootView.findViewById(R.id.fh_tv_timer_normal);
        endTimerText = rootView.findViewById(R.id.fh_tv_timer_end);
        flagImage = rootView.findViewById( R.id.fh_iv_server_flag );

        // One full turn about the view's own centre (pivot 0.5, 0.5 relative to itself); with 2500
        // ms per turn, infinite repeats and a linear interpolator it spins at a steady rate of
        // about 144 degrees per second.
        ringAnimation = new RotateAnimation( 0, 359, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF,0.5f);

        ringAnimation.setDuration(2500);
        ringAnimation.setRepeatCount(Animation.INFINITE);
        ringAnimation.setInterpolator(new LinearInterpolator());
        adHelper = new AdHelper(requireActivity(), 14);

        updateServerInfo();

        rootView.findViewById( R.id.fh_ll_servers_list ).setOnClickListener( new MainMenuClickListener(this, 0));

        // Maps the service status ordinal to a screen state: 0 gives 101, 1 gives 100 and 2 gives
        // 102; any other ordinal leaves the state as it was.
        switch ( ServiceConfig.connectionState.ordinal() )
        {
            case 0:
                setState( 101 );

                // Only the exact value "false", which is also the default when the key is unset,
                // shows disconnectedLabel; any other stored value shows connectedLabel.
                if ( Preferences.getString("IS_CONNECTION_ON_SUPER", "false" ).equals("false") )
                {
                    endTimerText.setText( AppConfig.disconnectedLabel );
                }else endTimerText.setText( AppConfig.connectedLabel );
                break;
            case 1:
                setState( 100 );
                break;
            case 2:
                setState( 102 );
                break;
        }

        connectionImage.setOnClickListener( new MainMenuClickListener(this, 1));

        // Static slot, so it holds the handler of whichever HomeFragment ran setupViews last; each
        // call replaces it.
        ServersFragment.serverSelectListener = new ServerSwitchHandler(this);

        // Kept in a field so onDestroyView can unregister this same instance; each new view
        // registers a fresh one.
        connectionInfoReceiver = new ConnectionInfoReceiver( 10 , this);

        // On API 33 and above registration goes through ReceiverCompat, and older versions call
        // the activity's registerReceiver directly.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            ReceiverCompat.registerReceiver( requireActivity(),
                    connectionInfoReceiver,
                    new IntentFilter("FARAN_V2RAY_CONNECTION_INFO") );
        }
        else {
            requireActivity().registerReceiver(connectionInfoReceiver,
                    new IntentFilter("FARAN_V2RAY_CONNECTION_INFO"));
        }

        new CustomBannerAds( requireActivity(),
                rootView.findViewById( R.id.fh_custom_banner_ads) );

        new Tracker( requireContext(), requireActivity() );

        // A missing is_first_open key counts as "true", and setupViews never changes the key
        // itself.
        if ( Preferences.getString("is_first_open", "true" ).equals("true") )
        {
            new PromptHelper( requireActivity() );
        }
    }

    /**
     * Checks run in order: network, then notification permission on API 33+, then VPN consent.
     * Only when all of them pass is the config decoded and started.
     */
    public final void connectVpn()
    {
        try
        {
            // Set first so the screen shows the in-progress state during the checks; every path
            // that abandons the attempt sets 100 again.
            setState( 102 );

            ConnectivityManager cm = (ConnectivityManager) requireContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

            // With no active network, or one that is neither connected nor connecting, the attempt
            // stops with a toast.
            boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

            if ( !isConnected )
            {
                Toast.makeText(requireContext(), "no internet access", Toast.LENGTH_SHORT).show();
                setState( 100 );
                return;
            }

            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU )
            {
                // If notification permission is missing, it is requested with code 101 and this
                // method returns without connecting, so connecting needs a new call after the user
                // answers.
                if ( ContextCompat.checkSelfPermission(requireActivity(), android.Manifest.permission.POST_NOTIFICATIONS )
                        != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(requireActivity(),
                            new String[]{android.Manifest.permission.POST_NOTIFICATIONS},
                            101);
                    setState( 100 );
                    return;
                }
            }


            // prepare returns an Intent while the user still has to approve this app as a VPN, and
            // null once approval exists; the state stays 102 while the consent screen is open.
            Intent vpnIntent = VpnService.prepare(requireContext());

            if (vpnIntent != null) {
                vpnPermissionLauncher.launch(vpnIntent);
            } else {

                // getString throws if the key is missing, which lands in the outer catch. The
                // value is tried as Base64 first, and if decoding throws, the stored text is
                // passed on unchanged.
                final String encodedConfig = AppConfig.selectedServer.getString("vpn_server_config");
                String config = encodedConfig;
                try {
                    final byte[] decoded = Base64.decode(encodedConfig, Base64.DEFAULT);
                    final String decodedSting = new String(decoded);
                    config = decodedSting;
                } catch ( Exception ignored) {}

                // With useTunnel the decoded config goes to a new ConnectionWorker; otherwise
                // shareServerConfig reads and decodes the config again on its own.
                if ( AppConfig.useTunnel )
                {
                    // Errors while flagging and interrupting the old worker are ignored, so the
                    // new worker is still created.
                    if ( vpnTunnel != null)
                    {
                        try
                        {
                            // Stops the previous tunnel worker
                            vpnTunnel.stopped = true;
                            vpnTunnel.thread.interrupt();
                        }catch ( Exception ignored){}
                    }

                    vpnTunnel = new ConnectionWorker( requireActivity(), new ServerSwitchHandler(this), config );
                }else shareServerConfig();
            }
        }catch ( Exception e )
        {
            // The inner try covers a fragment that is no longer attached, where requireContext
            // would throw again.
            try
            {
                Toast.makeText(requireContext(), "job failed", Toast.LENGTH_LONG).show();
                setState( 100 );
            }catch ( Exception ignored){}
        }
    }

    @Override
    public final void onResume()
    {
        mCalled = true;

        // Refreshed on every resume, so the name and flag match AppConfig.selectedServer as it is
        // now.
        updateServerInfo();

        // Same mapping as setupViews, except that ordinal 0 also opens an UpdateDialog with the
        // remote settings and sets isConnectRequested; onResume follows onViewCreated, so a first
        // display runs both.
        switch ( ServiceConfig.connectionState.ordinal() )
        {
            case 0:
                new UpdateDialog( requireActivity(), RemoteConfig.settings );

                isConnectRequested = true;

                setState( 101 );

                if ( Preferences.getString("IS_CONNECTION_ON_SUPER", "false" ).equals("false") )
                {
                    endTimerText.setText( AppConfig.disconnectedLabel );
                }else endTimerText.setText( AppConfig.connectedLabel );
                break;
            case 1:
                setState( 100 );
                break;
            case 2:
                setState( 102 );
                break;
        }
    }

    @Override
    public final void onPause()
    {
        mCalled = true;

        try
        {
            // adHelper is null if setupViews failed before creating it.
            if ( adHelper != null)
            {
                adHelper.pause();
            }
        }catch (Exception ignored){}
    }

    @Override
    public final void onDestroyView() {
        if ( connectionInfoReceiver != null)
        {
            // Null when setup failed before registering it, so there is nothing to unregister.
            requireActivity().unregisterReceiver( connectionInfoReceiver );
        }
        mCalled = true;
    }

    /**
     * Decodes the config with the same Base64 fallback as connectVpn and starts V2Ray with the
     * application context and the server's English title; any failure shows "job failed" and sets
     * 100.
     */
    public final void shareServerConfig()
    {
        try
        {
            // A fresh list, so the one handed to startV2ray is separate from
            // ServerList.bypassPackages.
            final ArrayList list = new ArrayList<>(ServerList.bypassPackages);

            final String encodedConfig = AppConfig.selectedServer.getString("vpn_server_config");
            String config = encodedConfig;

            try {
                final byte[] decoded = Base64.decode(encodedConfig, Base64.DEFAULT);

                final String decodedSting = new String(decoded);

                config = decodedSting;
            } catch ( Exception ignored) {}

            V2rayHelper.startV2ray(
                    requireContext().getApplicationContext(),
                    AppConfig.selectedServer.getString("vpn_server_en_title"),
                    config, list);
        }catch ( Exception e )
        {
            try
            {
                Toast.makeText(requireContext(), "job failed", Toast.LENGTH_LONG).show();
                setState( 100 );
            }catch ( Exception ignored){}
        }
    }

    /**
     * The static field changes at once on the calling thread, while the view update runs later on
     * the UI thread. If no activity is attached, requireActivity throws and only the view update
     * is lost.
     */
    public final void setState(int newState)
    {
        connectionState = newState;

        try
        {
            requireActivity().runOnUiThread(
                    new StateUpdateTask( this, newState, 2 ) );
        }catch (Exception ignored){}
    }

    public final void refreshConnectionUi()
    {
        try
        {
            // As in setState, the task is posted only while an activity is attached; otherwise it
            // is silently dropped.
            requireActivity().runOnUiThread( new FragmentTask( this, 2 ) );
        } catch (Exception ignored) {}
    }

    /**
     * On failure it calls itself again while the incremented count stays under 4: starting from 0,
     * that gives four attempts (counts 1, 2 and 3 retry, and 4 stops). Success resets the count.
     * After giving up the count stays at 4, so later failing calls try only once until one
     * succeeds.
     */
    public final void updateServerInfo() {
        try {
            serverNameText.setText(AppConfig.selectedServer.getString("vpn_server_en_title"));
            // The logo is set first, so the previous server's flag does not stay visible until
            // FlagLoader sets the new image.
            flagImage.setImageResource(R.drawable.ic_logo_effected);
            FlagLoader.load(
                    requireActivity(),
                    flagImage,
                    AppConfig.selectedServer.getString("vpn_server_flag")
            );
            retryCount = 0;
        } catch ( Exception ignored)
        {
            if ( ++retryCount < 4 ) updateServerInfo();
        }
    }
}
