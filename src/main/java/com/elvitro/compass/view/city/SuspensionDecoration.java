/*
 * Keeps list rows grouped under titles. getItemOffsets leaves a strip of mTitleHeight above each
 * row that starts a new tag, and onDraw paints that row's title into the strip. onDrawOver paints
 * the title of the top visible row over the list, so it stays fixed while the list scrolls.
 * Positions are adapter positions, and the first mHeaderViewCount of them have no title. The data
 * list must be in the adapter's order. The setters return this, so they can be chained.
 */
package com.elvitro.compass.view.city;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.compass.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * Draws a title above the first row of each index letter (rows whose title differs from the row
 * before) and keeps the title of the top visible row pinned at the top of the list.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    /**
     * The list is only referenced, never copied, and is read on every layout and draw.
     */
    private List<? extends BaseIndexPinyinBean> mDatas;
    /**
     * One paint is shared by the strip background and the text, with its colour switched between
     * them.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();
    private int mTitleHeight;
    private int mColorTitleBg;
    private int mColorTitleFont;
    private int mHeaderViewCount;

    public SuspensionDecoration(Context context, List<? extends BaseIndexPinyinBean> datas) {
        mDatas = datas;
    }

    public SuspensionDecoration setmTitleHeight(int titleHeight) {
        mTitleHeight = titleHeight;
        return this;
    }

    public SuspensionDecoration setColorTitleBg(int colorTitleBg) {
        mColorTitleBg = colorTitleBg;
        return this;
    }

    public SuspensionDecoration setTitleFontSize(int titleFontSize) {
        mPaint.setTextSize(titleFontSize);
        return this;
    }

    public SuspensionDecoration setColorTitleFont(int colorTitleFont) {
        mColorTitleFont = colorTitleFont;
        return this;
    }

    public SuspensionDecoration setHeaderViewCount(int headerViewCount) {
        mHeaderViewCount = headerViewCount;
        return this;
    }

    public SuspensionDecoration setmDatas(List<? extends BaseIndexPinyinBean> datas) {
        mDatas = datas;
        return this;
    }

    /**
     * The title of the row at this list position, or null for the rows before the data.
     */
    private String getTag(int position) {
        // For example, with one header, position 0 maps to index -1 and gets null, while position
        // 1 maps to the first data row.
        int index = position - mHeaderViewCount;
        if (mDatas == null || index < 0 || index >= mDatas.size()) {
            return null;
        }
        return mDatas.get(index).getSuspensionTag();
    }

    private boolean isFirstOfTag(int position) {
        String tag = getTag(position);
        // The first data row always starts a group; any other row starts one when its tag differs
        // from the row above. With tags A, A, B, the first and third rows get titles. Header rows
        // and out-of-range positions, including -1 for a row being removed, never do.
        return tag != null && (position == mHeaderViewCount || !tag.equals(getTag(position - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the top is offset, which pushes a group's first row down by one strip height.
        outRect.set(0, isFirstOfTag(parent.getChildAdapterPosition(view)) ? mTitleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (isFirstOfTag(position)) {
                // The title fills the gap that getItemOffsets left above the child.
                drawTitle(c, parent, child.getTop() - mTitleHeight, getTag(position));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only LinearLayoutManager is used to find the first visible row; with other managers no
        // title is pinned.
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        // An empty list or a header at the top gives a null tag here, so no title is pinned.
        String tag = getTag(((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition());
        if (tag != null) {
            // The title is drawn at the list's top padding, over the rows.
            drawTitle(c, parent, parent.getPaddingTop(), tag);
        }
    }

    private void drawTitle(Canvas c, RecyclerView parent, int top, String tag) {
        mPaint.setColor(mColorTitleBg);
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mTitleHeight, mPaint);
        mPaint.setColor(mColorTitleFont);
        mPaint.getTextBounds(tag, 0, tag.length(), mBounds);
        // The text is inset a third of the strip height from the left and centred vertically from
        // its measured bounds. For example, a 60 px strip with 20 px tall text puts the baseline
        // at top + 40.
        c.drawText(tag, parent.getPaddingLeft() + mTitleHeight / 3f,
                top + mTitleHeight / 2f + mBounds.height() / 2f, mPaint);
    }
}
