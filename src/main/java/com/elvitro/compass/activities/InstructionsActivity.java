/*
 * Shows the fixed instructions text in the shared text-page layout, with a back arrow that closes
 * the activity.
 */
package com.elvitro.compass.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.elvitro.compass.R;

/**
 * How to hold and calibrate the compass.
 */
public class InstructionsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_page);
        // Only the title string and the body string differ from AboutActivity.
        findViewById(R.id.action_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.action_title)).setText(R.string.instructions);
        ((TextView) findViewById(R.id.tv_content)).setText(R.string.instructions_text);
    }
}
