// Stand-in for XPopup 1.x's SimpleCallback: an XPopupCallback whose methods do nothing unless overridden.
package com.lxj.xpopup.interfaces;

public class SimpleCallback implements XPopupCallback {
    @Override
    public void onCreated() {
    }

    @Override
    public void onDismiss() {
    }
}
