/*
 * Rounded button whose default look is built in code. Unless the layout XML sets background, the
 * constructor installs a state list of three rounded rectangles; unless it sets textColor, it
 * applies the default text color. Only the raw XML attributes are checked, so a background coming
 * from a style or theme is still replaced.
 */
package com.dalmetro.user.opsrc.supperbutton;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.dalmetro.user.libdev.R;

/**
 * 圆角纯色按钮：按下颜色加深，禁用时变灰。布局里给了 android:background 时用布局的背景。
 */
public class SuperButton extends AppCompatButton {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public SuperButton(Context context) {
        this(context, null);
    }

    public SuperButton(Context context, AttributeSet attrs) {
        // Passes the button style attribute, so theme button styling still applies underneath.
        this(context, attrs, android.support.v7.appcompat.R.attr.buttonStyle);
    }

    public SuperButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "background") == null) {
            // 22dp in pixels, e.g. 66px at density 3.
            float radius = 22 * getResources().getDisplayMetrics().density;
            StateListDrawable background = new StateListDrawable();
            // A state list uses the first entry that matches. Disabled therefore wins over
            // pressed, and the empty set, which matches any state, must come last.
            background.addState(new int[]{-android.R.attr.state_enabled},
                    shape(ContextCompat.getColor(context, R.color.superbutton_disabled), radius));
            background.addState(new int[]{android.R.attr.state_pressed},
                    shape(ContextCompat.getColor(context, R.color.superbutton_pressed), radius));
            background.addState(new int[]{},
                    shape(ContextCompat.getColor(context, R.color.superbutton_normal), radius));
            setBackground(background);
        }
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "textColor") == null) {
            setTextColor(ContextCompat.getColor(context, R.color.superbutton_text));
        }
    }

    private static GradientDrawable shape(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }
}
