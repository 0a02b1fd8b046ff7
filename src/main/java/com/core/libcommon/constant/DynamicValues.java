/*
 * Keeps a process-wide WebView balance counter that each call moves up or down by one and then
 * logs.
 */
package com.core.libcommon.constant;

import com.core.libcommon.utils.LogUtils;

public class DynamicValues {
    private static int sWebViewBalance;

    public static void setWebViewBalance(boolean increase) {
        if (increase)
            sWebViewBalance += 1;
        else
            sWebViewBalance -= 1;
        LogUtils.d("webview balance: " + sWebViewBalance);
    }

}
