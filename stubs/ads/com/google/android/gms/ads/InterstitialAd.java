// Stand-in for AdMob's InterstitialAd (the SDK is not served): its load answers onAdLoaded (see
// AdRequest); show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * Ignores the ID, which AdMob requires before loadAd.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        adRequest.answerLoaded(() -> {
            loaded = true;
            return adListener;
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
    }
}
