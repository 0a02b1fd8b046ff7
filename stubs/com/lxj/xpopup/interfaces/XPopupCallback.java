// Stand-in for XPopup 1.x's XPopupCallback: the popup life-cycle events the app listens to.
package com.lxj.xpopup.interfaces;

public interface XPopupCallback {
    /** Called once, after the popup's content has been created on its first show. */
    void onCreated();

    /** Called every time the popup is dismissed. */
    void onDismiss();
}
