/*
 * Draws a round check box that a tap toggles with animation through setChecked(checked, true); the
 * plain Checkable methods change state without animating. mProgress, from 0 to 1, scales the fill
 * circle's radius and alpha and the tick's alpha in onDraw. A ValueAnimator moves mProgress
 * between those values. The listener fires once per real state change, as soon as the state
 * changes and not when the animation ends.
 */
package com.dalmetro.user.opsrc.chebox;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.dalmetro.user.libdev.R;

/**
 * 圆形复选框：点击切换，选中时圆内填色并画对勾，切换带过渡动画。
 * 点击由自身的 OnClickListener 处理，所以 performClick() 在禁用或不可点击时也会切换。
 */
public class SmoothCheckBox extends View implements Checkable {

    /**
     * Animation length in milliseconds.
     */
    private static final long ANIM_DURATION = 200;

    private boolean mChecked;
    /**
     * 0 未选中 ~ 1 选中，动画时在两者之间
     */
    private float mProgress;
    /**
     * At most one animator runs; each setChecked cancels it, so mProgress stays wherever it
     * stopped.
     */
    private ValueAnimator mAnimator;
    private OnCheckedChangeListener mListener;

    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mTickPath = new Path();

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stroke widths are in dp; at density 2 the ring is 3 px and the tick 4 px.
        float density = getResources().getDisplayMetrics().density;
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(1.5f * density);
        mStrokePaint.setColor(ContextCompat.getColor(context, R.color.smoothcheckbox_unchecked));
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setColor(ContextCompat.getColor(context, R.color.smoothcheckbox_checked));
        mTickPaint.setStyle(Paint.Style.STROKE);
        mTickPaint.setStrokeCap(Paint.Cap.ROUND);
        mTickPaint.setStrokeJoin(Paint.Join.ROUND);
        mTickPaint.setStrokeWidth(2f * density);
        mTickPaint.setColor(ContextCompat.getColor(context, R.color.smoothcheckbox_tick));
        // A View holds a single OnClickListener, so setting another one from outside replaces this
        // and stops toggling on tap.
        setOnClickListener(v -> toggleAnimated());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 22dp rounded to pixels, for example 22 × 2.75 + 0.5 = 61; resolveSize still honors exact
        // or at-most sizes from the parent.
        int size = (int) (22 * getResources().getDisplayMetrics().density + 0.5f);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    private void toggleAnimated() {
        setChecked(!mChecked, true);
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    public void setChecked(boolean checked, boolean animate) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        // Even when the state doesn't change, the else branch snaps mProgress to its end value,
        // which finishes a cancelled animation.
        boolean changed = mChecked != checked;
        mChecked = checked;
        float target = checked ? 1f : 0f;
        if (animate && changed) {
            // Starts from the current mProgress, so unchecking at 0.4 animates from 0.4 to 0 over
            // the full 200 ms.
            mAnimator = ValueAnimator.ofFloat(mProgress, target);
            mAnimator.setDuration(ANIM_DURATION);
            mAnimator.addUpdateListener(animation -> {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            });
            mAnimator.start();
        } else {
            mProgress = target;
            invalidate();
        }
        // Runs synchronously, before any animation has finished.
        if (changed && mListener != null) {
            mListener.onCheckedChanged(this, checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 方框画在左侧、垂直居中，边长取宽高较小者
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        // Shrinking by the stroke width keeps the ring inside the content; a size of 60 with a 3
        // px stroke gives radius 27.
        float radius = size / 2f - mStrokePaint.getStrokeWidth();
        float cx = getPaddingLeft() + size / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

        canvas.drawCircle(cx, cy, radius, mStrokePaint);
        if (mProgress > 0f) {
            // Fill and tick fade with progress; 0.5 gives alpha 127.
            mFillPaint.setAlpha((int) (255 * mProgress));
            canvas.drawCircle(cx, cy, radius * mProgress, mFillPaint);
            // 对勾：左 -> 下 -> 右上
            mTickPath.reset();
            // Tick points scale with the radius; at radius 27 they are (cx-12.15, cy), (cx-2.7,
            // cy+9.45) and (cx+12.15, cy-8.1).
            mTickPath.moveTo(cx - radius * 0.45f, cy);
            mTickPath.lineTo(cx - radius * 0.1f, cy + radius * 0.35f);
            mTickPath.lineTo(cx + radius * 0.45f, cy - radius * 0.3f);
            mTickPaint.setAlpha((int) (255 * mProgress));
            canvas.drawPath(mTickPath, mTickPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
            // Snapped to the final value, so the view draws its settled state when reattached.
            mProgress = mChecked ? 1f : 0f;
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }
}
