/*
 * Stacks a 6-pixel horizontal progress bar above a WebView that fills the rest of the layout. The
 * chrome client feeds load progress to the bar and hides the bar at 100. It also forwards each
 * received page title to a title view, if one was given through setTvTitle. Pages load through
 * loadUrl or through the exposed WebView.
 */
package com.elvitro.compass.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A WebView under a thin progress bar; when given a title view it fills in the page title.
 */
public class ProgressWebView extends LinearLayout {
    private final ProgressBar progressBar;
    private final WebView webView;
    private TextView tvTitle;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, 6));
        webView = new WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient makes clicked links load inside this WebView rather than
        // leaving it.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar is hidden at 100 and shown again when a new load reports less, for
                // example 35.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The title view is optional, and without one received titles are dropped.
                if (tvTitle != null) {
                    tvTitle.setText(title);
                }
            }
        });
    }

    public void setTvTitle(TextView tvTitle) {
        this.tvTitle = tvTitle;
    }

    public WebView getWebView() {
        return webView;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }
}
