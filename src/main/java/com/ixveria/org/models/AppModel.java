package com.ixveria.org.models;

import com.google.gson.annotations.SerializedName;

/**
 * The config the splash fetches: the app settings and the config items. Gson fills it.
 */
public class AppModel {
    @SerializedName("app_settings")
    private AppSettings appSettings;
    @SerializedName("config")
    private ConfigModel configModel;

    public AppSettings getAppSettings() {
        return appSettings;
    }

    public ConfigModel getConfigModel() {
        return configModel;
    }
}
