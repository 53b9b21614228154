/*
 * Binds two RulerView instances and switches the second one to inches; the first keeps the view's
 * default scale.
 */
package com.elvitro.compass.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvitro.compass.R;
import com.elvitro.compass.view.RulerView;

/**
 * 尺子：左边厘米尺，右边英寸尺
 */
public class RulerActivity extends AppCompatActivity {
    @BindView(R.id.rulerViewCm)
    RulerView rulerViewCm;
    @BindView(R.id.rulerViewFoot)
    RulerView rulerViewFoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ruler);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, because the field is null until binding fills it.
        rulerViewFoot.setInch(true);
    }
}
