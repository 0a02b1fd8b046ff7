/*
 * Root layout that, on KitKat and later, keeps only the bottom system-window inset and zeroes the
 * left, top and right ones. The bottom inset is kept so that bottom virtual keys still get room.
 * The legacy fitSystemWindows path and the WindowInsets path apply the same rule.
 */
package com.netease.nim.uikit.business.session;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.LinearLayout;

/**
 * Description : 顶层布局layout
 */

public class CustomLinearLayout extends LinearLayout {
    public CustomLinearLayout(Context context) {
        super(context);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // The Rect is changed in place before super reads it. For example, left 0, top 72, right
        // 0, bottom 144 becomes 0, 0, 0, 144, so only 144 px of bottom padding is applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //重新设置左上右的内边距，将bottom 值保留下来用来适配底部虚拟按键
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
        }
        return super.fitSystemWindows(insets);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //重新生成windowinsets，使其保持原bottom值，并设置左上右inset为0
            return super.onApplyWindowInsets(insets.replaceSystemWindowInsets(0, 0, 0, insets.getSystemWindowInsetBottom()));
        } else {
            // Below KitKat the insets go back unchanged and the superclass handling is not called.
            return insets;
        }
    }
}
