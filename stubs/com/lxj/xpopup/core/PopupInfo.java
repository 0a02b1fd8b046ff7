// Stand-in for XPopup 1.x's PopupInfo: the options collected by XPopup.Builder for one popup.
package com.lxj.xpopup.core;

import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    /** Built-in popups (confirm, lists) close themselves after a button or row is tapped. */
    public boolean autoDismiss = true;
    public boolean hasShadowBg = true;
    public boolean autoOpenSoftInput = false;
    public boolean isRequestFocus = true;
    public XPopupCallback xPopupCallback;
}
