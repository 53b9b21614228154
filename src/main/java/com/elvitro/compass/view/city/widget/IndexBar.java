/*
 * Runs the letter strip beside a pinyin-sorted list. setmSourceDatas keeps the rows and, when
 * setNeedRealIndex(true) was set first, rebuilds the letters from the rows' tags. onDraw spaces
 * the letters evenly over the padded height. onTouchEvent maps the touch y to a letter, shows it
 * in the hint view and scrolls the layout manager to the first row with that tag; the hint hides
 * when the touch ends. DataHelper.sortSourceDatas writes the tags that setmSourceDatas and the
 * touch lookup read, so it runs before them.
 */
package com.elvitro.compass.view.city.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.elvitro.compass.bean.BaseIndexPinyinBean;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The side index of the city list: one letter per row. Touching a letter shows it in the hint
 * view and scrolls the list to the first row filed under it. With the real index only the letters
 * the data holds are shown, in the data's order; otherwise A-Z and #.
 */
public class IndexBar extends View {
    private static final List<String> INDEX_STRING = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DataHelper mDataHelper = new DataHelper();
    /**
     * Starts as A-Z plus # and stays that way unless setmSourceDatas replaces it in real-index
     * mode.
     */
    private List<String> mIndexDatas = INDEX_STRING;
    private List<? extends BaseIndexPinyinBean> mSourceDatas;
    private TextView mPressedShowTextView;
    private boolean isNeedRealIndex;
    private LinearLayoutManager mLayoutManager;
    /**
     * The number of list rows ahead of the data, added to a data index when scrolling.
     */
    private int mHeaderViewCount;

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.GRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public IndexBar setmPressedShowTextView(TextView pressedShowTextView) {
        mPressedShowTextView = pressedShowTextView;
        return this;
    }

    /**
     * Read only inside setmSourceDatas, so it must be set before that call.
     */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        isNeedRealIndex = needRealIndex;
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    public IndexBar setHeaderViewCount(int headerViewCount) {
        mHeaderViewCount = headerViewCount;
        return this;
    }

    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        mSourceDatas = sourceDatas;
        // Tags keep the order they first appear in. With sorted data, tags B, B, S, # give B, S,
        // #.
        if (isNeedRealIndex) {
            mIndexDatas = new ArrayList<>();
            for (BaseIndexPinyinBean bean : sourceDatas) {
                if (!mIndexDatas.contains(bean.getBaseIndexTag())) {
                    mIndexDatas.add(bean.getBaseIndexTag());
                }
            }
        }
        return this;
    }

    public DataHelper getDataHelper() {
        return mDataHelper;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each letter gets an equal cell; for example, 540 px of inner height for 27 letters gives
        // 20 px cells.
        float cell = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / mIndexDatas.size();
        for (int i = 0; i < mIndexDatas.size(); i++) {
            // Subtracting half of ascent plus descent centres each glyph on the middle of its
            // cell.
            canvas.drawText(mIndexDatas.get(i), getWidth() / 2f, getPaddingTop() + cell * (i + 0.5f) - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // For example, with 540 px inner height, 27 letters and y 105 below the top
                // padding: 105 / 540 × 27 = 5.25, index 5, which is "F". Touches above or below
                // the bar clamp to the first or last letter.
                int index = (int) ((event.getY() - getPaddingTop()) / (getHeight() - getPaddingTop() - getPaddingBottom()) * mIndexDatas.size());
                String tag = mIndexDatas.get(Math.max(0, Math.min(mIndexDatas.size() - 1, index)));
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.VISIBLE);
                    mPressedShowTextView.setText(tag);
                }
                if (mLayoutManager != null && mSourceDatas != null) {
                    // A linear scan finds the first row with the tag, and offset 0 puts that row
                    // at the top. A letter that no row carries does not scroll.
                    for (int i = 0; i < mSourceDatas.size(); i++) {
                        if (tag.equals(mSourceDatas.get(i).getBaseIndexTag())) {
                            mLayoutManager.scrollToPositionWithOffset(i + mHeaderViewCount, 0);
                            break;
                        }
                    }
                }
                break;
            // Up, cancel and any other action hide the hint.
            default:
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.GONE);
                }
                break;
        }
        // Consuming every event keeps move events arriving after the first touch.
        return true;
    }

    /**
     * Files rows by the pinyin of their target text: the first letter is the index tag (# for
     * anything that does not start with A-Z), and the rows are sorted by pinyin with # last.
     */
    public static class DataHelper {
        private final HanyuPinyinOutputFormat mFormat = new HanyuPinyinOutputFormat();

        DataHelper() {
            mFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
            mFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        }

        /**
         * Each character becomes its first pinyin reading, uppercase and without tone. Characters
         * with no reading, such as Latin letters or digits, are kept and uppercased, so "ab1"
         * gives "AB1". A format error is logged and treated as no reading.
         */
        private String getPinyin(String text) {
            StringBuilder pinyin = new StringBuilder();
            for (char c : text.toCharArray()) {
                String[] readings = null;
                try {
                    readings = PinyinHelper.toHanyuPinyinStringArray(c, mFormat);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
                pinyin.append(readings != null && readings.length > 0 ? readings[0] : String.valueOf(Character.toUpperCase(c)));
            }
            return pinyin.toString();
        }

        public void sortSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
            for (BaseIndexPinyinBean bean : datas) {
                String pinyin = getPinyin(bean.getTarget());
                bean.setBaseIndexPinyin(pinyin);
                // The tag is the pinyin's first character when it is A-Z. Empty targets, and ones
                // starting with a digit or symbol, go under #.
                String first = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1);
                bean.setBaseIndexTag(first.matches("[A-Z]") ? first : "#");
            }
            // Rows under # come after all lettered rows; within each group, rows sort by their
            // full pinyin string.
            Collections.sort(datas, new Comparator<BaseIndexPinyinBean>() {
                @Override
                public int compare(BaseIndexPinyinBean a, BaseIndexPinyinBean b) {
                    boolean aOther = "#".equals(a.getBaseIndexTag());
                    boolean bOther = "#".equals(b.getBaseIndexTag());
                    if (aOther != bOther) {
                        return aOther ? 1 : -1;
                    }
                    return a.getBaseIndexPinyin().compareTo(b.getBaseIndexPinyin());
                }
            });
        }
    }
}
