/*
 * Base for screens built inside one shared shell layout. onCreate sets the shell and status bar
 * handling, then calls intentData, initView, initData and initEvent in that order. initView
 * inflates the subclass layout from getLayoutId into the shell's content area. The title bar is
 * configured through setTitleBar and the setters that follow it. A single reused ProgressDialog
 * backs showDialog and hideDialog, and onDestroy dismisses it.
 */
package com.elvitro.compass.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elvitro.compass.R;
import com.elvitro.compass.util.DisplayUtils;
import com.elvitro.compass.util.TitleBarUtil;

import java.lang.ref.WeakReference;

/**
 * Activity的基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set in initView, so it is null before that hook runs; the dialog and startActivity helpers
     * read it.
     */
    public Context mContext;
    private ProgressDialog progressDialog = null;
    /**
     * Static, so it holds the content container of whichever activity ran initView last. onDestroy
     * sets it back to null.
     */
    public static RelativeLayout rlLayout;
    /**
     * The title bar views below are found only by setTitleBar or the lazy lookups. Setters that
     * use them depend on that having happened.
     */
    protected ProgressBar pbLoad;
    protected TextView tvTitle;
    protected FrameLayout flLeftBack;
    protected FrameLayout flRightGo;
    protected TextView tvRightText;
    private ImageView iv_right;
    protected TextView tvLeftText;
    protected RelativeLayout rlTitle;
    private LinearLayout vBar;
    private LinearLayout llLayout;
    protected View layoutView;

    //分页
    protected int pageNumber = 1;
    /**
     * Paging state for subclasses: pages start at 1 with 20 items each. Nothing in this class
     * changes these values.
     */
    protected int pageSize = 20;
    protected boolean isLoadMore = false;
    protected boolean isNextPage = true;

    //公共数据
    protected String mLlTude;
    protected String mCityName;
    protected String mStreet;
    protected boolean isInstance = true;
    protected String mBackdata;

    /**
     * Stays 0 until the layout callback registered by getTitleHeight has run.
     */
    protected int titleHeight;

    /**
     * Kept so the argument-less init hooks can read the restored state.
     */
    protected Bundle savedInstanceState;

    /**
     * Holds the activity only weakly, so queued messages do not keep a finished activity alive.
     * handleMessages is static, so every message reaches this class's empty version, and a
     * same-named static method in a subclass does not replace it.
     */
    public static class MyHandler extends Handler {
        WeakReference<Activity> mActivityReference;

        public MyHandler(Activity activity) {
            mActivityReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            handleMessages(msg);
        }
    }

    protected static void handleMessages(Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;

        // The shell must be set before findViewById can locate view_bar. The hooks that follow run
        // only after it exists.
        setContentView(R.layout.common_activity_base);//设置布局
        /**设置透明状态栏*/
        TitleBarUtil.setTransparencyStatusBar(this,true);
        TitleBarUtil.setStatusBarViewHeight(this,findViewById(R.id.view_bar));

        // intentData runs before initView so extras can be read before views are built. initView
        // runs before initData and initEvent so they find views.
        intentData();
        initView();
        initData();
        initEvent();
    }


    /**
     * The layout returned here is inflated into rl_layout at full width and height.
     */
    public abstract int getLayoutId();

    public void intentData() {

    }

    /**
     * An override must call super, or mContext, rlLayout, rlTitle, vBar and layoutView stay null.
     * The layout is inflated with no parent, so its size is set explicitly before it is added.
     */
    public void initView() {
        mContext = this;
        rlLayout = findViewById(R.id.rl_layout);
        rlTitle = findViewById(R.id.rl_title);
        vBar = findViewById(R.id.v_bar);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutView = View.inflate(mContext, getLayoutId(), null);
        layoutView.setLayoutParams(params);
        rlLayout.addView(layoutView);
    }

    public void initData() {

    }

    public void initEvent() {

    }

    /**
     * 显示dialog
     *
     * @param message
     */
    protected void showDialog(final String message) {
        // The dialog is created on first use and reused afterward. Its dismiss listener routes to
        // onDismissDialog. A null or empty message falls back to the default text.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                public void onDismiss(DialogInterface dialog) {
                    onDismissDialog();
                }
            });
        }
        // Touches outside do not close the dialog, while the back key still can.
        progressDialog.setCanceledOnTouchOutside(false);
        String messageStr = message;
        if (TextUtils.isEmpty(messageStr)) {
            messageStr = "正在加载中,请稍后...";
        }
        progressDialog.setMessage(messageStr);
        progressDialog.show();
    }

    /**
     * 隐藏dialog
     */
    protected void hideDialog() {
        // Does nothing when showDialog has never run.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * dialog取消事件
     */
    protected void onDismissDialog() {

    }

    /**
     * 标题栏（设置后将显示在页面）
     *
     * @param titleText        标题栏文字
     * @param leftText         左侧文字
     * @param leftDrawableId   左侧背景图
     * @param rightText        右侧文字
     * @param rightDrawableId  右侧背景图
     * @param rightOnClickListener 右侧点击事件
     */
    protected void setTitleBar(boolean isHideTitleBar, String titleText, String leftText, String rightText, int leftDrawableId, int rightDrawableId, View.OnClickListener rightOnClickListener) {

        // Views are looked up only for the parts that are supplied: with null leftText and a 0
        // left drawable, tvLeftText stays null. Hiding the bar hides only rlTitle, not vBar.
        if (isHideTitleBar) {
            rlTitle.setVisibility(View.GONE);
        } else {
            pbLoad = findViewById(R.id.pb_load);
            if (titleText != null) {
                tvTitle = findViewById(R.id.tv_title);
                tvTitle.setText(titleText);
            }
            if (leftDrawableId != 0 || leftText != null) {
                tvLeftText = findViewById(R.id.tv_left_text);
            }

            // Text plus icon puts the icon left of the text with explicit bounds. Text alone gets
            // 30-pixel side margins. An icon alone becomes the view's background.
            if (leftDrawableId != 0 && leftText != null) {
                Drawable drawable = getResources().getDrawable(leftDrawableId);
                // 必须设置图片大小，否则不显示
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvLeftText.setCompoundDrawables(drawable, null, null, null);// 设置左图标
                tvLeftText.setCompoundDrawablePadding(12);

                tvLeftText.setGravity(Gravity.CENTER);
                tvLeftText.setText(leftText);
                tvLeftText.setBackgroundResource(0);
            } else if (leftText != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                params.leftMargin = 30;
                params.rightMargin = 30;
                tvLeftText.setGravity(Gravity.CENTER);
                tvLeftText.setLayoutParams(params);
                tvLeftText.setText(leftText);
                tvLeftText.setBackgroundResource(0);
            } else if (leftDrawableId != 0) {
                Drawable drawable = getResources().getDrawable(leftDrawableId);
                tvLeftText.setBackground(drawable);
            }
            if (rightDrawableId != 0 || rightText != null) {
                tvRightText = findViewById(R.id.tv_right_text);
                iv_right = findViewById(R.id.iv_right);
            }
            // On the right, text plus icon share the text view. An icon alone goes to iv_right and
            // hides the text view.
            if (rightText != null && rightDrawableId != 0) {
                Drawable drawable = getResources().getDrawable(rightDrawableId);
                // 必须设置图片大小，否则不显示
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvRightText.setCompoundDrawables(drawable, null, null, null);// 设置左图标
                tvRightText.setCompoundDrawablePadding(3);
                tvRightText.setText(rightText);
            } else if (rightText != null) {
                tvRightText.setText(rightText);
            } else if (rightDrawableId != 0) {
                iv_right.setImageResource(rightDrawableId);
                tvRightText.setVisibility(View.GONE);
            }
            // Every non-hidden bar gets a back area that runs onLeftClick and then finishes the
            // activity.
            flLeftBack = findViewById(R.id.fl_left_back);
            flLeftBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLeftClick();
                    finish();
                }
            });
            // The right tap area is wired only when a listener is given.
            if (rightOnClickListener != null) {
                flRightGo = findViewById(R.id.fl_right);
                flRightGo.setOnClickListener(rightOnClickListener);
            }
        }
    }

    public void setTitleBackground(int BackgroundResource) {
        // 0 is ignored. Otherwise the resource goes to both the title and v_bar so the two strips
        // match.
        if (BackgroundResource != 0) {
            rlTitle.setBackgroundResource(BackgroundResource);
            vBar.setBackgroundResource(BackgroundResource);
        }
    }

    /**
     * Relies on setTitleBar having been given a title, which is what sets tvTitle.
     */
    public void setTitleText(String s) {
        if (s != null) {
            tvTitle.setText(s);
        }
    }

    public void setRightText(String s) {
        if (s != null) {
            tvRightText.setText(s);
        }
    }

    /**
     * Parsed by Color.parseColor, e.g. "#FF0000"; malformed strings throw
     * IllegalArgumentException.
     */
    public void setTextRightColor(String color) {
        if (color != null) {
            tvRightText.setTextColor(Color.parseColor(color));
        }
    }

    public void setTextRightColor(int resId) {
        tvRightText.setTextColor(getResources().getColor(resId));
    }

    public void setTextLeftColor(int resId) {
        tvLeftText.setTextColor(getResources().getColor(resId));
    }

    public void setTextTitleColor(int resId) {
        tvTitle.setTextColor(getResources().getColor(resId));
    }

    public void setTextTitleColor(int resId,boolean isShowLine) {
        // The divider is only ever shown here, never hidden.
        if (isShowLine){
            findViewById(R.id.view_line).setVisibility(View.VISIBLE);
        }
        tvTitle.setTextColor(getResources().getColor(resId));
    }

    public void setTitelRightDrawable(int titelright) {
        Drawable drawable = getResources().getDrawable(titelright);
        // 必须设置图片大小，否则不显示
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvTitle.setCompoundDrawables(null, null, drawable, null);
        tvTitle.setCompoundDrawablePadding(3);
    }

    /**
     * Looks up the right views on demand. When both are given, text wins: the icon is shown and
     * then hidden, e.g. ("Save", icon) leaves only "Save". Null text with id 0 does nothing.
     */
    public void setRightBackground(String text, int resourcesId) {
        if (text != null || resourcesId != 0) {
            if (tvRightText == null) {
                tvRightText = findViewById(R.id.tv_right_text);
            }
            if (iv_right == null) {
                iv_right = findViewById(R.id.iv_right);
            }
            if (resourcesId != 0) {
                iv_right.setVisibility(View.VISIBLE);
                iv_right.setImageResource(resourcesId);
                tvRightText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(text)) {
                tvRightText.setVisibility(View.VISIBLE);
                tvRightText.setText(text);
                iv_right.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 左侧点击事件，子类重写
     */
    public void onLeftClick() {

    }

    /**
     * 为子Fragment设置父Activity功能
     *
     * @param object
     */
    public void setFunctionsForFragment(Object object) {

    }

    /**
     * 隐藏titlebar
     */
    protected void hideTitle() {
        // Toggles v_bar only; rlTitle is untouched.
        vBar.setVisibility(View.GONE);
    }

    /**
     * 显示titlebar
     */
    protected void showTitle() {
        vBar.setVisibility(View.VISIBLE);
    }

    /**
     * The height is known only after layout, so it is read in a global layout callback. The
     * listener removes itself after the first pass, and titleHeight must be read after that pass.
     */
    protected void getTitleHeight() {
        if (rlTitle == null){
            rlTitle = findViewById(R.id.rl_title);
        }
        rlTitle.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        titleHeight = rlTitle.getMeasuredHeight();
                        rlTitle.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
    }

    public void startActivity(Class<?> object) {
        // Uses mContext, so it must not be called before initView.
        Intent intent = new Intent(mContext, object);
        startActivity(intent);
    }

    public void startActivity(Class<?> object, Bundle bundle) {
        Intent intent = new Intent(mContext, object);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Dismisses the loading dialog, restores the status bar and drops the static layout reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideDialog();
        //恢复状态栏
        TitleBarUtil.closeTransparencyStatusBar(mContext);
        rlLayout = null;
        DisplayUtils.closeKeybord(mContext, rlTitle);
    }

}
