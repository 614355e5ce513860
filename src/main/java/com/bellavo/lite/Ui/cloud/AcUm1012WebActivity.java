/*
 * Opens a page in an embedded WebView with JavaScript turned on. start() packs the URL into the
 * "url" extra, initIntent checks it, and initView loads it.
 */
package com.bellavo.lite.Ui.cloud;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bellavo.lite.Ui.AcUm1012WithBackActivity;
import com.meyetech.umeye.android.R;

/**
 * Shows a web page (4G data renewal, service pages) given by the "url" extra.
 */
public class AcUm1012WebActivity extends AcUm1012WithBackActivity {

    private String url;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, AcUm1012WebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.um1012_activity_web;
    }

    @Override
    public boolean initIntent(Intent intent) {
        url = intent.getStringExtra("url");
        // A null URL and an empty URL both make this return false.
        return !TextUtils.isEmpty(url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        WebView webView = findViewById(R.id.id__web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
