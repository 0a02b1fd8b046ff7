/*
 * Embeds an AgentWeb browser in a LinearLayout supplied by the caller and reports page events back
 * to the view. requestTbsBrowser builds the AgentWeb instance with this presenter's WebViewClient,
 * WebChromeClient, permission interceptor and middleware client, loads the URL, and hands the
 * AgentWeb to the view through initSucceed. While pages load, the clients pass each started URL
 * and each non-empty title to the view, with titles shortened to ten characters plus an ellipsis.
 * The middleware finishes the hosting activity when the page navigates to a back or save URL. The
 * callbacks call getView() directly, so the view has to stay attached while the page is live.
 */
package com.dalmetro.user.libdev.mvp.presenter;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalmetro.user.libdev.R;
import com.dalmetro.user.libdev.client.MiddlewareWebViewClient;
import com.dalmetro.user.libdev.mvp.contract.ITbsBrowserContract;
import com.dalmetro.user.libdev.web.common.CustomSettings;
import com.core.libcommon.base.BasePresenter;
import com.core.libcommon.utils.JsonUtil;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.MiddlewareWebChromeBase;
import com.just.agentweb.MiddlewareWebClientBase;
import com.just.agentweb.PermissionInterceptor;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import java.util.HashMap;

public class ClientUserBrowserPresenter extends BasePresenter<ITbsBrowserContract.View>
        implements ITbsBrowserContract.Presenter {
    /**
     * Main-frame client passed to the AgentWeb builder. Overrides that only call super keep the
     * library's behaviour unchanged.
     */
    protected WebViewClient mWebViewClient = new WebViewClient() {

        // Start time in milliseconds for each page, keyed by the exact URL string. A URL that
        // loads again overwrites its earlier entry.
        private HashMap<String, Long> timer = new HashMap<>();

        @Override
        public void onReceivedError(WebView webView,
                                    WebResourceRequest webResourceRequest,
                                    WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
            return super.shouldInterceptRequest(webView, webResourceRequest);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            //  拦截youku地址，
            if (url.startsWith("intent://") && url.contains("com.youku.phone")) {
                return true;
            }
            return super.shouldOverrideUrlLoading(webView, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The start time is recorded before the view is notified, so onPageFinished for the
            // same URL can find the entry.
            timer.put(url, System.currentTimeMillis());
            getView().onPageStarted(url);
            // A URL equal to getUrl() picks GONE and any other URL picks VISIBLE. getUrl is public
            // and non-final, so a subclass can name its own start page.
            if (url.equals(getUrl())) {
                pageNavigator(View.GONE);
            } else {
                pageNavigator(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Only a URL recorded by onPageStarted passes this check. A finish without a matching
            // start skips the block.
            if (timer.get(url) != null) {
                long overTime = System.currentTimeMillis();
                Long startTime = timer.get(url);

            }

        }

        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // 证书无效时不继续加载
            sslErrorHandler.cancel();
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            super.onReceivedError(webView, i, s, s1);
        }

    };

    private RelativeLayout finishImageView;

    private void pageNavigator(int tag) {

    }

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Null or empty titles are ignored. A 14-character title becomes its first 10
            // characters followed by "...", 13 characters in all; a title of 10 or fewer
            // characters passes unchanged.
            if (!TextUtils.isEmpty(title)) {
                if (title.length() > 10) {
                    title = title.substring(0, 10).concat("...");
                }
                getView().responseTbsBrowserResult(true, title);
            }

        }

    };
    /**
     * Logs each permission request with its URL, the permissions as JSON and the action. Returning
     * false leaves the request to AgentWeb's own handling.
     */
    protected PermissionInterceptor mPermissionInterceptor = new PermissionInterceptor() {
        @Override
        public boolean intercept(String mUrl, String[] permission, String action) {
            Log.e("browser>>>", "mUrl:" + mUrl + "  permission:" + JsonUtil.objectToJsonString(permission) + " action:" + action);
            return false;
        }
    };

    /**
     * The builder is configured first so that the optional CustomSettings can still be attached
     * before createAgentWeb fixes the configuration.
     */
    @Override
    public void requestTbsBrowser(String url, LinearLayout linearLayout) {
        AgentWeb.CommonBuilder commonBuilder = AgentWeb
                .with(getView().getBaseActivity())//传入Activity
                .setAgentWebParent(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb的父控件
                .useDefaultIndicator()// 使用默认进度条
                .setWebViewClient(mWebViewClient)
                .setWebChromeClient(mWebChromeClient)
                .setPermissionInterceptor(mPermissionInterceptor)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .useMiddlewareWebClient(getMiddlewareWebClient())
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)//禁止打开其他应用
                .interceptUnkownUrl(); //拦截找不到相关页面的Scheme;
        // The match is a case-sensitive substring test. Only URLs containing AppReport get
        // CustomSettings; other URLs keep the builder's settings.
        if (url.contains("AppReport")) {
            commonBuilder.setAgentWebWebSettings(new CustomSettings());
        }
        // ready() followed by go(url) starts loading the URL. The resulting AgentWeb is handed to
        // the view.
        AgentWeb agentWeb = commonBuilder.createAgentWeb()
                .ready()
                .go(url);
        getView().initSucceed(agentWeb);
    }

    /**
     * Holds the most recent middleware client built by getMiddlewareWebClient. Each call replaces
     * it.
     */
    private MiddlewareWebClientBase mMiddleWareWebClient;
    private MiddlewareWebChromeBase mMiddleWareWebChrome;

    /**
     * Builds a new MiddlewareWebViewClient on every call, stores it and returns it.
     * requestTbsBrowser calls it once per browser it creates.
     */
    protected MiddlewareWebClientBase getMiddlewareWebClient() {
        return mMiddleWareWebClient = new MiddlewareWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("browser>>>", "MiddlewareWebClientBase#shouldOverrideUrlLoading url:" + url);
                // finishOnBackOrSave runs first. For back/save URLs the activity is finished, but the URL
                // is still passed on to the default handling.
                finishOnBackOrSave(url);
                if (super.shouldOverrideUrlLoading(view, url)) {
                    return true;
                }
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Log.e("browser>>>", "MiddlewareWebClientBase#shouldOverrideUrlLoading request url:" + request.getUrl().toString());
                String url = request.getUrl().toString();
                // The request-based overload applies the same back/save check to the request's URL
                // string before delegating.
                finishOnBackOrSave(url);
                return super.shouldOverrideUrlLoading(view, request);
            }
        };
    }

    private void finishOnBackOrSave(String url) {
        if (url.equals("http://back/") || url.equals("http://save/") || url.equals("https://back/") || url.equals("https://save/")) {
            getView().getBaseActivity().finish();
        }
    }

    public String getUrl() {
        return "";
    }


}
