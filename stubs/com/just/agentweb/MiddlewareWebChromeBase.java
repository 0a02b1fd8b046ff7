// Stand-in for AgentWeb's MiddlewareWebChromeBase: one link of the WebChromeClient chain AgentWeb
// sets on its WebView. Each hook goes on to the next link (finally AgentWeb's own chrome client,
// which drives the progress bar and hands over to the caller's WebChromeClient).
package com.just.agentweb;

import android.webkit.JsResult;
import android.webkit.WebView;

public class MiddlewareWebChromeBase extends WebChromeClient {

    private android.webkit.WebChromeClient mDelegate;

    final void setDelegate(android.webkit.WebChromeClient delegate) {
        mDelegate = delegate;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (mDelegate != null) mDelegate.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (mDelegate != null) mDelegate.onReceivedTitle(view, title);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return mDelegate != null ? mDelegate.onJsAlert(view, url, message, result) : super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return mDelegate != null ? mDelegate.onJsConfirm(view, url, message, result) : super.onJsConfirm(view, url, message, result);
    }
}
