package com.dalmetro.user.libdev.ui.widget.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

/**
 * A bottom-bar tab (radio button with its icon as android:drawableTop and a state_checked
 * selector for icon and text colour) that can show an unread badge at the top right of its icon:
 * showBadge(n) draws n (99+ above 99), showBadge(0) a plain dot, hideBadge() removes it.
 * Placed inside a BadgeTabLayout, which keeps one tab checked at a time.
 */
public class BadgeTabView extends AppCompatRadioButton {

    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBadgeRect = new RectF();
    private final float mDensity;
    private boolean mShowBadge;
    private int mBadgeCount;

    public BadgeTabView(Context context) {
        this(context, null);
    }

    public BadgeTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        // A tab shows its icon and text only, never the radio circle.
        setButtonDrawable(null);
        mBadgePaint.setColor(Color.parseColor("#F5443C"));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setFakeBoldText(true);
    }

    /**
     * Shows the badge with count; a count of 0 or less shows a dot without a number.
     */
    public void showBadge(int count) {
        mShowBadge = true;
        mBadgeCount = count;
        invalidate();
    }

    public void hideBadge() {
        mShowBadge = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mShowBadge) {
            return;
        }
        // Anchor: top right corner of the top icon, or of the text when there is no icon.
        Drawable top = getCompoundDrawables()[1];
        float anchorX;
        float anchorY;
        if (top != null) {
            anchorX = getWidth() / 2f + top.getBounds().width() / 2f;
            anchorY = getPaddingTop();
        } else {
            float textWidth = getPaint().measureText(getText().toString());
            anchorX = getWidth() / 2f + textWidth / 2f;
            anchorY = getPaddingTop();
        }

        if (mBadgeCount <= 0) {
            float r = 4 * mDensity;
            canvas.drawCircle(anchorX, anchorY + r, r, mBadgePaint);
            return;
        }
        String text = mBadgeCount > 99 ? "99+" : String.valueOf(mBadgeCount);
        float height = 16 * mDensity;
        float width = Math.max(height, mTextPaint.measureText(text) + 8 * mDensity);
        float left = Math.min(anchorX - height / 2f, getWidth() - width);
        mBadgeRect.set(left, anchorY, left + width, anchorY + height);
        canvas.drawRoundRect(mBadgeRect, height / 2f, height / 2f, mBadgePaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float baseline = mBadgeRect.centerY() - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(text, mBadgeRect.centerX(), baseline, mTextPaint);
    }
}
