/*
 * Draws the track and thumb from one value, mProgress, which runs from 0 to 1. The track colour is
 * blended from grey to the accent colour by that fraction, and the thumb centre moves between the
 * track ends by the same fraction. setChecked updates the CompoundButton state, then either
 * animates mProgress over 200 ms or sets it at once.
 */
package com.dalmetro.user.libdev.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.dalmetro.user.libdev.R;

/**
 * iOS-style on/off switch. A tap toggles it (CompoundButton.performClick) before the click
 * listener runs, so listeners read the new state with isChecked(). The thumb slides over a
 * rounded track that is coloured when on and grey when off.
 */
public class SwitchButtonCompound extends CompoundButton {

    private static final int OFF_TRACK_COLOR = Color.parseColor("#E5E5E5");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final int mOnColor;
    private final float mDensity;
    /** 0 = thumb at the left (off), 1 = at the right (on). */
    private float mProgress;
    private ValueAnimator mAnimator;

    public SwitchButtonCompound(Context context) {
        this(context, null);
    }

    public SwitchButtonCompound(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mOnColor = ContextCompat.getColor(context, R.color.colorPrimary);
        // Removes the default check-box drawable and background, so onDraw alone paints the
        // control.
        setButtonDrawable(null);
        setBackground(null);
        setClickable(true);
        setFocusable(true);
        // setChecked calls made during the superclass constructor returned early, so progress is
        // synced to the checked state here, once the fields exist.
        mProgress = isChecked() ? 1f : 0f;
    }

    @Override
    public void setChecked(boolean checked) {
        // Must be computed before super.setChecked, because afterwards isChecked already equals
        // checked.
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        // super's constructor may call this before the fields exist.
        if (mPaint == null) {
            return;
        }
        float target = checked ? 1f : 0f;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Animates only a real change on an attached, laid-out view. Otherwise, for example when
        // called before layout, the thumb jumps straight to its end position.
        if (changed && isAttachedToWindow() && getWidth() > 0) {
            // Starts from the current progress, so a change that reverses mid-animation continues
            // from where the thumb is.
            mAnimator = ValueAnimator.ofFloat(mProgress, target);
            mAnimator.setDuration(200);
            mAnimator.addUpdateListener(animation -> {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            });
            mAnimator.start();
        } else {
            mProgress = target;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size is 51 by 31 dp plus padding, unless the parent's measure spec fixes it.
        int width = resolveSize((int) (51 * mDensity) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (31 * mDensity) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        // Half the height, which makes the track ends semicircles.
        float radius = height / 2f;

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(blend(OFF_TRACK_COLOR, mOnColor, mProgress));
        mRect.set(left, top, right, bottom);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        float inset = 2 * mDensity;
        // Keeps the thumb 2 dp inside the track edge.
        float thumbRadius = radius - inset;
        float startX = left + radius;
        float endX = right - radius;
        // At mProgress 0.5 the thumb centre sits midway between its two end positions.
        float cx = startX + (endX - startX) * mProgress;
        float cy = top + radius;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, thumbRadius, mPaint);
        // A thin grey outline keeps the white thumb visible against the light off-state track.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(0.5f * mDensity);
        mPaint.setColor(Color.parseColor("#D0D0D0"));
        canvas.drawCircle(cx, cy, thumbRadius, mPaint);
    }

    private static int blend(int from, int to, float t) {
        // Interpolates each channel linearly; for example, t = 0.5 between 0 and 200 gives 100.
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * t);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * t);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * t);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t);
        return Color.argb(a, r, g, b);
    }
}
