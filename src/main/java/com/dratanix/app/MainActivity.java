/*
 * Hosts the main screen and its fragment navigation. On a fresh start onCreate copies bundled geo
 * data files and starts loading app data through V2rayHelper, with a MainCallback chosen by the
 * connection state. It also queues a consent-info update on the dispatcher's executor. Every
 * creation registers the connection receiver at most once per process, rebuilds the device
 * parameter map in ApiParams and installs the back callback. currentFragmentTag is shared by
 * navigateBack, replaceFragment and the saved-state methods and marks the entry whose back press
 * opens the exit dialog. lastActiveTime is written in onCreate and onStop and read in onResume,
 * which restarts the activity after a long absence.
 */
package com.dratanix.app;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import actions.MainCallback;
import actions.MainTask;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.CompatContextListener;
import androidx.appcompat.app.CompatStateProvider;

import com.vpn.magnet.R;

import consent.ConsentComponent;
import consent.ConsentError;
import consent.ConsentInfo;
import consent.FormData;
import consent.FormLoadTask;
import consent.FormLoader;
import consent.MainThread;

import app.data.StatusHolder;

import exit.ExitDialog;

import forms.FormBuilder;

import app.host.MainHost;
import app.prefs.AppState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Executor;

import listeners.FailureListener;

import receivers.ActionReceiver;

import requests.RequestDispatcher;

import app.screens.HomeFragment;
import app.screens.PreConnectFragment;

import app.api.ApiParams;
import shared.TaskCallback;

import storage.AppFlags;
import storage.Preferences;

import tasks.ArgsRunnable;

import app.compat.ReceiverCompat;

import v2ray.ConnectionState;
import v2ray.ServiceCommand;
import v2ray.ServiceConfig;

import app.vpn.V2rayHelper;

public class MainActivity extends AppCompatActivity implements MainHost {
    /**
     * Seconds since the epoch at the last fresh creation or stop; 0 means it is unset in this
     * process, and onResume then sees no absence.
     */
    public static long lastActiveTime = 0;
    /**
     * Static, so it outlives the activity; it is created and registered at most once per process.
     */
    public static ActionReceiver receiver;
    public ConsentInfo connectionHolder;
    public FragmentManager fragmentManager;
    /**
     * Tag of the fragment whose back stack entry triggers the exit dialog; saved in
     * onSaveInstanceState and restored in onCreate.
     */
    public String currentFragmentTag;

    public MainActivity() {
        mSavedStateRegistryController.savedStateRegistry.registerSavedStateProvider("androidx:appcompat", new CompatStateProvider(this));
        addOnContextAvailableListener(new CompatContextListener(this));
        // Starts empty, so until replaceFragment updates it the exit dialog follows only from an
        // empty back stack or a top entry named "".
        this.currentFragmentTag = "";
    }

    
    public static void loadAfterSplashAds(MainActivity mainActivity) {
        // The runner is not kept. It gets this activity as both context and host, and a
        // TaskCallback built with 23.
        new app.ads.PlacementRunner(mainActivity, mainActivity, "after_splash_ads", true, new TaskCallback(23, mainActivity));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only a fresh start copies the geo files, loads the app data and asks for consent. A
        // recreated activity gets its fragments back from the saved state, but needs its own
        // fragment manager, back callback and request params again.
        Context context = getApplicationContext();
        if (savedInstanceState == null) {
            // Recorded in seconds so onResume can compare it with its own seconds value.
            lastActiveTime = System.currentTimeMillis() / 1000;

            // Copy the bundled geo data files into the assets directory
            File toDir = context.getExternalFilesDir("assets");
            try {
                // The private "assets" dir is used when the external dir is unavailable or absent
                // on disk.
                String toParent = toDir != null && toDir.exists() ? toDir.getAbsolutePath() : context.getDir("assets", Context.MODE_PRIVATE).getAbsolutePath();
                // list("") lists only the top level of the bundled assets, so files in subfolders
                // are not seen.
                for (String file : context.getAssets().list("")) {
                    // Matching is containment in the comma-joined literal rather than equality
                    // with each name.
                    if ("geosite.dat,geoip.dat".contains(file)) {
                        File out = new File(toParent, file);
                        // Both streams close even when a read or write fails. FileOutputStream
                        // truncates, so each fresh start overwrites any earlier copy.
                        try (InputStream inputStream = context.getAssets().open(file);
                             OutputStream output = new FileOutputStream(out)) {
                            final int maxBufferSize = 1024;
                            byte[] buffer = new byte[maxBufferSize];
                            // read returns -1 at the end of the stream, which ends the loop; a
                            // 2500-byte file goes out as 1024, 1024 and 452 bytes.
                            for (int count; (count = inputStream.read(buffer)) > 0; ) {
                                output.write(buffer, 0, count);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // One failure abandons the remaining files, but onCreate carries on.
                Log.e("Utilities", "copyAssets failed=>", e);
            }
        } else {
            // A missing key yields "", the same as the constructor's default.
            currentFragmentTag = savedInstanceState.getString("currentFragmentTag", "");
        }
        // Written on every creation, recreations included, so these statics hold the current name
        // and icon.
        ServiceConfig.appName = getString(R.string.app_name);
        ServiceConfig.appIcon = R.drawable.ic_launcher;
        // Registered once a process, on the application context, so that it keeps the connection
        // state while no activity is shown. API 33 and later go through ReceiverCompat. Older
        // versions use the two-argument registerReceiver.
        if (receiver == null) {
            receiver = new ActionReceiver(2);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ReceiverCompat.registerReceiver(context, receiver, new IntentFilter("FARAN_V2RAY_CONNECTION_INFO"));
            } else {
                context.registerReceiver(receiver, new IntentFilter("FARAN_V2RAY_CONNECTION_INFO"));
            }
        }

        // With the activity as lifecycle owner, the callback runs only while the activity is
        // started and is removed when it is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackCallback(1, this, true));
        // Taken on every creation because a recreated activity has a new fragment manager.
        fragmentManager = mFragments.mHost.mFragmentManager;
        
        HashMap<String, String> deviceInfo = new HashMap<>();
        String uuidKey = "UUID";
        String uuid;
        // The id is made once and persisted: 32 uppercase hex digits from a UUID with dashes
        // removed, then the current time in milliseconds. Later starts send the same value.
        if (!Preferences.store.contains(uuidKey)) {
            uuid = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase() + System.currentTimeMillis();
            Preferences.putString(uuidKey, uuid);
        } else {
            // The "0" default appears only if the key were removed between the check and this
            // read.
            uuid = Preferences.getString(uuidKey, "0");
        }
        deviceInfo.put("device_id", uuid);
        
        String deviceName = "";
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Example: manufacturer "Acme", model "Acme X1", release "13" gives "ACME X1(13)"; model
        // "z5" instead gives "ACME z5(13)", because only the manufacturer is upper-cased there.
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            deviceName = model.toUpperCase() + "(" + Build.VERSION.RELEASE + ")";
        } else {
            deviceName = manufacturer.toUpperCase() + " " + model + "(" + Build.VERSION.RELEASE + ")";
        }
        
        deviceInfo.put("device_name", deviceName);
        
        DisplayMetrics metrics = new DisplayMetrics();
        // Width and height are read from the default display in its current orientation.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        deviceInfo.put("display", Build.DISPLAY + " (" + width + "x" + height + ")");
        deviceInfo.put("os", "Android_" + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")");
        deviceInfo.put("locale", Locale.getDefault().getLanguage());
        try {
            // Flag 0 asks for no extra package data. versionCode is the int field, turned into a
            // string below.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            deviceInfo.put("version_name", pInfo.versionName);
            deviceInfo.put("version_code", String.valueOf(pInfo.versionCode));
        } catch (Exception e) {
            Log.e("ERR-0-1", e.toString());
            // A failed lookup still leaves both version keys present, holding "unknown" and "-1".
            deviceInfo.put("version_name", "unknown");
            deviceInfo.put("version_code", "-1");
        }
        // Taken from the map, so it is "unknown" after a failed lookup.
        Preferences.versionName = deviceInfo.get("version_name");
        deviceInfo.put("package", getPackageName());
        deviceInfo.put("build_id", "FIRST_BUILD");
        // Published statically for later requests.
        ApiParams.params = deviceInfo;
        if (savedInstanceState == null) {
            // MainTask built with 0 runs on the main thread 200 ms after creation.
            new Handler(Looper.getMainLooper()).postDelayed(new MainTask(this,0), 200);

            boolean isFromDisconnectClicked =
                Objects.equals(getIntent().getAction(), "FROM_DISCONNECT_BTN");
            // There are three ways to load data. A launch from the disconnect button forces the
            // state to connected and uses cached data with MainCallback 1. An unconnected state
            // resets IS_CONNECTION_ON_SUPER to "false" and fetches fresh data with MainCallback 3.
            // An already connected state uses cached data with MainCallback 2.
            if (isFromDisconnectClicked) {
                ServiceConfig.connectionState = ConnectionState.V2RAY_CONNECTED;
                V2rayHelper.loadCachedAppData(this, this, new MainCallback(this,
                1));
            } else if (ServiceConfig.connectionState != ConnectionState.V2RAY_CONNECTED) {
                Preferences.putString("IS_CONNECTION_ON_SUPER", "false");
                V2rayHelper.fetchAppData(this, this, new MainCallback(this,
                3));
            } else {
                V2rayHelper.loadCachedAppData(this, this, new MainCallback(this,
                2));
            }

            // The request parameters are set explicitly to not connected, with no message and no
            // ad data.
            StatusHolder statusHolder = new StatusHolder();
            
            statusHolder.connected = false;
            statusHolder.message = null;
            statusHolder.adData = null;
 
            connectionHolder = (ConsentInfo) ConsentComponent.from(this).consentInfo.get();
            MainCallback onUpdated = new MainCallback(this,
            0);
            FailureListener onFailed = new FailureListener(4);
            // The requested flag is set under the holder's own lock before the update is queued.
            synchronized (connectionHolder.lock) {
                connectionHolder.requested = true;
            }
            RequestDispatcher dispatcher = connectionHolder.dispatcher;
 
            // The update request runs on the dispatcher's executor
            ArgsRunnable updateRequest = new ArgsRunnable(
            dispatcher,
            this,
            statusHolder,
            onUpdated,
            onFailed,
            3);
            ((Executor) dispatcher.executor).execute(updateRequest);
        }
    }

    @Override
    public final void onUserLeaveHint() {
        // Acts only when PreConnectFragment is on top and exit is not locked. It broadcasts a stop
        // to the service, then navigates back.
        if (PreConnectFragment.instance != null) {
            // The top entry is the last item of the back stack; it must be named
            // "PreConnectFragment", with no ad pending.
            if (fragmentManager.getBackStackEntryCount() > 0 && Objects.equals(fragmentManager.mBackStack.get(fragmentManager.getBackStackEntryCount() - 1).mName, "PreConnectFragment") && !AppState.pendingAd) {
                PreConnectFragment instance = PreConnectFragment.instance;
                Context applicationContext = instance.requireContext().getApplicationContext();
                // Ask the VPN service to stop
                Intent intent = new Intent("SERVICE_COMMAND_INTENT");
                // setPackage limits the broadcast to receivers inside this app.
                intent.setPackage(applicationContext.getPackageName());
                intent.putExtra("SERVICE_COMMAND", ServiceCommand.STOP_SERVICE);
                applicationContext.sendBroadcast(intent);
                ((MainActivity) instance.mainActivity).navigateBack();
            }
        }
    }

    /**
     * Does nothing until onCreate has set fragmentManager. With "home" as the saved tag and "home"
     * on top, the dialog opens; with "settings" on top, that entry is popped instead.
     */
    public void navigateBack() {
        try {
            // Check if the FragmentManager is not null
            if (fragmentManager != null) {
                // Check if there are fragments in the back stack
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    int backStackCount = fragmentManager.getBackStackEntryCount();
                    String lastFragmentName = fragmentManager.mBackStack.get(backStackCount - 1).mName;

                    // If the last entry is the current fragment, show the dialog
                    if (Objects.equals(lastFragmentName, currentFragmentTag)) {
                        new ExitDialog(this);
                    } else {
                        // Pop the back stack (handle back navigation)
                        fragmentManager.popBackStack();
                    }
                } else {
                    // If no fragments are in the back stack, show the dialog
                    new ExitDialog(this);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Adds newFragment to the main container as a back stack entry named tag, so popping that
     * entry removes it again. When fragment is non-null it is hidden in the same transaction, and
     * that pop shows it again.
     */
    public void replaceFragment(HomeFragment fragment, Fragment newFragment, String tag, boolean updateTag) {
        try {
            if (fragmentManager != null) {

                // Update the current fragment tag if needed
                if (updateTag) {
                    this.currentFragmentTag = tag;
                }

                int containerId = R.id.am_fragment_container;
                if (fragment != null) {
                    // Add to the back stack and also pass the given fragment to the transaction
                    BackStackRecord fragmentTransaction = new BackStackRecord(fragmentManager);
                    // Op code 1 is an add, so any fragment already in the container stays there.
                    fragmentTransaction.doAddOp(containerId, newFragment, tag, 1);
                    // These lines do what addToBackStack(tag) does on the public API.
                    if (!fragmentTransaction.mAllowAddToBackStack) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    fragmentTransaction.mAddToBackStack = true;
                    fragmentTransaction.mName = tag;
                    fragmentTransaction.hide(fragment);
                    // commitInternal(false) acts like commit(): after the state has been saved it
                    // throws, and the catch below drops the transaction.
                    fragmentTransaction.commitInternal(false);
                } else {
                    // Add to the back stack only
                    BackStackRecord fragmentTransaction = new BackStackRecord(fragmentManager);
                    fragmentTransaction.doAddOp(containerId, newFragment, tag, 1);
                    if (!fragmentTransaction.mAllowAddToBackStack) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    fragmentTransaction.mAddToBackStack = true;
                    fragmentTransaction.mName = tag;
                    fragmentTransaction.commitInternal(false);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Loads the pending consent form, if any. It reports to MainCallback 4 on success and to
     * FailureListener 5 on failure.
     */
    public void buildForm() {
        MainCallback onLoaded = new MainCallback(this, 4);
        FailureListener onFailed = new FailureListener(5);
        FormLoader formLoader = (FormLoader) ConsentComponent.from(this).formLoader.get();
        Handler mainHandler = MainThread.handler;
        // Must run on the main thread; a call from any other thread throws before any form is
        // read.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method must be call on main thread.");
        }
        FormData form = formLoader.pendingForm.get();
        if (form == null) {
            // With no pending form, the failure listener gets a ConsentError with code 3 at once,
            // and no load starts.
            onFailed.onConsentFormLoadFailure(new ConsentError("No available form can be built.", 3).build());
        } else {
            FormBuilder builder = (FormBuilder) formLoader.builderSource.get();
            // The form is set on the builder before its load task is started.
            builder.form = form;
            ((FormLoadTask) builder.component().loadTaskProvider.get()).load(onLoaded, onFailed);
        }
    }

    public void scheduleDelayedTask() {
        // The no-argument Handler binds to the calling thread's looper, so the caller's thread
        // must have one, as the main thread does.
        Handler handler = new Handler();
        Runnable runnable = new MainTask(this,1);
        // The delay, in milliseconds, is read from AppFlags.taskDelay at call time.
        handler.postDelayed(runnable, AppFlags.taskDelay);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate when the activity is recreated.
        outState.putString("currentFragmentTag", currentFragmentTag);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Marks the start of an absence, in seconds, for onResume.
        lastActiveTime = System.currentTimeMillis() / 1000;
    }

    @Override
    public final void onResume() {
        super.onResume();
        long currentTime = System.currentTimeMillis() / 1000;
        // 30 * 60 is 1800 seconds. Stopped at second 1000 and resumed at 2801 gives 1801 and a
        // restart; resumed at 2800 gives none.
        long difference = currentTime - lastActiveTime;
        // Restart the activity after more than 30 minutes in the background
        if (lastActiveTime != 0 && difference > 30 * 60) {
            finish();
            // The new instance starts without saved state, so onCreate takes its full first-start
            // path.
            startActivity(new Intent(this, MainActivity.class).setPackage(getPackageName()));
        }
    }
}
