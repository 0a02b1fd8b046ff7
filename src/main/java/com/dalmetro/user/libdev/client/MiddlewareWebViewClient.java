package com.dalmetro.user.libdev.client;

import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.just.agentweb.MiddlewareWebClientBase;

/**
 * Middleware link in front of the browser's WebViewClient: logs each URL the page navigates to and
 * leaves the decision to the rest of the chain.
 */
public class MiddlewareWebViewClient extends MiddlewareWebClientBase {

    private static final String TAG = "MiddlewareWebViewClient";

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i(TAG, "shouldOverrideUrlLoading url:" + url);
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Log.i(TAG, "shouldOverrideUrlLoading request url:" + request.getUrl());
        return super.shouldOverrideUrlLoading(view, request);
    }
}
