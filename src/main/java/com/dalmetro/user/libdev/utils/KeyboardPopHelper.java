package com.dalmetro.user.libdev.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps a focused input field above the soft keyboard by sliding a root view up:
 * <pre>
 * KeyboardPopHelper.instance(activity)
 *         .bindEditText(edit1, edit2)   // the fields to watch
 *         .bindRootView(root)           // the view that moves (translationY)
 *         .setMonitorFocusSizeChanged(true)
 *         .setBottomMargin(10)          // dp kept between the field and the keyboard
 *         .setOffset(-170)              // dp added to the keyboard's top edge (negative = more room)
 *         .monitor();
 * </pre>
 * While the keyboard is up and one of the bound fields has focus, the root moves up just enough
 * for the field's bottom plus the margin to clear (keyboard top + offset); when the keyboard goes
 * down, or another view has focus, the root moves back. With setMonitorFocusSizeChanged(true) a
 * focus move between fields while the keyboard stays up is handled as well.
 */
public class KeyboardPopHelper {

    private final Activity mActivity;
    private final List<EditText> mEditTexts = new ArrayList<>();
    private View mRootView;
    private boolean mMonitorFocus;
    private int mBottomMarginDp;
    private int mOffsetDp;

    private KeyboardPopHelper(Activity activity) {
        mActivity = activity;
    }

    public static KeyboardPopHelper instance(Activity activity) {
        return new KeyboardPopHelper(activity);
    }

    public KeyboardPopHelper bindEditText(EditText... editTexts) {
        mEditTexts.addAll(Arrays.asList(editTexts));
        return this;
    }

    public KeyboardPopHelper bindRootView(View rootView) {
        mRootView = rootView;
        return this;
    }

    public KeyboardPopHelper setMonitorFocusSizeChanged(boolean monitor) {
        mMonitorFocus = monitor;
        return this;
    }

    public KeyboardPopHelper setBottomMargin(int bottomMarginDp) {
        mBottomMarginDp = bottomMarginDp;
        return this;
    }

    public KeyboardPopHelper setOffset(int offsetDp) {
        mOffsetDp = offsetDp;
        return this;
    }

    /** Starts watching: from now on the root follows the keyboard. */
    public void monitor() {
        View decor = mActivity.getWindow().getDecorView();
        ViewTreeObserver observer = decor.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(this::adjust);
        if (mMonitorFocus) {
            observer.addOnGlobalFocusChangeListener((oldFocus, newFocus) -> adjust());
        }
    }

    private void adjust() {
        View decor = mActivity.getWindow().getDecorView();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        int screenHeight = decor.getRootView().getHeight();
        boolean keyboardShown = screenHeight - visible.bottom > screenHeight / 4;

        EditText focused = null;
        for (EditText editText : mEditTexts) {
            if (editText != null && editText.hasFocus()) {
                focused = editText;
            }
        }
        if (!keyboardShown || focused == null) {
            mRootView.setTranslationY(0);
            return;
        }

        int[] location = new int[2];
        focused.getLocationOnScreen(location);
        // Where the field would be without the current shift.
        float fieldBottom = location[1] + focused.getHeight() - mRootView.getTranslationY();
        float limit = visible.bottom + dp(mOffsetDp) - dp(mBottomMarginDp);
        float shift = fieldBottom - limit;
        mRootView.setTranslationY(shift > 0 ? -shift : 0);
    }

    private float dp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mActivity.getResources().getDisplayMetrics());
    }
}
