// Stand-in for AgentWeb's AgentWeb: builds an android.webkit.WebView with a thin progress bar in
// the given parent, chains the middleware clients in front of the caller's clients, registers
// JavaScript interfaces, loads the URL and handles back keys and the host's lifecycle.
package com.just.agentweb;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class AgentWeb {

    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    private final Activity mActivity;
    private final FrameLayout mFrame;
    private final WebView mWebView;
    private final ProgressBar mIndicator;
    private final SecurityType mSecurityType;
    private final PermissionInterceptor mPermissionInterceptor;
    private final int mErrorLayout;
    private final int mErrorClickId;
    private View mErrorView;
    private boolean mMainFrameFailed;
    private boolean mDestroyed;

    private AgentWeb(CommonBuilder builder) {
        mActivity = builder.mActivity;
        mSecurityType = builder.mSecurityType;
        mPermissionInterceptor = builder.mPermissionInterceptor;
        mErrorLayout = builder.mErrorLayout;
        mErrorClickId = builder.mErrorClickId;

        mFrame = new FrameLayout(mActivity);
        mWebView = new WebView(mActivity);
        mFrame.addView(mWebView, new FrameLayout.LayoutParams(-1, -1));
        if (builder.mUseIndicator) {
            mIndicator = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
            mIndicator.setMax(100);
            int height = (int) (3 * mActivity.getResources().getDisplayMetrics().density + 0.5f);
            mFrame.addView(mIndicator, new FrameLayout.LayoutParams(-1, height));
            mIndicator.setVisibility(View.GONE);
        } else {
            mIndicator = null;
        }
        if (builder.mParentLayoutParams != null) {
            builder.mParent.addView(mFrame, builder.mParentLayoutParams);
        } else {
            builder.mParent.addView(mFrame);
        }

        IAgentWebSettings settings = builder.mSettings != null ? builder.mSettings : new AbsAgentWebSettings() {
        };
        settings.toSetting(mWebView);

        // Client chain: middlewares in the order given -> DefaultWebClient -> caller's client.
        android.webkit.WebViewClient last = new DefaultWebClient(this, builder.mWebViewClient,
                builder.mOpenOtherPageWays, builder.mInterceptUnknownUrl);
        for (int i = builder.mMiddlewareClients.size() - 1; i >= 0; i--) {
            MiddlewareWebClientBase middleware = builder.mMiddlewareClients.get(i);
            middleware.setDelegate(last);
            last = middleware;
        }
        mWebView.setWebViewClient(last);

        android.webkit.WebChromeClient lastChrome = new IndicatorChromeClient(builder.mWebChromeClient);
        for (int i = builder.mMiddlewareChromes.size() - 1; i >= 0; i--) {
            MiddlewareWebChromeBase middleware = builder.mMiddlewareChromes.get(i);
            middleware.setDelegate(lastChrome);
            lastChrome = middleware;
        }
        mWebView.setWebChromeClient(lastChrome);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return mJsInterfaceHolder;
    }

    public WebLifeCycle getWebLifeCycle() {
        return mWebLifeCycle;
    }

    /**
     * Back key: goes back in the page history when there is one and reports the key as handled.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return back();
        }
        return false;
    }

    public boolean back() {
        if (!mDestroyed && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public AgentWeb clearWebCache() {
        if (!mDestroyed) {
            mWebView.clearCache(true);
        }
        AgentWebConfig.clearDiskCache(mActivity);
        return this;
    }

    void loadUrl(final String url) {
        // Posted, so JavaScript interfaces added right after go(url) are in place for this page.
        mWebView.post(() -> {
            if (!mDestroyed) {
                mWebView.loadUrl(url);
            }
        });
    }

    // ---- main-frame state, driven by DefaultWebClient ----

    void onMainFramePageStarted(String url) {
        mMainFrameFailed = false;
    }

    void onMainFramePageFinished(String url) {
        if (!mMainFrameFailed && mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
    }

    void onMainFrameError(String url) {
        mMainFrameFailed = true;
        // With no error layout set, this stub shows nothing over a failed main frame, whereas
        // AgentWeb falls back to its own built-in error page.
        if (mErrorLayout == 0 || mErrorLayout == -1) {
            return;
        }
        if (mErrorView == null) {
            mErrorView = LayoutInflater.from(mActivity).inflate(mErrorLayout, mFrame, false);
            View click = mErrorClickId == -1 ? mErrorView : mErrorView.findViewById(mErrorClickId);
            if (click != null) {
                click.setOnClickListener(v -> {
                    mErrorView.setVisibility(View.GONE);
                    mWebView.reload();
                });
            }
            mFrame.addView(mErrorView, new FrameLayout.LayoutParams(-1, -1));
        }
        mErrorView.setVisibility(View.VISIBLE);
    }

    private final JsInterfaceHolder mJsInterfaceHolder = new JsInterfaceHolder() {
        @Override
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            if (mSecurityType == SecurityType.STRICT_CHECK && !hasJsInterfaceMethod(object)) {
                throw new IllegalArgumentException(object.getClass().getName()
                        + " has no @JavascriptInterface method");
            }
            mWebView.addJavascriptInterface(object, name);
            return this;
        }
    };

    private static boolean hasJsInterfaceMethod(Object object) {
        for (Method method : object.getClass().getMethods()) {
            if (method.getAnnotation(JavascriptInterface.class) != null) {
                return true;
            }
        }
        return false;
    }

    private final WebLifeCycle mWebLifeCycle = new WebLifeCycle() {
        @Override
        public void onResume() {
            if (!mDestroyed) {
                mWebView.onResume();
            }
        }

        @Override
        public void onPause() {
            if (!mDestroyed) {
                mWebView.onPause();
            }
        }

        @Override
        public void onDestroy() {
            if (mDestroyed) {
                return;
            }
            mDestroyed = true;
            mWebView.stopLoading();
            ViewGroup parent = (ViewGroup) mFrame.getParent();
            if (parent != null) {
                parent.removeView(mFrame);
            }
            mFrame.removeAllViews();
            mWebView.destroy();
        }
    };

    /**
     * Drives the progress bar, then hands the event to the caller's chrome client.
     */
    private class IndicatorChromeClient extends WebChromeClient {
        private final android.webkit.WebChromeClient mClient;

        IndicatorChromeClient(android.webkit.WebChromeClient client) {
            mClient = client != null ? client : new android.webkit.WebChromeClient();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mIndicator != null) {
                mIndicator.setProgress(newProgress);
                mIndicator.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
            mClient.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            mClient.onReceivedTitle(view, title);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            mClient.onReceivedIcon(view, icon);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, android.webkit.JsResult result) {
            return mClient.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, android.webkit.JsResult result) {
            return mClient.onJsConfirm(view, url, message, result);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, android.webkit.GeolocationPermissions.Callback callback) {
            String[] permissions = {android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION};
            if (mPermissionInterceptor != null
                    && mPermissionInterceptor.intercept(mWebView.getUrl(), permissions, "Location")) {
                callback.invoke(origin, false, false);
                return;
            }
            // When the interceptor lets the request through, the stub only hands it to the
            // caller's chrome client, and the platform's default client never answers the
            // callback; AgentWeb itself requests the location permission and then answers it.
            mClient.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    // ---- builders ----

    public static final class AgentBuilder {
        private final Activity mActivity;

        AgentBuilder(Activity activity) {
            mActivity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            CommonBuilder builder = new CommonBuilder(mActivity);
            builder.mParent = parent;
            builder.mParentLayoutParams = layoutParams;
            return new IndicatorBuilder(builder);
        }
    }

    public static final class IndicatorBuilder {
        private final CommonBuilder mBuilder;

        IndicatorBuilder(CommonBuilder builder) {
            mBuilder = builder;
        }

        public CommonBuilder useDefaultIndicator() {
            mBuilder.mUseIndicator = true;
            return mBuilder;
        }
    }

    public static final class CommonBuilder {
        private final Activity mActivity;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mParentLayoutParams;
        private boolean mUseIndicator;
        private android.webkit.WebViewClient mWebViewClient;
        private android.webkit.WebChromeClient mWebChromeClient;
        private PermissionInterceptor mPermissionInterceptor;
        private SecurityType mSecurityType = SecurityType.DEFAULT_CHECK;
        private int mErrorLayout = -1;
        private int mErrorClickId = -1;
        private final List<MiddlewareWebClientBase> mMiddlewareClients = new ArrayList<>();
        private final List<MiddlewareWebChromeBase> mMiddlewareChromes = new ArrayList<>();
        private DefaultWebClient.OpenOtherPageWays mOpenOtherPageWays = DefaultWebClient.OpenOtherPageWays.ASK;
        private boolean mInterceptUnknownUrl;
        private IAgentWebSettings mSettings;

        CommonBuilder(Activity activity) {
            mActivity = activity;
        }

        public CommonBuilder setWebViewClient(WebViewClient client) {
            mWebViewClient = client;
            return this;
        }

        public CommonBuilder setWebChromeClient(WebChromeClient client) {
            mWebChromeClient = client;
            return this;
        }

        public CommonBuilder setPermissionInterceptor(PermissionInterceptor interceptor) {
            mPermissionInterceptor = interceptor;
            return this;
        }

        public CommonBuilder setSecurityType(SecurityType type) {
            mSecurityType = type;
            return this;
        }

        /**
         * Layout shown over the page when the main frame fails to load; tapping the view with
         * clickViewId (-1: the whole layout) reloads.
         */
        public CommonBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            mErrorLayout = layoutRes;
            mErrorClickId = clickViewId;
            return this;
        }

        public CommonBuilder useMiddlewareWebClient(MiddlewareWebClientBase middleware) {
            mMiddlewareClients.add(middleware);
            return this;
        }

        public CommonBuilder useMiddlewareWebChrome(MiddlewareWebChromeBase middleware) {
            mMiddlewareChromes.add(middleware);
            return this;
        }

        public CommonBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            mOpenOtherPageWays = ways;
            return this;
        }

        public CommonBuilder interceptUnkownUrl() {
            mInterceptUnknownUrl = true;
            return this;
        }

        public CommonBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            mSettings = settings;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static final class PreAgentWeb {
        private final AgentWeb mAgentWeb;
        private boolean mReady;

        PreAgentWeb(AgentWeb agentWeb) {
            mAgentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            mReady = true;
            return this;
        }

        public AgentWeb go(String url) {
            if (!mReady) {
                ready();
            }
            mAgentWeb.loadUrl(url);
            return mAgentWeb;
        }
    }
}
