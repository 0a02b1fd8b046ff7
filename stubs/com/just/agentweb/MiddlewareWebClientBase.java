// Stand-in for AgentWeb's MiddlewareWebClientBase: one link of the WebViewClient chain AgentWeb
// sets on its WebView. Every hook goes on to the next link (finally AgentWeb's DefaultWebClient,
// which hands over to the caller's WebViewClient); subclasses override a hook and call super to
// keep the chain going.
package com.just.agentweb;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * Forwards each WebViewClient hook it overrides to the client given to setDelegate; with no
 * delegate set, the void hooks do nothing and the rest fall back to the platform WebViewClient, so
 * a URL load is not overridden and an SSL error cancels the load.
 */
public class MiddlewareWebClientBase extends WebViewClient {

    private android.webkit.WebViewClient mDelegate;

    final void setDelegate(android.webkit.WebViewClient delegate) {
        mDelegate = delegate;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return mDelegate != null ? mDelegate.shouldOverrideUrlLoading(view, url) : super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return mDelegate != null ? mDelegate.shouldOverrideUrlLoading(view, request) : super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (mDelegate != null) mDelegate.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (mDelegate != null) mDelegate.onPageFinished(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return mDelegate != null ? mDelegate.shouldInterceptRequest(view, request) : super.shouldInterceptRequest(view, request);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (mDelegate != null) mDelegate.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (mDelegate != null) mDelegate.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (mDelegate != null) mDelegate.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (mDelegate != null) mDelegate.onReceivedSslError(view, handler, error);
        else super.onReceivedSslError(view, handler, error);
    }
}
