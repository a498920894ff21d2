package com.drarivik.browser.screen;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cmcm.assistant.R;

/**
 * The guide FileUtils3 lays over the system's auto-start settings page: one line telling the
 * user to allow the browser there; a tap closes it.
 */
public class KAutoStartGuidActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView guide = new TextView(this);
        guide.setGravity(Gravity.CENTER);
        guide.setText(R.string.auto_start_guide);
        guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(guide);
    }
}
