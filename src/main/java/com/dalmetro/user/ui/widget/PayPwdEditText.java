package com.dalmetro.user.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * PIN entry drawn as a row of boxes, one per digit, each showing a dot once typed. The digits go
 * into an EditText lying under the boxes (its own text is invisible); when all boxes are filled
 * the listener gets the whole PIN. Call initStyle once before use.
 */
public class PayPwdEditText extends RelativeLayout {

    private final EditText mEditText;
    private final LinearLayout mBoxLayout;
    private TextView[] mBoxes = new TextView[0];
    private int mPwdLength;
    private OnTextFinishListener mListener;

    public PayPwdEditText(Context context) {
        this(context, null);
    }

    public PayPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEditText = new EditText(context);
        mEditText.setBackground(null);
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.setCursorVisible(false);
        mEditText.setLongClickable(false);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mBoxLayout = new LinearLayout(context);
        mBoxLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(mBoxLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < mBoxes.length; i++) {
                    mBoxes[i].setText(i < s.length() ? "●" : "");
                }
                if (mPwdLength > 0 && s.length() == mPwdLength && mListener != null) {
                    mListener.onFinish(s.toString());
                }
            }
        });
    }

    /**
     * @param bgDrawableRes frame of the whole row
     * @param pwdLength     number of digits (boxes)
     * @param splitWidth    width of the lines between boxes, in dp
     * @param splitColorRes colour of those lines
     * @param pwdColorRes   colour of the dots
     * @param pwdSize       size of the dots, in sp
     */
    public void initStyle(int bgDrawableRes, int pwdLength, float splitWidth, int splitColorRes,
                          int pwdColorRes, int pwdSize) {
        mPwdLength = pwdLength;
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pwdLength)});
        mBoxLayout.removeAllViews();
        mBoxLayout.setBackgroundResource(bgDrawableRes);

        int splitPx = Math.max(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, splitWidth,
                getResources().getDisplayMetrics()));
        int splitColor = ContextCompat.getColor(getContext(), splitColorRes);
        int pwdColor = ContextCompat.getColor(getContext(), pwdColorRes);
        mBoxes = new TextView[pwdLength];
        for (int i = 0; i < pwdLength; i++) {
            if (i > 0) {
                View split = new View(getContext());
                split.setBackgroundColor(splitColor);
                mBoxLayout.addView(split, new LinearLayout.LayoutParams(splitPx, LinearLayout.LayoutParams.MATCH_PARENT));
            }
            TextView box = new TextView(getContext());
            box.setGravity(Gravity.CENTER);
            box.setTextColor(pwdColor);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, pwdSize);
            mBoxLayout.addView(box, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
            mBoxes[i] = box;
        }
        mEditText.setText("");
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        mListener = listener;
    }

    /** Puts the cursor in the PIN field and opens the number keyboard. */
    public void setFocus() {
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    public void clearText() {
        mEditText.setText("");
    }

    public interface OnTextFinishListener {
        void onFinish(String str);
    }
}
