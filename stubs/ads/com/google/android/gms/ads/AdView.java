// Stand-in for AdMob's banner AdView (the SDK is not served): a blank view; its load answers onAdLoaded
// (see AdRequest).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Skips AdMob's throw when size or unit ID is unset.
     */
    public void loadAd(AdRequest adRequest) {
        adRequest.answerLoaded(() -> adListener);
    }
}
