package com.elvitro.compass.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The current temperature with the weather text after it (a span set by WeatherFragment).
 */
public class TemperatureTextView extends AppCompatTextView {
    /**
     * This view has only the XML constructor, so it can be created only from a layout.
     */
    public TemperatureTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
