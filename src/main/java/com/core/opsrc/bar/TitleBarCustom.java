/*
 * Builds a title bar in code from three TextViews inside a FrameLayout: left text with an icon at
 * the start, a centred single-line title, and right text at the end. Layout attributes can set the
 * three texts and the left icon, which falls back to the back arrow. A click on any of the three
 * views reaches onClick, which routes it to the one OnTitleBarListener. The setters return this so
 * calls can be chained.
 */
package com.core.opsrc.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.core.libcommon.R;

/**
 * 标题栏：左侧返回、居中标题、右侧文字，点击交给 OnTitleBarListener。
 * 文字可在布局里用 titlebar_title / titlebar_left_title / titlebar_right_title 设置，
 * 左侧图标用 titlebar_left_icon（默认返回箭头）。
 */
public class TitleBarCustom extends FrameLayout implements View.OnClickListener {

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private OnTitleBarListener mListener;

    public TitleBarCustom(Context context) {
        this(context, null);
    }

    public TitleBarCustom(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBarCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 12 dp of horizontal padding widens the tap area of the left and right views; the title
        // gets none.
        int padding = dp(12);

        mLeftView = new TextView(context);
        mLeftView.setGravity(Gravity.CENTER_VERTICAL);
        mLeftView.setPadding(padding, 0, padding, 0);
        mLeftView.setCompoundDrawablePadding(dp(4));
        mLeftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mLeftView.setTextColor(ContextCompat.getColor(context, R.color.titlebar_text));

        mTitleView = new TextView(context);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setSingleLine();
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleView.setTextColor(ContextCompat.getColor(context, R.color.titlebar_title));

        mRightView = new TextView(context);
        mRightView.setGravity(Gravity.CENTER_VERTICAL);
        mRightView.setPadding(padding, 0, padding, 0);
        mRightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mRightView.setTextColor(ContextCompat.getColor(context, R.color.titlebar_text));

        int leftIcon = R.drawable.ic_base_back;
        if (attrs != null) {
            // Attributes are read only when the view is inflated from XML; an unset text attribute
            // yields null, which leaves that view empty.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBarCustom);
            mTitleView.setText(array.getString(R.styleable.TitleBarCustom_titlebar_title));
            mLeftView.setText(array.getString(R.styleable.TitleBarCustom_titlebar_left_title));
            mRightView.setText(array.getString(R.styleable.TitleBarCustom_titlebar_right_title));
            // The back arrow stays the icon unless titlebar_left_icon names another resource.
            leftIcon = array.getResourceId(R.styleable.TitleBarCustom_titlebar_left_icon, leftIcon);
            // The TypedArray must be recycled once read, before the constructor goes on.
            array.recycle();
        }
        // The icon sits on the left side of the left text at its intrinsic size, with 4 dp between
        // icon and text.
        mLeftView.setCompoundDrawablesWithIntrinsicBounds(leftIcon, 0, 0, 0);

        // A background that the super constructor took from XML is kept; only a bar without one
        // gets the default colour.
        if (getBackground() == null) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.titlebar_background));
        }

        addView(mLeftView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // Equal 72 dp margins keep a long title, which ellipsizes at its end, clear of the left
        // and right views while staying centred.
        titleParams.leftMargin = dp(72);
        titleParams.rightMargin = dp(72);
        addView(mTitleView, titleParams);
        addView(mRightView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));

        mLeftView.setOnClickListener(this);
        mTitleView.setOnClickListener(this);
        mRightView.setOnClickListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A wrap_content or unspecified height becomes exactly 48 dp; an exact height from the
        // parent is kept.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(48), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until a listener has been set.
        if (mListener == null) {
            return;
        }
        if (v == mLeftView) {
            mListener.onLeftClick(v);
        } else if (v == mTitleView) {
            mListener.onTitleClick(v);
        } else if (v == mRightView) {
            mListener.onRightClick(v);
        }
    }

    public TitleBarCustom setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
        return this;
    }

    public TitleBarCustom setTitle(CharSequence title) {
        mTitleView.setText(title);
        return this;
    }

    public TitleBarCustom setRightTitle(CharSequence text) {
        mRightView.setText(text);
        return this;
    }

    /**
     * Converts dp to pixels rounded to the nearest whole pixel: 12 dp at density 2.75 gives 33 +
     * 0.5 = 33.5, cast to 33 px.
     */
    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
