/*
 * Opens the "main_prefs" shared preferences before any activity runs and stores them, with one
 * shared editor, in Preferences statics. "is_first_open" is written as "true" only when the key
 * has never been stored.
 */
package com.dratanix.app;

import android.app.Application;
import android.content.Context;

import storage.Preferences;

public class MainApplication extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();
        
        Preferences.store = this.getSharedPreferences("main_prefs", Context.MODE_PRIVATE);
        Preferences.editor = Preferences.store.edit();
        String key = "is_first_open";
        if(!Preferences.store.contains(key)) {
            Preferences.putString(key, "true");
        }
    }
}
