/*
 * Holds the server list under the JSON key items; Gson leaves it null when absent.
 */
package com.ixveria.org.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConfigModel {
    @SerializedName("items")
    private List<ConfigItems> items;

    public List<ConfigItems> getItems() {
        return items;
    }

    public void setItems(List<ConfigItems> items) {
        this.items = items;
    }
}
