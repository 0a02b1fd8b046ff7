package com.dalmetro.user.libdev.web.common;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.IAgentWebSettings;

/**
 * WebSettings for report pages: the default set-up plus pinch zoom (without the on-screen zoom
 * buttons) and the page laid out at its own width, so wide report tables fit the screen.
 */
public class CustomSettings extends AbsAgentWebSettings {

    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        super.toSetting(webView);
        WebSettings settings = getWebSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        return this;
    }
}
