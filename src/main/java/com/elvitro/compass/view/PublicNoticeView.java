/*
 * Builds a notice bar that rotates clickable, underlined titles in a ViewFlipper, each opening its
 * URL in BrowserActivity. Construction inflates the bar and starts flipping. bindNotices later
 * replaces the flipper's pages with one page per poster and reveals the notice icon.
 */
package com.elvitro.compass.view;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.elvitro.compass.R;
import com.elvitro.compass.activities.BrowserActivity;
import com.elvitro.compass.bean.MyAdBean;

import java.util.List;

public class PublicNoticeView extends LinearLayout {

    private static final String TAG = "LILITH";
    private ViewFlipper viewFlipper;
    private Context mContext;
    private Intent intent;
    private View notic_icon;
    private View scrollTitleView;
    public PublicNoticeView(Context context) {
        super(context);
        mContext = context;
        bindLinearLayout();
    }
    public PublicNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        bindLinearLayout();
    }

    public void bindNotices(final Context context, List<MyAdBean.PostersBean> data) {
        // An empty list returns before touching the views, so earlier pages and the icon's
        // visibility stay as they were.
        if (data.isEmpty()) {
            return;
        }
        notic_icon.setVisibility(VISIBLE);
        // Old pages are removed so that repeated binds replace the pages rather than append to
        // them.
        viewFlipper.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < data.size(); i++) {
            final MyAdBean.PostersBean item = data.get(i);
            View infoView = LayoutInflater.from(mContext).inflate(R.layout.tip_notic_text, null, false);
            TextView tip_text = infoView.findViewById(R.id.tip_text);
            // The title is wrapped in <u> and parsed as HTML so that it is drawn underlined; any
            // markup inside the title is parsed as well.
            tip_text.setText(Html.fromHtml("<u>" + item.getTitle() + "</u>"));
            infoView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url=item.getUrl();
                    // Starts the browser with the context passed to bindNotices, not the one given
                    // at construction.
                    BrowserActivity.start(context, url);
                }
            });
            viewFlipper.addView(infoView, params);
        }
    }

    public void bindLinearLayout() {
        // Inflation only runs on the main thread. When called from another thread, the view stays
        // empty and its flipper and icon fields stay null.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            return;
        }
        this.scrollTitleView = LayoutInflater.from(mContext).inflate(R.layout.main_public_notice_title, this, false);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(this.scrollTitleView, params);
        notic_icon=scrollTitleView.findViewById(R.id.notic_icon);
        viewFlipper = scrollTitleView.findViewById(R.id.flipper_scrollTitle);
        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_in_up));
        // Flipping starts here with no pages, so pages added later by bindNotices begin rotating
        // with the slide-in-up animation.
        viewFlipper.startFlipping();
    }
}
