/*
 * Displays the how-to-use screen by inflating its layout; it holds no state and has no other
 * behavior.
 */
package com.velnenor.theme.example;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class ActivityHowToUse extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_use);
    }
}
