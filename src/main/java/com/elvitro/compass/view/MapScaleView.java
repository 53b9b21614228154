/*
 * Draws a map scale bar: a text label centred above a horizontal line that is lineWidth pixels
 * long and has short ticks at each end. onMeasure sizes the view from the line width and the last
 * measured text bounds and records the height in viewHeight. onDraw then places the text and the
 * line from that height. Drawing happens only while the label is non-empty and lineWidth is
 * non-zero. destroy() drops the paints, bounds and text, after which onDraw returns at once
 * because text is null.
 */
package com.elvitro.compass.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public final class MapScaleView extends View {

    //比例尺的文本
    private String text = "";

    //比例尺长度
    private static final int maxWidth = 200;
    private int lineWidth = 50;

    //1 dp
    private float dp1 = 0;

    private static final float number = 1.0f;

    private Paint linePaint;
    private Paint textPaint;
    //measure text width
    private Rect rect;

    private int viewHeight;

    //levels
    private final int[] level = new int[]{10000000, 5000000, 2000000, 1000000,
            500000, 200000, 100000, 50000, 30000, 20000, 10000, 5000, 2000, 1000,
            500, 200, 100, 50, 25, 10, 5};

    public MapScaleView(Context context) {
        this(context, null);
    }

    public MapScaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapScaleView(Context context, AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * rect starts 10 pixels tall, so measuring before any text has been drawn still reserves room
     * for a label.
     */
    private void init(Context context) {
        // init text rectangle bounds
        rect = new Rect(0, 0, 0, 10);

        // paint settings
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.BLACK);
        linePaint.setStrokeWidth(2.0f);
        linePaint.setStyle(Paint.Style.STROKE);

        // paint settings
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(20);

        //1 dp
        dp1 = getDp1(context);
    }

    public void destroy() {
        linePaint = null;
        textPaint = null;
        rect = null;
        text = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (text == null || text.equals("")) {
            return;
        }
        if (lineWidth == 0) {
            return;
        }
        textPaint.getTextBounds(text, 0, text.length(), rect); // measure text
        // The text baseline sits just under the measured text height. For example, viewHeight 30
        // and a text height of 10 give txtTop 22. The line y is then 22 + 10 - 5 = 27, with ticks
        // running from 27 - 3·dp1 down to 28.
        int txtTop = viewHeight - rect.height() + 2;
        // x = (lineWidth - textWidth) / 2 centres the label over the line; a label wider than the
        // line starts at a negative x.
        canvas.drawText(text, (lineWidth - rect.width()) / 2, txtTop, textPaint); // draw text at the top of the view
        // draw the line rectangle below the text
        int top = txtTop + rect.height() - 5;
        //左侧竖线
        canvas.drawLine(1, top - dp1 * 3, 1, top + 1, linePaint);
        //水平线（比例尺长度）
        canvas.drawLine(1, top - 1, lineWidth, top - 1, linePaint);
        //右侧竖线
        canvas.drawLine(lineWidth, top - dp1 * 3, lineWidth, top + 1, linePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Get the width measurement
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Outside EXACTLY, the width is the larger of line and text plus 2. For example, max(50,
        // 0) + 2 = 52 before any text has been measured. AT_MOST caps this at the offered size.
        if (widthMode != MeasureSpec.EXACTLY) {
            int neededWidth = Math.max(lineWidth, rect.width()); // get the width of the text and bottom line
            neededWidth += 0 + 2; // plus some for padding
            if (widthMode == MeasureSpec.AT_MOST) { // Can't be bigger than...
                width = Math.min(neededWidth, width);
            } else {
                width = neededWidth;
            }
        }
        viewHeight = getHeightSize(heightMeasureSpec);
        // MUST CALL THIS
        setMeasuredDimension(width, viewHeight);
    }

    private int getHeightSize(int heightMeasureSpec) {
        int height = 0;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int neededHeight = 0;
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                height = MeasureSpec.getSize(heightMeasureSpec);
                break;
            case MeasureSpec.AT_MOST:
                // AT_MOST returns the needed height without comparing it with the offered limit.
                // With a text height of 10 and dp1 of 3, that is 10 + 5 + 9 + 1 = 25.
                neededHeight = (int) (rect.height() + 5 + 3 * dp1 + 1);
                height = neededHeight;
                break;
            case MeasureSpec.UNSPECIFIED:
                neededHeight = (int) (rect.height() + 5 + 3 * dp1 + 1);
                height = Math.max(neededHeight, MeasureSpec.getSize(heightMeasureSpec));
                break;
            default:
                break;
        }
        return height;
    }

    /**
     * Integer division truncates kilometres: 999 gives "999m", 1500 gives "1km".
     */
    public static String formatDistance(int meters) {
        return meters < 1000 ? meters + "m" : (meters / 1000 + "km");
    }

    public static int getDp1(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float density = dm.density;
        // Rounds one dp to whole pixels. For example, density 2.75 gives (int) 3.25 = 3.
        return (int) (density * 1 + 0.5f);
    }
}
