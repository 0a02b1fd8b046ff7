/*
 * Builds a horizontal form row in code from styled attributes: a label, a right-hand value shown
 * either as a plain TextView or as an EditText, and an optional arrow glyph. Both value views are
 * always created and use weight-1 layout params, so whichever one is visible fills the space
 * between label and arrow. isEdit only decides which one is visible. Getters and setters address
 * each value view separately, so callers must use the pair that matches the row's mode.
 */
package com.dalmetro.user.libdev.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmetro.user.libdev.R;

/**
 * One form row: a label on the left and, on the right, either a text with an arrow (a row the
 * user taps to pick a value) or an edit box (app:tgv_isEdit="true").
 *
 * XML attributes: app:tgv_leftText, app:tgv_rightText, app:tgv_rightHint, app:tgv_isEdit,
 * app:tgv_showArrow (default: shown when not editable), android:inputType (edit box).
 */
public class TextGroupView extends LinearLayout {

    private final TextView mLeftView;
    private final TextView mRightView;
    private final EditText mEditView;
    private final TextView mArrowView;

    public TextGroupView(Context context) {
        this(context, null);
    }

    public TextGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(50));
        // Applies the default 15 dp side padding only when neither side was set in XML.
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(dp(15), 0, dp(15), 0);
        }

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextGroupView);
        String leftText = a.getString(R.styleable.TextGroupView_tgv_leftText);
        String rightText = a.getString(R.styleable.TextGroupView_tgv_rightText);
        String rightHint = a.getString(R.styleable.TextGroupView_tgv_rightHint);
        boolean isEdit = a.getBoolean(R.styleable.TextGroupView_tgv_isEdit, false);
        // The arrow defaults to the opposite of isEdit: tap rows show it and edit rows hide it.
        boolean showArrow = a.getBoolean(R.styleable.TextGroupView_tgv_showArrow, !isEdit);
        int inputType = a.getInt(R.styleable.TextGroupView_android_inputType, InputType.TYPE_CLASS_TEXT);
        // Recycled as soon as the values are read, because the TypedArray must not be used after
        // recycle.
        a.recycle();

        mLeftView = new TextView(context);
        mLeftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mLeftView.setTextColor(Color.parseColor("#333333"));
        mLeftView.setText(leftText);
        addView(mLeftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Zero width with weight 1 makes the value view take all the space left over by the label
        // and the arrow.
        LayoutParams valueParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        valueParams.leftMargin = dp(10);

        mRightView = new TextView(context);
        mRightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mRightView.setTextColor(Color.parseColor("#666666"));
        mRightView.setHintTextColor(Color.parseColor("#BBBBBB"));
        mRightView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        mRightView.setText(rightText);
        mRightView.setHint(rightHint);
        addView(mRightView, valueParams);

        mEditView = new EditText(context);
        mEditView.setBackground(null);
        mEditView.setPadding(0, dp(8), 0, dp(8));
        mEditView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mEditView.setTextColor(Color.parseColor("#333333"));
        mEditView.setHintTextColor(Color.parseColor("#BBBBBB"));
        mEditView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        mEditView.setSingleLine(true);
        mEditView.setInputType(inputType);
        mEditView.setHint(rightHint);
        // The XML text goes into the edit box only in edit mode, while the hint is set on both
        // views.
        if (isEdit && rightText != null) {
            mEditView.setText(rightText);
        }
        // Uses a copy, so the edit view does not share one params object with the text view.
        addView(mEditView, new LayoutParams(valueParams));

        mArrowView = new TextView(context);
        // A single right angle quote glyph serves as the arrow.
        mArrowView.setText("\u203A");
        mArrowView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        mArrowView.setTextColor(Color.parseColor("#BBBBBB"));
        LayoutParams arrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowParams.leftMargin = dp(6);
        addView(mArrowView, arrowParams);

        mRightView.setVisibility(isEdit ? GONE : VISIBLE);
        mEditView.setVisibility(isEdit ? VISIBLE : GONE);
        mArrowView.setVisibility(showArrow ? VISIBLE : GONE);
    }

    public void setRightText(String text) {
        mRightView.setText(text);
    }

    /**
     * Reads the text view even in edit mode; use getEditText to read the edit box.
     */
    public String getRightText() {
        return mRightView.getText().toString();
    }

    public void setRightTextColor(int color) {
        mRightView.setTextColor(color);
    }

    public void setEditText(String text) {
        mEditView.setText(text);
        // Moves the cursor to the end of the new text.
        if (text != null) {
            mEditView.setSelection(mEditView.getText().length());
        }
    }

    public String getEditText() {
        return mEditView.getText().toString();
    }

    public EditText getEditView() {
        return mEditView;
    }

    private int dp(float value) {
        // Rounds to the nearest pixel; for example, 15 dp at density 1.5 gives 22.5 + 0.5 = 23.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
