package com.ixveria.org;

import android.content.Context;

import com.dratanix.app.MainApplication;
import com.pixplicity.easyprefs.library.Prefs;

/**
 * The application: the main version's MainApplication, plus the context and the Prefs that this
 * version's screens read. MainApplication.onCreate is final, so both are set when the base
 * context is attached, before any activity or service starts.
 */
public class AppClass extends MainApplication {
    public static Context context;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        context = this;
        new Prefs.Builder()
                .setContext(this)
                .setMode(MODE_PRIVATE)
                .setPrefsName(getPackageName())
                .build();
    }
}
