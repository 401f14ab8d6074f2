/*
 * Crash screen built entirely in code: a message and a restart button laid out vertically and
 * centred, with the crash library's config read from the launching intent.
 */
package com.pelnetro.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnetro.common.R;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

/** Shown after a crash (CustomActivityOnCrash's error activity): restart or close the app. */
public class CustomErrorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once and captured by the click handler; it is null when the intent carries no
        // config.
        final CaocConfig config = CustomActivityOnCrash.getConfigFromIntent(getIntent());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView message = new TextView(this);
        message.setText(R.string.common_crash_tip);
        root.addView(message);
        Button restart = new Button(this);
        restart.setText(R.string.common_crash_restart);
        restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a config there is nothing to restart with, so the button only closes
                // this screen.
                if (config == null) {
                    finish();
                } else {
                    CustomActivityOnCrash.restartApplication(CustomErrorActivity.this, config);
                }
            }
        });
        root.addView(restart);
        setContentView(root);
    }
}
