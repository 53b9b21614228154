/*
 * Draws a horizontally scrollable 24-hour chart at a fixed pixel size, one 140-pixel column per
 * hour. Each column has a translucent pm2.5 box, a temperature dot joined to its neighbour by a
 * yellow curve, an optional weather icon and a time label. The list constructor builds one
 * HourItem per column from four parallel lists and precomputes each box and dot. A scrolling
 * parent passes its position to setScrollOffset, which maps it to a slider x, picks the current
 * column and redraws. onDraw then paints only the columns near that column, plus a floating slider
 * showing the interpolated temperature.
 */
package com.elvitro.compass.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.elvitro.compass.R;
import com.elvitro.compass.bean.HourItem;
import com.elvitro.compass.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 24小时温度及pm2.5的自定义View，宽高固定。
 * <p>
 * 根据父容器的滚动距离绘制滑动条
 */
public class Today24HourView extends View {

    /**
     * 48 columns of 140 px plus the 80 px margins on each side give exactly the 6880 px width set
     * in init.
     */
    private static final int ITEM_WIDTH = 140;
    private static final int ITEM_SIZE = 48;

    private static final int MARGIN_LEFT_ITEM = 80;
    private static final int MARGIN_RIGHT_ITEM = 80;
    private static final int windyBoxAlpha = 80;
    private static final int windyBoxMinHeight = 20;
    private static final int windyBoxMaxHeight = 80;
    private static final int windyBoxSubHight = 60;
    private static final int bottomTextHeight = 60;

    private Paint pointPaint;  // 温度点
    private Paint linePaint;  // 底部横线、温度曲线
    private Paint windyBoxPaint;  // pm2.5柱形框
    private TextPaint textPaint;  // 时间、温度文字
    private TextPaint textPaint_pm25;  // pm2.5文字
    private Paint bitmapPaint;
    private Paint dashLinePaint;

    private int mWidth;
    private int mHeight;
    /**
     * 温度曲线的上下边界
     */
    private int tempBaseTop, tempBaseBottom;
    /**
     * 相对父容器的，滑动条的距离
     */
    private int maxScrollOffset = 0;
    /**
     * Together with maxScrollOffset, this maps the parent's scroll position to the slider x; see
     * getScrollBarX.
     */
    private int scrollOffset = 0;
    /**
     * Column under the slider; recomputed in setScrollOffset and read by every draw helper to
     * single out the highlighted column.
     */
    private int currentItemIndex = 0;
    private List<HourItem> listItems;
    private int currentWeatherRes = -1;
    /**
     * These defaults are replaced in the list constructor by the data's extremes padded by 3
     * degrees, and they act as the top and bottom of the temperature axis.
     */
    private int maxTemp = 48;
    private int minTemp = -21;
    private int maxWindy = 5, minWindy = 2;
    /**
     * Half-width of the drawn window of columns, rewritten on every pass of onDraw.
     */
    int visibleRange = 5;

    public Today24HourView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    private ArrayList<Integer> tempList;
    private ArrayList<String> timeList;
    private ArrayList<Integer> skyconList;
    private ArrayList<Double> pm25List;

    /**
     * All four lists are parallel and must hold at least ITEM_SIZE entries, since initHourItems
     * reads indexes 0 to 47 of each; an empty tempList makes Collections.max throw.
     */
    public Today24HourView(Context context, ArrayList<Integer> tempList,
                           ArrayList<String> timeList, ArrayList<Integer> skyconList,
                           ArrayList<Double> pm25List) {
        super(context, null);
        this.tempList = tempList;
        this.timeList = timeList;
        this.skyconList = skyconList;
        this.pm25List = pm25List;
        // The 3-degree padding keeps maxTemp - minTemp at least 6, so calculateTempPoint never
        // divides by zero. It must run before init, which places the dots using these limits.
        maxTemp = Collections.max(tempList) + 3;
        minTemp = Collections.min(this.tempList) - 3;

        init();
    }

    public Today24HourView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }


    private void init() {
        // Fixed pixel size, independent of screen density; onMeasure reports exactly these values.
        mWidth = 6880;
        mHeight = 320;
        // With mHeight 320 and bottomTextHeight 60 the curve band runs from y=26 to y=234; it is
        // computed before initHourItems because calculateTempPoint uses it.
        tempBaseTop = (int) ((mHeight - bottomTextHeight) * 0.1);
        tempBaseBottom = (int) ((mHeight - bottomTextHeight) * 0.9);
        initHourItems();
        initPaint();
    }

    private void initPaint() {
        pointPaint = new Paint();
        pointPaint.setColor(Color.WHITE);
        pointPaint.setAntiAlias(true);
        pointPaint.setTextSize(8);
        linePaint = new Paint();
        linePaint.setColor(Color.WHITE);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(5);
        dashLinePaint = new Paint();
        dashLinePaint.setColor(Color.WHITE);
        PathEffect dashPathEffect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
        dashLinePaint.setPathEffect(dashPathEffect);
        dashLinePaint.setStrokeWidth(3);
        dashLinePaint.setAntiAlias(true);
        dashLinePaint.setStyle(Paint.Style.STROKE);
        windyBoxPaint = new Paint();
        windyBoxPaint.setTextSize(1);
        windyBoxPaint.setColor(Color.WHITE);
        windyBoxPaint.setAlpha(windyBoxAlpha);
        windyBoxPaint.setAntiAlias(true);
        textPaint = new TextPaint();
        textPaint.setTextSize(DisplayUtils.sp2px(getContext(), 12));
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint_pm25 = new TextPaint();
        textPaint_pm25.setTextSize(DisplayUtils.sp2px(getContext(), 8));
        textPaint_pm25.setColor(Color.WHITE);
        textPaint_pm25.setAntiAlias(true);
        textPaint_pm25.setTextAlign(Paint.Align.CENTER);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
    }

    public void initHourItems() {
        listItems = new ArrayList<>();
        for (int i = 0; i < ITEM_SIZE; i++) {
            // Column i spans 80 + 140i to 80 + 140i + 139, e.g. i=2 gives 360..499; its box lies
            // between y=250 and the baseline at y=260.
            int left = i * ITEM_WIDTH + MARGIN_LEFT_ITEM;
            int right = left + ITEM_WIDTH - 1;
            int top = 250;
            int bottom = mHeight - bottomTextHeight;
            Rect windyBoxRect = new Rect(left, top, right, bottom);
            Point tempPoint = calculateTempPoint(left, right, tempList.get(i));
            HourItem hourItem = new HourItem();
            hourItem.windyBoxRect = windyBoxRect;
            hourItem.time = timeList.get(i);
            hourItem.windy = pm25List.get(i);
            hourItem.temperature = tempList.get(i);
            hourItem.tempPoint = tempPoint;
            hourItem.res = skyconList.get(i);
            listItems.add(hourItem);
        }
    }

    private Point calculateTempPoint(int left, int right, int temperature) {
        // Linear map of temperature onto the band, with warmer values higher up: for minTemp 10,
        // maxTemp 30 and temperature 20, y = 234 - 0.5 * 208 = 130.
        double y = tempBaseBottom - ((temperature - minTemp) * 1.0 / (maxTemp - minTemp) * (tempBaseBottom - tempBaseTop));
        int centerX = (left + right) / 2;
        int centerY = (int) y;
        return new Point(centerX, centerY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces whatever size the parent's spec allowed, so the view is always 6880x320 px and
        // depends on a scrolling parent to be seen in full.
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each visible column draws its box, dot, icon, incoming curve segment and time label in
        // that order, so later columns overlap earlier ones.
        for (int i = 0; i < listItems.size(); i++) {

            // Only items within visibleRange of the current index are drawn. Near either end of the
            // list the window widens to 8, elsewhere it is 5.
            if (!(currentItemIndex < 3 || currentItemIndex > listItems.size() - 3)) {
                visibleRange = 5;
            } else {
                visibleRange = 8;
            }

            // With current index 10 and range 5, columns 6 to 14 are drawn.
            if (Math.abs(currentItemIndex - i) < visibleRange) {

                Rect windyBoxRect = listItems.get(i).windyBoxRect;
                Point tempPoint = listItems.get(i).tempPoint;
                onDrawBox(canvas, windyBoxRect, i);
                onDrawTemp(canvas, i);
//                 绘制小温度图片
                if (listItems.get(i).res != -1 && i != currentItemIndex) {
                    // The current column's icon is drawn inside the floating slider instead, so it
                    // is skipped here; this icon sits between 5 and 25 dp above the dot.
                    Drawable drawable = ContextCompat.getDrawable(getContext(), listItems.get(i).res);
                    drawable.setBounds(tempPoint.x - DisplayUtils.dip2px(getContext(), 10),
                            tempPoint.y - DisplayUtils.dip2px(getContext(), 25),
                            tempPoint.x + DisplayUtils.dip2px(getContext(), 10),
                            tempPoint.y - DisplayUtils.dip2px(getContext(), 5));
                    drawable.draw(canvas);
                }
                // Draws the segment from the previous column's dot, so the leftmost drawn column
                // still connects to a column outside the window.
                onDrawLine(canvas, i);
                onDrawText(canvas, i);

            }
        }

        // linePaint is shared with onDrawLine, which turns it yellow, so its colour is reset
        // before drawing the baseline.
        linePaint.setColor(Color.WHITE);
        //最底部的长线
        canvas.drawLine(MARGIN_LEFT_ITEM, mHeight - bottomTextHeight, mWidth - MARGIN_RIGHT_ITEM,
                mHeight - bottomTextHeight, linePaint);
    }

    /**
     * 绘制温度点和滑动条点
     *
     * @param canvas
     * @param index
     */
    private void onDrawTemp(Canvas canvas, int index) {
        HourItem item = listItems.get(index);
        Point tempPoint = item.tempPoint;
        canvas.drawCircle(tempPoint.x, tempPoint.y, 10, pointPaint);
        // Only the current column gets the slider, and it is placed at the slider x rather than at
        // the column, so it glides between columns while scrolling.
        if (currentItemIndex == index) {
            //滑动条点位置y轴的放置
            int tempBarY = getTempBarY();
            //滑动条的点
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.hour_24_float);
            drawable.setBounds(getScrollBarX(), tempBarY - DisplayUtils.dip2px(getContext(), 24),
                    getScrollBarX() + ITEM_WIDTH, tempBarY - DisplayUtils.dip2px(getContext(), 4));
            drawable.draw(canvas);

            //绘制滑动条的小点图片
            int res = findCurrentRes(index);
            if (res != -1) {
                Drawable weatherRes = ContextCompat.getDrawable(getContext(), res);
                // The icon is centred horizontally in the right half of the slider, inset on each
                // side by half of what remains of that 70 px half after the 18 dp icon width.
                weatherRes.setBounds(getScrollBarX() + ITEM_WIDTH / 2 + (ITEM_WIDTH / 2 - DisplayUtils.dip2px(getContext(), 18)) / 2, tempBarY - DisplayUtils.dip2px(getContext(), 23), getScrollBarX() + ITEM_WIDTH - (ITEM_WIDTH / 2 - DisplayUtils.dip2px(getContext(), 18)) / 2, tempBarY - DisplayUtils.dip2px(getContext(), 5));
                weatherRes.draw(canvas);
            }

            //绘制滑动条
            int width = ITEM_WIDTH;
            // When an icon occupies the right half, the temperature text is centred in the left
            // half only.
            if (res != -1) {
                width = ITEM_WIDTH / 2;
            }
            Rect rect = new Rect(getScrollBarX(), tempBarY - DisplayUtils.dip2px(getContext(), 24),
                    getScrollBarX() + width,
                    tempBarY - DisplayUtils.dip2px(getContext(), 4));

            //指示滑动条的温度居中
            Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
            // The baseline is placed so that the midpoint of the font's top and bottom lines up
            // with the rect's midpoint, which centres the text vertically.
            int baseline = (rect.bottom + rect.top - fm.bottom - fm.top) / 2;
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(item.temperature + "°", rect.centerX(), baseline, textPaint);
        }
    }

    /**
     * Returns the column's own icon, else the nearest earlier column's icon, else -1; for example,
     * with icons only at columns 0 and 3, index 5 gets the icon of column 3.
     */
    private int findCurrentRes(int i) {
        //先看看现在的i是否有图片
        if (listItems.get(i).res != -1) {
            return listItems.get(i).res;
        }
        //向前面找最近的一个图标
        for (int j = i; j >= 0; j--) {
            if (listItems.get(j).res != -1) {
                return listItems.get(j).res;
            }
        }

        return -1;
    }

    /**
     * 绘制滑动框，以及pm2.5的网格视图
     *
     * @param canvas
     * @param rect
     * @param index
     */
    private void onDrawBox(Canvas canvas, Rect rect, int index) {
        RectF rectF = new RectF(rect);
        HourItem item = listItems.get(index);
        // windyBoxPaint is shared, so its alpha is set on both branches: opaque for the current
        // column and translucent otherwise.
        if (index == currentItemIndex) {
            //现在的位置是滑动框的位置

            windyBoxPaint.setAlpha(255);
            canvas.drawRoundRect(rectF, 4, 4, windyBoxPaint);
            // The pm2.5 label follows the slider x and sits in the 20 dp strip just above the box.
            Rect r = new Rect(getScrollBarX(), rect.top - DisplayUtils.dip2px(getContext(), 20), getScrollBarX() + ITEM_WIDTH, rect.top - DisplayUtils.dip2px(getContext(), 0));
            Paint.FontMetricsInt fm = textPaint_pm25.getFontMetricsInt();
            int baseline = (r.bottom + r.top - fm.bottom - fm.top) / 2;
            //指示滑动条的pm2.5居中
            canvas.drawText("(pm25) " + item.windy, r.centerX(), baseline, textPaint_pm25);
        } else {
            //绘制滑动框方形框
            windyBoxPaint.setAlpha(windyBoxAlpha);
            canvas.drawRoundRect(rectF, 4, 4, windyBoxPaint);
        }


    }

    /**
     * 绘制贝塞尔曲线
     *
     * @param canvas
     * @param index  项目索引
     */
    private void onDrawLine(Canvas canvas, int index) {
        linePaint.setColor(Color.YELLOW);
        linePaint.setStrokeWidth(3);
        Point tempPoint = listItems.get(index).tempPoint;
        if (index != 0) {
            Point lastPoint = listItems.get(index - 1).tempPoint;
            Path path = new Path();
            path.moveTo(lastPoint.x, lastPoint.y);
            // Both control points sit at the segment's midpoint, nudged 7 px up and down, and
            // their order alternates with index parity, so each segment gets a slight S-shaped
            // wiggle that flips direction from column to column.
            if (index % 2 == 0) {
                path.cubicTo((lastPoint.x + tempPoint.x) / 2, (lastPoint.y + tempPoint.y) / 2 - 7, (lastPoint.x + tempPoint.x) / 2, (lastPoint.y + tempPoint.y) / 2 + 7, tempPoint.x, tempPoint.y);
            } else {
                path.cubicTo((lastPoint.x + tempPoint.x) / 2, (lastPoint.y + tempPoint.y) / 2 + 7,
                        (lastPoint.x + tempPoint.x) / 2, (lastPoint.y + tempPoint.y) / 2 - 7, tempPoint.x,
                        tempPoint.y);
            }
            canvas.drawPath(path, linePaint);
        }
    }

    /**
     * 从 滑动框下面绘制 时间
     *
     * @param canvas
     * @param index
     */
    private void onDrawText(Canvas canvas, int index) {
        Rect windyBoxRect = listItems.get(index).windyBoxRect;
        //时间文字所在的区域
        Rect rect = new Rect(windyBoxRect.left, windyBoxRect.bottom,
                windyBoxRect.right, windyBoxRect.bottom + bottomTextHeight);
        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
        int baseline = (rect.bottom + rect.top - fm.bottom - fm.top) / 2;
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(listItems.get(index).time, rect.centerX(), baseline, textPaint);
    }

    /**
     * Draws the padded axis limits at the given horizontal position, so a caller passing its
     * current scroll x keeps them pinned to the visible left edge.
     */
    public void drawLeftTempText(Canvas canvas, int scrollX) {
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(maxTemp + "°", scrollX + DisplayUtils.dip2px(getContext(), 6), tempBaseTop, textPaint);
        canvas.drawText(minTemp + "°", scrollX + DisplayUtils.dip2px(getContext(), 6), tempBaseBottom, textPaint);
    }

    /**
     * 滚动条
     *
     * @param scrollOffset    父容器距离
     * @param maxScrollOffset
     */
    public void setScrollOffset(int scrollOffset, int maxScrollOffset) {
        // Both fields must be stored before calculateItemIndex runs, because it reads them through
        // getScrollBarX.
        this.maxScrollOffset = maxScrollOffset;
        this.scrollOffset = scrollOffset;
        this.currentItemIndex = calculateItemIndex(scrollOffset);
        invalidate();
    }

    /**
     * Picks the first column whose threshold, its left edge plus half a column, lies beyond the
     * slider x; the thresholds are 150, 290, 430 and so on, so a slider x of 220 gives column 1,
     * and anything past the last threshold gives 47.
     */
    private int calculateItemIndex(int scrollOffset) {

        int scrollBarX = getScrollBarX();
        int total = MARGIN_LEFT_ITEM - ITEM_WIDTH / 2;
        for (int i = 0; i < ITEM_SIZE; i++) {
            total += ITEM_WIDTH;
            if (scrollBarX < total) {
                return i;
            }
        }
        return ITEM_SIZE - 1;
    }

    /**
     * 计算滑动条的 X 坐标
     *
     * @return
     */
    private int getScrollBarX() {
        // Maps scroll 0..maxScrollOffset linearly onto 80..6660, the left edges of the first and
        // last columns; halfway gives 80 + 3290 = 3370. maxScrollOffset must be non-zero.
        return scrollOffset * ((ITEM_SIZE - 1) * ITEM_WIDTH) / maxScrollOffset + MARGIN_LEFT_ITEM;
    }

    private int getTempBarY() {
        int scrollBarX = getScrollBarX();
        int total = MARGIN_LEFT_ITEM;
        Point currentStartTemp = null;
        int i = 0;
        // Unlike calculateItemIndex, the thresholds here are the columns' right edges (220, 360
        // and so on). The loop finds the column containing the slider x, and the code interpolates
        // toward the next column's dot: a slider x of 150 in column 0 gives the y halfway between
        // dots 0 and 1. The last column returns its own dot.
        for (; i < ITEM_SIZE; i++) {
            total += ITEM_WIDTH;
            if (scrollBarX < total) {
                currentStartTemp = listItems.get(i).tempPoint;
                break;
            }
        }
        if (i + 1 < ITEM_SIZE && currentStartTemp != null) {
            Point currentEndTemp = listItems.get(i + 1).tempPoint;
            Rect windyBoxRect = listItems.get(i).windyBoxRect;
            int barY = (int) (currentStartTemp.y + (1.0 * (scrollBarX - windyBoxRect.left) / ITEM_WIDTH) * (currentEndTemp.y - currentStartTemp.y));
            return barY;
        }
        return listItems.get(ITEM_SIZE - 1).tempPoint.y;
    }

}
