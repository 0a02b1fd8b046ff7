/*
 * Callbacks that TitleBarCustom uses to report clicks on its left, title and right views.
 */
package com.core.opsrc.bar;

import android.view.View;

/**
 * TitleBarCustom 三个区域的点击回调
 */
public interface OnTitleBarListener {

    void onLeftClick(View v);

    void onTitleClick(View v);

    void onRightClick(View v);
}
