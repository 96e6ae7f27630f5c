/*
 * Builds the contact screen: it inflates the layout, keeps the host activity, prepares a blocking
 * progress dialog, and wires the back arrow and the send button. The send button gets a
 * ContactSubmitListener that holds the five issue checkboxes and the two text fields. That
 * listener reads their values only at tap time and shows this fragment's progress dialog.
 */
package app.screens;

import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.host.MainHost;

import com.dratanix.app.MainActivity;
import com.vpn.magnet.R;

public class ContactUsFragment extends Fragment {

    public View rootView;

    public MainHost activity;


    public ContactUsFragment() {

    }

    /**
     * Recreated on each onCreateView; ContactSubmitListener reaches it through this field when
     * sending.
     */
    public ProgressDialog progressDialog;


    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        rootView = layoutInflater.inflate(R.layout.fragment_contact_us, viewGroup, false);
        activity = (MainHost) requireActivity();
        progressDialog = new ProgressDialog(requireContext());
        progressDialog.setMessage("Sending Information...");
        // Not cancelable, so the back key cannot dismiss it while a request is out.
        progressDialog.setCancelable(false);

        // The back arrow casts the MainHost to MainActivity, so the host must be that class.
        rootView.findViewById(R.id.arrow_back).setOnClickListener(view ->
                ((MainActivity) activity).navigateBack()
        );
        CheckBox adsBox = rootView.findViewById(R.id.fcu_ch_ads);
        CheckBox speedBox = rootView.findViewById(R.id.fcu_ch_speed);
        CheckBox connectionBox = rootView.findViewById(R.id.fcu_ch_connection);
        CheckBox crashBox = rootView.findViewById(R.id.fcu_ch_crash);
        CheckBox serversBox = rootView.findViewById(R.id.fcu_ch_servers);
        EditText descriptionField = (EditText) rootView.findViewById(R.id.fcu_et_suggestion);

        EditText emailField = (EditText) rootView.findViewById(R.id.fcu_et_email);
        // The argument order must match the listener's constructor: speed, connection, ads, crash,
        // servers. All five are CheckBox, so a swap still compiles but sends the issues under the
        // wrong keys.
        rootView.findViewById(R.id.fcu_btn_send).setOnClickListener(new ContactSubmitListener(this, speedBox, connectionBox, adsBox, crashBox, serversBox, descriptionField, emailField));

        return rootView;
    }


}
