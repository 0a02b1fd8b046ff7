package com.dalmetro.user.libdev.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dalmetro.user.libdev.R;
import com.dalmetro.user.ui.widget.TitleImageViewBar;

/**
 * Title bar of the library screens: the app's TitleImageViewBar (back area, centred title,
 * optional right-hand text) plus setRight / getRightText for screens whose right-hand text
 * is an action that changes its label (e.g. "全选" / "反选", "保存").
 */
public class TitleImageMaxViewBar extends TitleImageViewBar {

    public TitleImageMaxViewBar(Context context) {
        super(context);
    }

    public TitleImageMaxViewBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows text at the right of the bar; null or empty hides it.
     */
    public void setRight(String text) {
        setRightHurdle(text);
    }

    /**
     * The right-hand text as now shown.
     */
    public String getRightText() {
        TextView right = findViewById(R.id.tv_right_hurdle);
        return right.getText().toString();
    }
}
