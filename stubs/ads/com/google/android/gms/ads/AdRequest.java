// Stand-in for AdMob's AdRequest (the SDK is not served): built empty. A load answers onAdLoaded later
// on the main thread, as the SDK does, to the listener set by then.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

public final class AdRequest {

    private AdRequest() {
    }

    /**
     * Always answers onAdLoaded; AdMob can instead call onAdFailedToLoad.
     */
    void answerLoaded(Supplier<AdListener> listenerThen) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener listener = listenerThen.get();
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
