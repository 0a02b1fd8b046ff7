/*
 * Sits in an AgentWeb middleware chain of chrome clients, logging JavaScript alerts and load
 * progress, then handing each event to the base class unchanged.
 */
package com.dalmetro.user.libdev.web.common.client;

import android.util.Log;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.just.agentweb.MiddlewareWebChromeBase;

public class MiddlewareChromeClient extends MiddlewareWebChromeBase {

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        Log.i("Info", "onJsAlert:" + url);
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // The progress value itself is not logged.
        Log.i("Info", "onProgressChanged:");
    }

}
