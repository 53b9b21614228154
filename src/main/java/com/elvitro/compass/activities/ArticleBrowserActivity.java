/*
 * Web page viewer started by the static openBrowserActicity helpers, which put a url and a title
 * in the intent. onCreate reads them, shows the title in the bar, configures the ProgressWebView's
 * settings and loads the url. The back arrow finishes the screen.
 */
package com.elvitro.compass.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvitro.compass.R;
import com.elvitro.compass.util.TitleBarUtil;
import com.elvitro.compass.view.ProgressWebView;

public class ArticleBrowserActivity extends BaseActivity {

    private String title;
    TextView action_title;
    private FrameLayout fl_ad;
    private boolean isShowAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_browser);

        TitleBarUtil.setStatusBar(this, R.color.bag_color);

        title = getIntent().getStringExtra("title");
        final ProgressWebView progressWebView = findViewById(R.id.progressWebView);
        ImageView actionBack = findViewById(R.id.action_back);
        actionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArticleBrowserActivity.this.finish();
            }
        });

        action_title = findViewById(R.id.action_title);
        fl_ad = findViewById(R.id.fl_ad);
        // A missing title extra becomes an empty string, so setText and the equals checks below
        // never get null; only in that case is the title view passed to the web view through
        // setTvTitle.
        if (title == null) {
            title = "";
            progressWebView.setTvTitle(action_title);
        }
        action_title.setText(title);
        WebSettings webSettings = progressWebView.getWebView().getSettings();
        // Wide viewport plus overview mode scales pages to the screen width, and the single-column
        // layout reflows the text.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Exact match against the localized privacy-policy and user-agreement strings; only those
        // pages get a 250 percent text zoom.
        if (getResources().getString(R.string.privacy_policy).equals(title)
                || getResources().getString(R.string.user_agreement).equals(title)) {
            webSettings.setTextZoom(250);
        }

        String mUrl = getIntent().getStringExtra("url");
        isShowAd = getIntent().getBooleanExtra("isShowAd", false);

        progressWebView.loadUrl(mUrl);

        isShowAd = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static void openBrowserActicity(Context context, String url, String title) {
        Intent intent = new Intent(context, ArticleBrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Same as the two-argument launcher, but it also puts the isShowAd flag in the intent.
     */
    public static void openBrowserActicity(Context context, String url, String title, boolean isShowAd) {
        Intent intent = new Intent(context, ArticleBrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isShowAd", isShowAd);
        context.startActivity(intent);
    }
}
