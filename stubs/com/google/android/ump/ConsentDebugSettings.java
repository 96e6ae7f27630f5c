// Stand-in for the consent SDK's debug settings held by app.data.StatusHolder; no member is called.
package com.google.android.ump;

public class ConsentDebugSettings {
}
