package com.ixveria.org.models;

import com.google.gson.annotations.SerializedName;

/**
 * One server of the config: its country and its config (a vmess/vless/ss/trojan URI, otherwise
 * an OpenVPN profile).
 */
public class ConfigItems {
    @SerializedName("country_code")
    private String countryCode;
    @SerializedName("country_name")
    private String countryName;
    @SerializedName("config")
    private String config;

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getConfig() {
        return config;
    }
}
