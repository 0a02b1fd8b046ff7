package com.core.opsrc.utils.jsbridge;

/**
 * 给页面写入 cookie 并重新加载
 */
public interface ICookieUpdater {

    void updateCookie(String url, String cookie);
}
