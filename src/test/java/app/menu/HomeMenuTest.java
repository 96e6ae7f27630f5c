/*
 * Robolectric tests of Home's drawer menu and the screens it opens: servers list, settings, about,
 * contact, log, share and rate, plus the update dialog and the DNS input filter. startHome resets
 * the static connection state and update URL, starts the local API, marks the app as already
 * opened and opens MainActivity; stopServer stops the API and HomeHelper's worker. Because screens
 * stack in one container, lookups go through visible and view, which walk the window's shown views
 * and take the last match as the top screen's. Clicks idle the main looper so posted fragment
 * changes apply before asserting.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.text.Editable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.HomeHelper;
import app.config.RemoteConfig;
import app.dialog.UpdateDialog;
import app.screens.HomeFragment;
import app.screens.IpAddressInputFilter;
import app.screens.LogFragment;
import app.screens.ServersFragment;

import com.dratanix.app.MainActivity;
import com.vpn.magnet.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppApiServer;
import storage.Preferences;
import v2ray.ConnectionState;
import v2ray.ServiceConfig;

/** Home's menu and the screens it opens, run from MainActivity as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void startHome() throws Exception {
        ServiceConfig.connectionState = ConnectionState.V2RAY_DISCONNECTED;
        HomeFragment.connectionState = 100;
        // Static, so it is reset before each test.
        UpdateDialog.updateUrl = null;
        HomeHelper.startApi();
        // Set before Home opens so no welcome dialog covers the menus.
        Preferences.putString("is_first_open", "false");
        controller = HomeHelper.startHome();
        activity = controller.get();
    }

    @After
    public void stopServer() {
        AppApiServer.stop();
        HomeHelper.endWorker();
    }

    private static void idle() {
        // Runs every task due on the main looper without moving time forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    /** A drawer entry: the menu button opens the drawer first. */
    private void menu(int id) {
        // The button is pressed only while the drawer is closed, so menu also works right after
        // the drawer was opened by hand, as drawerOpensAndCloses does.
        if (!drawerOpen()) {
            click(R.id.fh_ib_drawer);
        }
        click(id);
    }

    /** The shown views with this id (the screens stack in one container). */
    private List<View> visible(int id) {
        List<View> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), id, out);
        return out;
    }

    private static void collect(View v, int id, List<View> out) {
        // A hidden view prunes its whole subtree, so views inside hidden screens are never
        // collected.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.getId() == id) {
            out.add(v);
        }
        // Children are visited in order after their parent, so a screen added later to the
        // container yields later matches.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    /** The top shown view with this id. */
    private <T extends View> T view(int id) {
        List<View> shown = visible(id);
        // The last match is taken as the top screen's view; with no shown match, get(-1) throws
        // IndexOutOfBoundsException, and the unchecked cast fails only where the caller uses a
        // wrong type.
        return (T) shown.get(shown.size() - 1);
    }

    private boolean homeShown() {
        // Home counts as shown while its servers-list button is visible.
        return !visible(R.id.fh_ll_servers_list).isEmpty();
    }

    private boolean drawerOpen() {
        return HomeFragment.drawerLayout.findDrawerWithGravity(8388611).getVisibility() == View.VISIBLE;
    }

    /** Types key by key into a cleared field; each key goes through the field's filters. */
    private static void type(TextView field, String keys) {
        // The cast needs an editable field such as an EditText; appending one char at a time runs
        // its input filters per key, so a rejected key is dropped and typing goes on.
        Editable text = (Editable) field.getText();
        text.clear();
        for (char c : keys.toCharArray()) {
            text.append(c);
        }
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void drawerOpensAndCloses() {
        click(R.id.fh_ib_drawer);
        assertTrue(drawerOpen());
        click(R.id.cnl_iv_close);
        assertFalse(drawerOpen());
        click(R.id.fh_ib_drawer);
        // The drawer is already open here, so menu only taps the share entry, which closes the
        // drawer.
        menu(R.id.cnl_ll_share);
        assertFalse(drawerOpen());
        menu(R.id.cnl_ll_rate_us);
        assertFalse(drawerOpen());
    }

    @Test
    public void serversListFiltersAndSelects() throws Exception {
        click(R.id.fh_ll_servers_list);
        ViewGroup list = view(R.id.server_recycler_view);
        // Three servers are listed; GER leaves only Germany, so the search ignores case.
        assertEquals(3, list.getChildCount());
        TextView search = view(R.id.servers_et_search);
        search.setText("GER");
        assertEquals(1, list.getChildCount());
        assertEquals("Germany", ((TextView) list.getChildAt(0).findViewById(R.id.is_tv_name)).getText().toString());
        // Picking a server returns to Home, shows its name and saves it under selected_server.
        list.getChildAt(0).performClick();
        idle();
        assertTrue(homeShown());
        assertEquals("Germany", ((TextView) view(R.id.fh_tv_server_name)).getText().toString());
        assertTrue(Preferences.getString("selected_server", "").contains("Germany"));

        click(R.id.fh_ll_servers_list);
        click(R.id.servers_iv_back);
        assertTrue(homeShown());
    }

    @Test
    public void connectedPickOpensListAfterPlacementAndReconnects() throws Exception {
        RemoteConfig.settings.getJSONObject("ads").getJSONObject("main_open_servers_list").put("status", "on");
        // Setting 101 directly marks Home connected without a running service, so picking the
        // third server with the open-list placement on ends in a service start for Netherlands.
        HomeFragment.connectionState = 101;
        click(R.id.fh_ll_servers_list);
        ViewGroup list = view(R.id.server_recycler_view);
        list.getChildAt(2).performClick();
        idle();
        assertEquals("Netherlands", ((TextView) view(R.id.fh_tv_server_name)).getText().toString());
        Intent start = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals("Netherlands", start.getStringExtra("REMARK"));
    }

    @Test
    public void settingsStoreKillSwitchAndDns() throws Exception {
        menu(R.id.cnl_ll_setting);
        click(R.id.fs_kill_switch);
        assertEquals("true", Preferences.getString("KillSwitch", "false"));
        TextView first = view(R.id.fs_et_fist_custom_dns);
        TextView second = view(R.id.fs_et_seconds_custom_dns);
        assertEquals("127.0.0.1", first.getText().toString());
        // The filter refuses x, then 9 as it would make 999, then the dot as it would need a fifth
        // part, so the field ends at 9.9.9.99.
        type(first, "9.9.9.99x9.");
        type(second, "1.2.");
        assertEquals("9.9.9.99", first.getText().toString());
        assertEquals("1.2.", second.getText().toString());
        click(R.id.fs_save_dns_btn);
        assertEquals("New DNS settings have been saved.", ShadowToast.getTextOfLatestToast());
        // Only the complete first address is stored; the partial 1.2. is not saved for the second.
        assertEquals("9.9.9.99", Preferences.getString("FirstCustomDNS", null));
        assertNull(Preferences.getString("SecondCustomDNS", null));

        click(R.id.reset_dns);
        assertEquals("127.0.0.1", first.getText().toString());
        // Reset also removes the stored first DNS.
        assertNull(Preferences.getString("FirstCustomDNS", null));
        RemoteConfig.settings.remove("server_setting_details");
        click(R.id.reset_dns);
        assertEquals("8.8.8.8", first.getText().toString());
        assertEquals("1.1.1.1", second.getText().toString());
        click(R.id.arrow_back);
        assertTrue(homeShown());
    }

    @Test
    public void aboutOpensLinks() {
        // Each link opens as a view intent with the configured URL; once website_url is removed,
        // the website entry starts nothing and shows a toast.
        menu(R.id.cnl_ll_about_us);
        click(R.id.fau_telegram_channel);
        assertEquals("https://example.org/channel", nextStarted().getDataString());
        click(R.id.fau_telegram_support);
        assertEquals("https://example.org/support", nextStarted().getDataString());
        RemoteConfig.settings.remove("website_url");
        click(R.id.fau_website);
        assertNull(nextStarted());
        assertEquals("not ready right now!", ShadowToast.getTextOfLatestToast());
        click(R.id.arrow_back);
        assertTrue(homeShown());
    }

    @Test
    public void contactSendsFormAndClosesProgress() throws Exception {
        menu(R.id.cnl_ll_contact_us);
        view(R.id.fcu_ch_crash).performClick();
        ((TextView) view(R.id.fcu_et_suggestion)).setText("slow at night");
        ((TextView) view(R.id.fcu_et_email)).setText("a@b.c");
        // Send shows a progress alert until the request ends; the local API then holds the
        // message, with the crash box as application_issue true, servers_issue false and a device
        // id.
        view(R.id.fcu_btn_send).performClick();
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(progress.isShowing());
        HomeHelper.waitFor(() -> !progress.isShowing());
        assertEquals("Your message has been sent.", ShadowToast.getTextOfLatestToast());
        Map<String, String> sent = AppApiServer.messages().get(0);
        assertEquals("slow at night", sent.get("description"));
        assertEquals("true", sent.get("application_issue"));
        assertEquals("false", sent.get("servers_issue"));
        assertTrue(sent.containsKey("device_id"));

        // With the only API URL unreachable, the same form fails and the toast reports it.
        Preferences.apiUrls = new String[] {"http://127.0.0.1:1/api"}; // no server there
        view(R.id.fcu_btn_send).performClick();
        assertTrue(progress.isShowing());
        HomeHelper.waitFor(() -> !progress.isShowing());
        assertEquals("Sending failed, please try again later.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logShowsClearsAndCopies() {
        // Each pair is shown as key => value on its own line.
        LogFragment.appendLog("A", "B");
        LogFragment.appendLog("C", "D");
        HomeFragment home = ServersFragment.serverSelectListener.fragment;
        // The log screen is opened directly on top of Home rather than from the menu.
        activity.replaceFragment(home, new LogFragment(), "LogFragment", false);
        idle();
        assertEquals("A => B\nC => D\n", ((TextView) view(R.id.et_logs_data)).getText().toString());
        click(R.id.btn_copy);
        ClipboardManager clip = (ClipboardManager) activity.getSystemService("clipboard");
        assertEquals("A => B\nC => D\n", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // Clear empties both the view and the stored LOGS.
        click(R.id.btn_clear);
        assertEquals("", ((TextView) view(R.id.et_logs_data)).getText().toString());
        assertEquals("", Preferences.getString("LOGS", ""));
    }

    @Test
    public void shareRateAndPrivacyStartIntents() {
        click(R.id.fh_btn_share);
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text joins the app name and the same update URL the update dialog opens.
        assertEquals("Download " + activity.getString(R.string.app_name) + " : https://example.org/update", share.getStringExtra(Intent.EXTRA_TEXT));
        menu(R.id.cnl_ll_share);
        assertEquals(Intent.ACTION_SEND, nextStarted().getAction());
        menu(R.id.cnl_ll_rate_us);
        assertEquals("market://details?id=com.vpn.magnet", nextStarted().getDataString());
        menu(R.id.cnl_ll_privacy_policies);
        assertEquals("https://example.org/privacy", nextStarted().getDataString());
        // Without privacy_policies_url the entry shows a toast.
        RemoteConfig.settings.remove("privacy_policies_url");
        menu(R.id.cnl_ll_privacy_policies);
        assertEquals("Can`t load at this moments.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Resuming Home while connected shows the update dialog when latest_version is newer and the
     * status is enable; Later closes it. With force_update_enabled set, the Later button is gone
     * and Now opens the update URL.
     */
    @Test
    public void updateDialogOnResumeWhileConnected() throws Exception {
        JSONObject details = RemoteConfig.settings.getJSONObject("version_details");
        details.put("update_show_status", "enable").put("latest_version", "1.1");
        // Set directly, with no service, so only the state read on resume matters.
        ServiceConfig.connectionState = ConnectionState.V2RAY_CONNECTED;
        controller.pause().resume();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.du_update_later).performClick();
        assertFalse(dialog.isShowing());

        details.put("force_update_enabled", "true");
        controller.pause().resume();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.du_update_later).getVisibility());
        dialog.findViewById(R.id.du_update_now).performClick();
        assertEquals("https://example.org/update", nextStarted().getDataString());
    }

    @Test
    public void updateRuleComparesVersions() throws Exception {
        // Parts compare as numbers, so 2.10 is newer than 2.9 and 2.8.9 is not; 2.5-beta counts as
        // equal to 2.5 and 1.2.3@x as 1.2.3, while 2.9b counts as older than 2.9.
        Preferences.versionName = "2.5-beta";
        assertTrue(shown("enable", "2.6"));
        assertFalse(shown("enable", "2.5"));
        assertFalse(shown("enable", "2.4"));
        // disable never shows, even for a much newer version.
        assertFalse(shown("disable", "9.0"));
        Preferences.versionName = "1.2.3@x";
        assertTrue(shown("enable", "1.2.4"));
        assertFalse(shown("enable", "1.2.3"));
        Preferences.versionName = "2.9";
        assertTrue(shown("enable", "2.10"));
        assertFalse(shown("enable", "2.8.9"));
        Preferences.versionName = "2.9b";
        assertTrue(shown("enable", "2.9"));
        Preferences.versionName = "2.9";
        // random shows on some calls and not on others, so 60 tries must hit both outcomes at
        // least once.
        int picked = 0;
        for (int i = 0; i < 60; i++) {
            picked += shown("random", "2.10") ? 1 : 0;
        }
        assertTrue(picked > 0 && picked < 60);
    }

    /**
     * Builds a dialog on a config holding only version_details and asks shouldShow, which shows
     * nothing, comparing against Preferences.versionName as the test set it.
     */
    private boolean shown(String status, String latest) throws Exception {
        JSONObject details = new JSONObject().put("update_show_status", status).put("latest_version", latest)
                .put("update_button_event_url", "u");
        return new UpdateDialog(activity, new JSONObject().put("version_details", details)).shouldShow();
    }

    @Test
    public void ipFilterTakesOnlyPartialDottedIpv4() {
        IpAddressInputFilter filter = new IpAddressInputFilter();
        SpannableString empty = new SpannableString("");
        // Typing 1. after 10 gives 101., which is accepted; a leading zero as in 010 is also fine.
        assertNull(filter.filter("1.", 0, 2, new SpannableString("10"), 2, 2));
        assertNull(filter.filter("255.0.010.9", 0, 11, empty, 0, 0));
        // Rejected here and below: a part above 255, an empty part, five parts, four digits, a
        // letter and a leading dot.
        assertEquals("", filter.filter("256", 0, 3, empty, 0, 0));
        assertEquals("", filter.filter("1..2", 0, 4, empty, 0, 0));
        assertEquals("", filter.filter("1.2.3.4.5", 0, 9, empty, 0, 0));
        assertEquals("", filter.filter("1234", 0, 4, empty, 0, 0));
        assertEquals("", filter.filter("a", 0, 1, empty, 0, 0));
        assertEquals("", filter.filter(".1", 0, 2, empty, 0, 0));
        // Deleting all of 300 leaves an empty field, which is accepted.
        assertNull(filter.filter("", 0, 0, new SpannableString("300"), 0, 3));
    }
}
