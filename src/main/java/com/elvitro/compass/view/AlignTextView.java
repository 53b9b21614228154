package com.elvitro.compass.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView for the warning text: lines justified on API 26 and above.
 */
public class AlignTextView extends AppCompatTextView {
    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setJustificationMode exists only from API 26. Older versions keep the default alignment.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            setJustificationMode(android.text.Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
    }
}
