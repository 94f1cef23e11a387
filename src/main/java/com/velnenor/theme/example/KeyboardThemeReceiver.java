/*
 * Broadcast receiver with an empty onReceive, so any broadcast delivered to it is ignored.
 */
package com.velnenor.theme.example;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class KeyboardThemeReceiver extends BroadcastReceiver {

    public KeyboardThemeReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

    }

}
