// Stand-in for AdMob's NativeAdOptions (+Builder): options of a native ad request.
package com.google.android.gms.ads.formats;

public class NativeAdOptions {
    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
