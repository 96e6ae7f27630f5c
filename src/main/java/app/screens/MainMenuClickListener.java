/*
 * Handles every tap on the home screen's menu and main controls, choosing the branch by the mode
 * fixed at construction. Mode 0 opens the server list, 1 toggles the connection, 2 and 3 share a
 * download link, 4 opens the store page, 5 the privacy policy, 6 about, 7 settings, and any other
 * value the contact screen. It reads and drives HomeFragment's static drawerLayout and
 * connectionState and starts connects through the fragment's connectVpn. It moves between screens
 * through MainActivity.replaceFragment, so for the navigation modes the host must be a
 * MainActivity.
 */
package app.screens;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.PlacementRunner;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.action.OpenServersAction;
import app.config.RemoteConfig;
import app.dialog.DialogHolder;
import app.dialog.DisconnectDialog;
import app.dialog.DismissClickListener;
import app.dialog.UpdateDialog;
import app.host.MainHost;

import app.dialog.CloseClickListener;
import com.dratanix.app.MainActivity;
import com.vpn.magnet.R;

public final class MainMenuClickListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final int mode;

    public MainMenuClickListener(HomeFragment h, int mode) {
        this.mode = mode;
        this.fragment = h;
    }


    @Override
    public final void onClick(View v) {
        FragmentActivity activity;
        // Modes above 3 close the drawer before acting. Modes 2 and 3 close it inside their own
        // cases, while 0, 1 and negative modes leave it as it is.
        if (this.mode > 3) HomeFragment.drawerLayout.closeDrawers();
        switch (this.mode) {
            case 1:
                // Three-way split on the static connection state. 101 shows the disconnect dialog,
                // 102 asks for confirmation first, and any other value marks the start and
                // connects right away.
                if (HomeFragment.connectionState != 101) {


                    if (HomeFragment.connectionState == 102) {
                        activity = fragment.requireActivity();
                        FragmentTask runnable = new FragmentTask(fragment, 1);
                        // The holder exists before the dialog so both button listeners can be
                        // built with it; the dialog is stored into it only after the listeners are
                        // attached.
                        DialogHolder dialogHolder = new DialogHolder();
                        dialogHolder.nativeAdsHolder = null;
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialog);
                        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_yes_or_no, null);
                        TextView descriptionView = dialogView.findViewById(R.id.dyn_tv_description);
                        Button yesButton = dialogView.findViewById(R.id.dyn_btn_yes);
                        Button noButton = dialogView.findViewById(R.id.dyn_btn_no);
                        (dialogHolder.nativeAdsHolder = dialogView.findViewById(R.id.dyn_native_ads_holder)).removeAllViews();
                        dialogHolder.nativeAdsHolder.setVisibility(View.GONE);
                        descriptionView.setText(activity.getResources().getString(R.string.disconnect_text));
                        noButton.setText(activity.getResources().getString(R.string.no_cancel));
                        yesButton.setText(activity.getResources().getString(R.string.yes_disconnect));
                        // No uses CloseClickListener with mode 7, and yes uses
                        // DismissClickListener carrying the action-1 task, which refreshes the
                        // connection UI when run.
                        noButton.setOnClickListener(new CloseClickListener(7, dialogHolder));
                        yesButton.setOnClickListener(new DismissClickListener(dialogHolder, runnable));
                        builder.setView(dialogView);
                        builder.setCancelable(true);
                        (dialogHolder.dialog = builder.create()).show();
                        return;
                    }
                    // hasStarted is set before connectVpn, the reverse of FragmentTask's stop
                    // path, which clears it first.
                    fragment.hasStarted = true;
                    fragment.connectVpn();
                    return;
                } else {
                    activity =  fragment.requireActivity();
                    FragmentTask runnable = new FragmentTask(fragment,0);
                    // The disconnect dialog carries an action-0 task that refreshes the connection
                    // UI; a failure while showing it is swallowed and the tap ends.
                    DisconnectDialog disconnectDialog = new DisconnectDialog(activity, runnable);
                    try {
                        disconnectDialog.processImage.setAnimation(disconnectDialog.rotateAnimation);
                        disconnectDialog.dialog.show();
                    } catch (Exception r) {


                        return;
                    }

                }
            break;
            case 2:
                    HomeFragment.drawerLayout.closeDrawers();

                    try {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction("android.intent.action.SEND");
                        // The share text joins the app name and UpdateDialog.updateUrl. With app
                        // name A and URL U it reads "Download A : U".
                        sendIntent.putExtra("android.intent.extra.TEXT", "Download " + fragment.getResources().getString(R.string.app_name) + " : " + UpdateDialog.updateUrl);
                        sendIntent.setType("text/plain");
                        fragment.startActivity(sendIntent);
                    } catch (Exception e2) {
                        Toast.makeText(fragment.requireActivity(), "Can`t load at this moments.", Toast.LENGTH_LONG).show();

                    }
                return;
            // Identical to mode 2, step for step.
            case 3:
                    HomeFragment.drawerLayout.closeDrawers();

                    try {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction("android.intent.action.SEND");
                        sendIntent.putExtra("android.intent.extra.TEXT", "Download " + fragment.getResources().getString(R.string.app_name) + " : " + UpdateDialog.updateUrl);
                        sendIntent.setType("text/plain");
                        fragment.startActivity(sendIntent);
                    } catch (Exception e2) {
                        Toast.makeText(fragment.requireActivity(), "Can`t load at this moments.", Toast.LENGTH_LONG).show();

                    }
                return;
            case 4:

                    try {
                        // The store page is opened through a market: URI with a fixed package id.
                        // With no app to handle it, startActivity throws and the toast shows.
                        Intent rateIntent = new Intent("android.intent.action.VIEW",
                                Uri.parse("market://details?id=com.vpn.magnet"));
                        fragment.startActivity(rateIntent);
                    } catch (Exception e2) {
                        Toast.makeText(fragment.requireActivity(), "Can`t load at this moments.", Toast.LENGTH_LONG).show();

                    }

                return;
            case 5:

                    try {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        // The policy URL is read from RemoteConfig.settings at tap time; a missing
                        // key or a failed launch both end in the toast.
                        intent.setData(Uri.parse(RemoteConfig.settings.getString("privacy_policies_url")));
                        fragment.startActivity(intent);

                    } catch (Exception e) {
                        Toast.makeText(fragment.requireActivity(), "Can`t load at this moments.", Toast.LENGTH_LONG).show();


                    }

                return;
            case 6: {
                // Modes 6, 7 and the default differ only in the fragment and tag passed to
                // replaceFragment, and all of them pass false as the last argument.
                MainHost mainActivity = fragment.mainActivity;
                Fragment aboutUsFragment = new AboutUsFragment();
                ((MainActivity) mainActivity).replaceFragment(fragment,aboutUsFragment, "AboutUsFragment",false);
                return;
            }
            case 7: {
                MainHost mainActivity = fragment.mainActivity;
                Fragment settingsFragment = new SettingsFragment();
                ((MainActivity) mainActivity).replaceFragment(fragment,settingsFragment, "SettingsFragment",false);
                return;
            }
            case 0:


                // Mode 0 in state 101 hands OpenServersAction to PlacementRunner under
                // "main_open_servers_list". Any other state replaces this fragment with
                // ServersFragment directly.
                if (HomeFragment.connectionState == 101) {

                    // Called before the PlacementRunner is built, so the helper has already stood
                    // aside when the placement begins.
                    fragment.adHelper.standAside();
                    Context context = fragment.requireContext();
                    activity =   fragment.requireActivity();
                    OpenServersAction runnable = new OpenServersAction(fragment);
                    // The runner is not stored, so this branch relies on its constructor alone,
                    // with an OpenServersAction wrapping this fragment as its action.
                    new PlacementRunner(context, activity, "main_open_servers_list",false, runnable);

                } else {
                    MainHost mainActivity=    fragment.mainActivity;
                    Fragment serversFragment = new ServersFragment();
                    ((MainActivity) mainActivity ).replaceFragment(fragment,serversFragment, "ServersFragment",false);
                }
                return;
            // Reached by modes 8 and above and by negative modes; only the former have already
            // closed the drawer at this point.
            default: {
                MainHost mainActivity = fragment.mainActivity;
                Fragment contactUsFragment = new ContactUsFragment();
                ((MainActivity) mainActivity).replaceFragment(fragment,contactUsFragment, "ContactUsFragment",false);
                return;
            }

        }
    }


}
