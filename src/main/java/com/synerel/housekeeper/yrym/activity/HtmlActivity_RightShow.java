/*
 * Opens the page given by the intent in the screen's WebView, titled from the intent.
 */
package com.synerel.housekeeper.yrym.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.synerel.housekeeper.yrym.BaseActivity;
import com.synerel.housekeeper.yrym.R;

/**
 * Shows the page of the extra "webUrl", titled by the extra "title".
 */
public class HtmlActivity_RightShow extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html);
        setTitleShow(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.web_view);
        // With a WebViewClient set, links the page follows load in this WebView instead of being
        // handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("webUrl"));
    }
}
