// Stand-in for AgentWeb's DefaultWebClient: the last link of the WebViewClient chain. It keeps
// http(s) pages in the WebView and stops other schemes (app links such as intent://, weixin://)
// when opening other apps is disallowed or unknown URLs are intercepted; it shows the main-frame
// error view on a failed load; every hook is then handed to the caller's WebViewClient.
package com.just.agentweb;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public class DefaultWebClient extends WebViewClient {

    /**
     * What to do with a URL that only another app can open.
     */
    public enum OpenOtherPageWays {
        DERECT, ASK, DISALLOW
    }

    private final android.webkit.WebViewClient mClient;
    private final AgentWeb mAgentWeb;
    private final OpenOtherPageWays mOpenOtherPageWays;
    private final boolean mInterceptUnknownUrl;

    DefaultWebClient(AgentWeb agentWeb, android.webkit.WebViewClient client,
                     OpenOtherPageWays openOtherPageWays, boolean interceptUnknownUrl) {
        mAgentWeb = agentWeb;
        mClient = client != null ? client : new android.webkit.WebViewClient();
        mOpenOtherPageWays = openOtherPageWays;
        mInterceptUnknownUrl = interceptUnknownUrl;
    }

    private boolean stopOtherScheme(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.toLowerCase();
        if (lower.startsWith("http:") || lower.startsWith("https:") || lower.startsWith("about:")
                || lower.startsWith("file:") || lower.startsWith("data:") || lower.startsWith("javascript:")) {
            return false;
        }
        // Other schemes are at most blocked here: with DERECT or ASK and no interception the URL
        // goes on into the WebView, whereas AgentWeb starts the matching app directly (DERECT) or
        // after asking the user (ASK).
        return mInterceptUnknownUrl || mOpenOtherPageWays == OpenOtherPageWays.DISALLOW;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (mClient.shouldOverrideUrlLoading(view, url)) {
            return true;
        }
        return stopOtherScheme(url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (mClient.shouldOverrideUrlLoading(view, request)) {
            return true;
        }
        return stopOtherScheme(request.getUrl().toString());
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        mAgentWeb.onMainFramePageStarted(url);
        mClient.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        mAgentWeb.onMainFramePageFinished(url);
        mClient.onPageFinished(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return mClient.shouldInterceptRequest(view, request);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        mAgentWeb.onMainFrameError(failingUrl);
        mClient.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            mAgentWeb.onMainFrameError(request.getUrl().toString());
        }
        mClient.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        mClient.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        mClient.onReceivedSslError(view, handler, error);
    }
}
