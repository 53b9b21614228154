/*
 * Shows a text page titled with the about string; the body is the app name, then a line of the
 * version label and the installed version name.
 */
package com.elvitro.compass.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.elvitro.compass.R;
import com.elvitro.compass.util.SystemCallUtils;

/**
 * The app's name and version.
 */
public class AboutActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the text-page layout with InstructionsActivity; only the title and body text
        // differ, and the back arrow simply finishes the activity.
        setContentView(R.layout.activity_text_page);
        findViewById(R.id.action_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.action_title)).setText(R.string.about);
        ((TextView) findViewById(R.id.tv_content)).setText(getString(R.string.app_name) + "\n"
                + getString(R.string.current_version) + "：" + SystemCallUtils.getVersionName(this));
    }
}
