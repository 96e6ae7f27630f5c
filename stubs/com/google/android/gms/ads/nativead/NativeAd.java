// Stand-in for AdMob's NativeAd and its loaded listener (no native ad is ever loaded).
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
