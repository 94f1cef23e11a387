/*
 * Shows a splash layout, starts a GetConf request for this app's package with this activity as its
 * listener, and opens MainActivity after a five-second countdown. Both listener callbacks are
 * empty, so the request's outcome never changes this screen. Only the timer drives navigation, and
 * onDestroy cancels it.
 */
package com.velnenor.theme.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;

import com.velnenor.theme.example.packageConf.BundleData;
import com.velnenor.theme.example.packageConf.GetConf;

import java.util.List;

public class ActivitySplash extends AppCompatActivity implements GetConf.Listener {

    static Activity currentActivity;
    private CountDownTimer timer;

    @Override
    public void onErrorInter() {
    }

    @Override
    public void onLoadedInter(List<BundleData> bundleDatas) {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        String packageName = getApplicationContext().getPackageName();
        new GetConf(this).execute("http://config-server.example/launcherconf.php?p=" + packageName);
        /*
        creating a countdown timer that switches to the main activity after five seconds
         */
        timer = new CountDownTimer(5000, 1000) {
            public void onTick(long millisUntilFinished) {
                // not using
            }

            // Runs once when 5000 ms have passed. The 1000 ms tick interval only matters to
            // onTick, which does nothing. finish() keeps Back from returning to the splash.
            public void onFinish() {
                Intent i = new Intent(ActivitySplash.this.getBaseContext(), MainActivity.class);
                startActivity(i);
                finish();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from starting MainActivity after the splash has been
        // destroyed, for example when the user leaves within the five seconds.
        timer.cancel();
        super.onDestroy();
    }

}
