/*
 * ScrollView that scrolls itself toward its bottom whenever its layout shrinks from below, such as
 * when the window is resized for a soft keyboard.
 */
package com.core.libcommon.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class XScrollView extends ScrollView {


    public XScrollView(Context context) {
        this(context, null);
    }

    public XScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 处理键盘的挡视图
     */
    private void initView() {
        addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // Only a rising bottom edge triggers the scroll, e.g. bottom going from 1800 to 1100;
            // growth leaves the position alone.
            if (bottom < oldBottom) {
                this.smoothScrollTo(0, this.getHeight());
            }
        });
    }
}
