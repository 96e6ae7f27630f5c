/*
 * Mutable holder for a connected flag, a message and consent debug settings.
 */
package app.data;

import com.google.android.ump.ConsentDebugSettings;

public final class StatusHolder {
    public boolean connected;
    public String message;
    public ConsentDebugSettings adData;


}
