/*
 * Stores a semicolon-separated cookie string for a URL in the app-wide WebView cookie store,
 * persists it, and can reload a held WebView so its next request sends those cookies.
 */
package com.core.opsrc.utils.jsbridge;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.core.libcommon.base.BaseApplication;

public class WebViewSession implements ICookieUpdater {

    private WebView mWebView;

    public WebViewSession(WebView webView) {
        this.mWebView = webView;
    }

    public static void setCookie(String url, String cookie) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(cookie)) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(BaseApplication.getInstance());
        }
        CookieManager cookieManager = CookieManager.getInstance();
        // Input "a=1; b=2" is set as "a=1" then "b=2", one cookie per setCookie call.
        String[] cookieArray = cookie.split(";");
        if (cookieArray != null && cookieArray.length > 0) {
            for (String s : cookieArray) {
                cookieManager.setCookie(url, s.trim());
            }
        }
        // Older releases persist through the sync manager, newer ones through flush.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            cookieManager.flush();
        }
    }


    public static void clearCookie() {
        CookieManager.getInstance().removeAllCookie();
    }

    @Override
    public void updateCookie(String url, String cookie) {
        setCookie(url, cookie);
        // Cookies are stored before loading so the request carries them; with no WebView they are
        // only stored.
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

}
