/*
 * Shows the main layout and ties three of its buttons to screens, so a tap starts the apply,
 * how-to-use or privacy activity.
 */
package com.velnenor.theme.example;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        openOnClick(R.id.buttonApply, KeyboardApply.class);
        openOnClick(R.id.buttonHowToUse, ActivityHowToUse.class);
        openOnClick(R.id.buttonPrivacy, PrivacyActivity.class);
    }

    /**
     * Each tap starts a fresh Intent with no extras and leaves this activity open beneath the new
     * screen. The id must exist in activity_main, or setOnClickListener is called on null and
     * throws NullPointerException.
     */
    private void openOnClick(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }
}
