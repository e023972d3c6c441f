/*
 * Shows the page named by the intent's "url" extra in a WebView with JavaScript on. The page loads
 * into the view that initViews sets up.
 */
package com.lornetor.haodian.function.html5;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lornetor.haodian.R;
import com.lornetor.haodian.base.BaseActivity;

/**
 * 网页页面：extras "url" 为地址，"title" 为标题；页内跳转留在本页，返回键先回退网页历史。
 */
public class WebActivity extends BaseActivity {
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initViews() {
        setTitle(getIntent().getStringExtra("title"));
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes link navigation load inside this WebView instead of handing
        // the URL to another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
