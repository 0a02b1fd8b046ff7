package com.core.libcommon.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.core.libcommon.R;
import com.core.libcommon.utils.ConvertUtils;

/**
 * EditText with a clear button at its right end, shown while the field has focus and text. A tap
 * on the button empties the field.
 */
public class ClearEditText extends AppCompatEditText {

    private static final int ICON_SIZE_DP = 18;

    private Drawable mClearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mClearDrawable = ContextCompat.getDrawable(context, R.drawable.ic_clear_edit_text);
        int size = ConvertUtils.dp2px(ICON_SIZE_DP);
        mClearDrawable.setBounds(0, 0, size, size);
        updateClearIcon();
    }

    /**
     * The current text as a String.
     */
    public String getTextString() {
        return getText() == null ? "" : getText().toString();
    }

    /**
     * Space in dp between the clear button and the right edge of the field (its right padding).
     */
    public void setClearRightSpace(int space) {
        setPadding(getPaddingLeft(), getPaddingTop(), ConvertUtils.dp2px(space), getPaddingBottom());
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Called from the super constructor, before mClearDrawable is set.
        if (mClearDrawable != null) updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int right = getWidth() - getPaddingRight();
            int left = right - mClearDrawable.getBounds().width();
            if (event.getX() >= left && event.getX() <= right) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void updateClearIcon() {
        boolean visible = isFocused() && length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        Drawable wanted = visible ? mClearDrawable : null;
        if (drawables[2] != wanted) {
            setCompoundDrawables(drawables[0], drawables[1], wanted, drawables[3]);
        }
    }
}
