package app.data;

import com.google.android.gms.internal.ads.e1_2;

/**
 * Mutable holder whose fields stay false and null until assigned.
 */
public final class StatusHolder {
    public boolean connected;
    public String message;
    public e1_2 adData;


}
