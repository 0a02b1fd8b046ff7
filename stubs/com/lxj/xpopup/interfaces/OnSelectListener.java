// Stand-in for XPopup 1.x's OnSelectListener: the row picked in a list popup.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
