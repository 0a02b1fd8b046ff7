package com.dalmetro.user.libdev.ui.widget.badge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * Bottom tab bar: a row of BadgeTabView (or other checkable button) children of which exactly one
 * is checked, like a RadioGroup. When the user checks a tab the others are unchecked and the
 * listener gets the id of the checked tab. A tab checked in XML (android:checked) is the start
 * tab and is not reported.
 */
public class BadgeTabLayout extends LinearLayout {

    private OnCheckedChangeListener mListener;
    private int mCheckedId = View.NO_ID;
    private boolean mProtectFromCheckedChange;

    private final CompoundButton.OnCheckedChangeListener mChildListener = (button, isChecked) -> {
        if (mProtectFromCheckedChange || !isChecked) {
            return;
        }
        check(button.getId());
        if (mListener != null) {
            mListener.onCheckedChanged(this, mCheckedId);
        }
    };

    public BadgeTabLayout(Context context) {
        super(context);
    }

    public BadgeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof CompoundButton) {
            CompoundButton button = (CompoundButton) child;
            if (button.getId() == View.NO_ID) {
                button.setId(View.generateViewId());
            }
            if (button.isChecked()) {
                check(button.getId());
            }
            button.setOnCheckedChangeListener(mChildListener);
        }
        super.addView(child, index, params);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    /** Checks the tab with id and unchecks all the others, without telling the listener. */
    private void check(int id) {
        mProtectFromCheckedChange = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CompoundButton) {
                ((CompoundButton) child).setChecked(child.getId() == id);
            }
        }
        mProtectFromCheckedChange = false;
        mCheckedId = id;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(BadgeTabLayout group, int checkedId);
    }
}
