/*
 * Holds settings decoded from a JSON object by Gson, with each field bound by its SerializedName
 * to a snake_case key such as privacy_url, and exposes every field through a plain getter and
 * setter without validation or derived values.
 */
package com.ixveria.org.models;

import com.google.gson.annotations.SerializedName;

public class AppSettings {
    /**
     * Gson matches JSON keys to these annotation values rather than to the Java field names, so
     * renaming a field is harmless but changing an annotation value stops existing payloads from
     * filling it.
     */
    @SerializedName("privacy_url")
    private String privacyUrl;
    @SerializedName("ads_title")
    private String adsTitle;
    @SerializedName("ads_desc")
    private String adsDesc;
    @SerializedName("ads_img")
    private String adsImg;
    @SerializedName("ads_target")
    private String adsTarget;
    /**
     * A missing ads_status key leaves this false, the Java default, because Gson assigns only the
     * keys present in the JSON.
     */
    @SerializedName("ads_status")
    private boolean adsStatus;
    /**
     * Left at 0 when version_code is absent, so a caller cannot tell a missing key from a real
     * zero.
     */
    @SerializedName("version_code")
    private int versionCode;
    @SerializedName("admob_status")
    private boolean admobStatus;
    @SerializedName("admob_show")
    private boolean admobShow;
    @SerializedName("admob_id")
    private String admobId;

    /**
     * Each admob_full_* key is a separate String; any that is absent decodes to null, so callers
     * of these getters must handle null.
     */
    @SerializedName("admob_full_after_connect")
    private String admobFullAfterConnect;

    @SerializedName("admob_full_before_connect")
    private String admobFullBeforeConnect;

    @SerializedName("admob_full_after_disconnect")
    private String admobFullAfterDisconnect;

    @SerializedName("admob_full_before_disconnect")
    private String admobFullBeforeDisconnect;

    
    @SerializedName("admob_full_after_splash")
    private String admobFullAfterSplash;
    
    @SerializedName("admob_native_home")
    private String admobNativeHome;
    /**
     * Gson reads and writes the fields themselves, not these accessors, so the accessors matter
     * only to Java callers.
     */
    public boolean isAdmobShow() {
        return admobShow;
    }

    public void setAdmobShow(boolean admobShow) {
        this.admobShow = admobShow;
    }

    public void setAdmobFullAfterConnect(String admobFullAfterConnect){
        this.admobFullAfterConnect = admobFullAfterConnect;
    }

    public String getAdmobFullAfterConnect(){
        return admobFullAfterConnect;
    }

    public void setAdmobFullAfterDisconnect(String admobFullAfterDisconnect){
        this.admobFullAfterDisconnect = admobFullAfterDisconnect;
    }

    public String getAdmobFullAfterDisconnect(){
        return admobFullAfterDisconnect;
    }

    public void setAdsTarget(String adsTarget){
        this.adsTarget = adsTarget;
    }

    public String getAdsTarget(){
        return adsTarget;
    }

    public void setAdmobFullBeforeDisconnect(String admobFullBeforeDisconnect){
        this.admobFullBeforeDisconnect = admobFullBeforeDisconnect;
    }

    public String getAdmobFullBeforeDisconnect(){
        return admobFullBeforeDisconnect;
    }

    public void setVersionCode(int versionCode){
        this.versionCode = versionCode;
    }

    public int getVersionCode(){
        return versionCode;
    }

    public void setAdsDesc(String adsDesc){
        this.adsDesc = adsDesc;
    }

    public String getAdsDesc(){
        return adsDesc;
    }

    /**
     * The parameter name differs from the field, but the value lands in admobFullAfterSplash, the
     * same field that admob_full_after_splash decodes into.
     */
    public void setAdmobFullAfterSplash(String admobFullSplash){
        this.admobFullAfterSplash = admobFullSplash;
    }

    public String getAdmobFullAfterSplash(){
        return admobFullAfterSplash;
    }

    public void setAdmobFullBeforeConnect(String admobFullBeforeConnect){
        this.admobFullBeforeConnect = admobFullBeforeConnect;
    }

    public String getAdmobFullBeforeConnect(){
        return admobFullBeforeConnect;
    }

    public void setAdsTitle(String adsTitle){
        this.adsTitle = adsTitle;
    }

    public String getAdsTitle(){
        return adsTitle;
    }

    public void setAdmobStatus(boolean admobStatus){
        this.admobStatus = admobStatus;
    }

    public boolean isAdmobStatus() {
        return admobStatus;
    }

    public void setAdsStatus(boolean adsStatus){
        this.adsStatus = adsStatus;
    }

    public boolean isAdsStatus() {
        return adsStatus;
    }

    public void setAdmobId(String admobId){
        this.admobId = admobId;
    }

    public String getAdmobId(){
        return admobId;
    }

    public void setAdsImg(String adsImg){
        this.adsImg = adsImg;
    }

    public String getAdsImg(){
        return adsImg;
    }

    public void setPrivacyUrl(String privacyUrl){
        this.privacyUrl = privacyUrl;
    }

    public String getPrivacyUrl(){
        return privacyUrl;
    }

    /**
     * Like every setter here, this stores the value as given, with no null or format check.
     */
    public void setAdmobNativeHome(String admobNativeHome) {
        this.admobNativeHome = admobNativeHome;
    }

    public String getAdmobNativeHome() {
        return admobNativeHome;
    }
}
