/*
 * Builds the settings screen: a kill-switch toggle and two DNS fields limited by
 * IpAddressInputFilter. The fields are filled from saved preferences with remote or fixed
 * fallbacks, and the controls are wired to SettingsClickListener with codes 0 to 3.
 */
package app.screens;

import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import app.host.MainHost;
import app.config.RemoteConfig;
import storage.Preferences;

import com.vpn.magnet.R;

public class SettingsFragment extends Fragment
{
    public SwitchCompat killSwitch;
    public View rootView;
    public EditText secondDnsEdit, firstDnsEdit;
    public MainHost mainActivity;
    public static final int DEFAULT_VALUE = 0;

    public SettingsFragment() {}

    @Override
    public final View onCreateView( LayoutInflater inflater, ViewGroup container)
    {
        rootView = inflater.inflate( R.layout.fragment_settings, container, false);

        mainActivity = (MainHost) requireActivity();

        killSwitch = rootView.findViewById(R.id.fs_kill_switch);

        firstDnsEdit = rootView.findViewById( R.id.fs_et_fist_custom_dns );
        secondDnsEdit = rootView.findViewById(R.id.fs_et_seconds_custom_dns);

        // One filter array serves both fields; IpAddressInputFilter has no fields of its own, so
        // sharing it carries no state between them.
        InputFilter[] inputFilter = new InputFilter[ 1 ];
        inputFilter[0] = new IpAddressInputFilter();

        // The filters are set before the text, so setText also passes through
        // IpAddressInputFilter, and a stored or default value that the filter rejects leaves the
        // field empty.
        firstDnsEdit.setFilters( inputFilter );
        secondDnsEdit.setFilters( inputFilter );

        try
        {
            firstDnsEdit.setText(Preferences.getString("FirstCustomDNS",
                    RemoteConfig.settings.getJSONObject("server_setting_details")
                            .getString("default_first_dns")));

            secondDnsEdit.setText(Preferences.getString("SecondCustomDNS",
                    RemoteConfig.settings.getJSONObject("server_setting_details")
                            .getString("default_second_dns")));

        }catch ( Exception ignored )
        {
            firstDnsEdit.setText( Preferences.getString("FirstCustomDNS" , "8.8.8.8" ) );
            secondDnsEdit.setText( Preferences.getString("SecondCustomDNS" , "1.1.1.1" ) );
        }

        killSwitch.setChecked( Preferences.getString("KillSwitch", "false" ).equals( "true" ) );

        killSwitch.setOnClickListener( new SettingsClickListener(this, 0));
        rootView.findViewById( R.id.reset_dns ).setOnClickListener( new SettingsClickListener(this, 1));
        rootView.findViewById( R.id.fs_save_dns_btn ).setOnClickListener( new SettingsClickListener(this, 2));

        rootView.findViewById( R.id.arrow_back ).setOnClickListener( new SettingsClickListener(this,3));

        return rootView;
    }
}
