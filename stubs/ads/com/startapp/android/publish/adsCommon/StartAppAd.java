// Stand-in for StartApp's StartAppAd (the SDK is not served): shows no splash and no ad.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {

    public static void disableSplash() {
    }

    public static void showAd(Context context) {
    }
}
