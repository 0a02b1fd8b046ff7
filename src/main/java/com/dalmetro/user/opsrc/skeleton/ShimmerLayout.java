/*
 * Sweeps a gradient band across its children on a loop. While attached, a linear ValueAnimator
 * repeats 0..1 forever, stores each value in mProgress and invalidates. dispatchDraw then paints
 * the children into an offscreen layer and draws the band over them with SRC_ATOP. The gradient is
 * rebuilt on each size change, and drawing skips the band until it exists.
 */
package com.dalmetro.user.opsrc.skeleton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * 在子 View 上循环扫过一道斜向亮带（只画在子 View 已绘制的像素上）。
 */
class ShimmerLayout extends FrameLayout {

    private final int mShimmerColor;
    private final int mDuration;
    private final int mAngle;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();
    private LinearGradient mGradient;
    private ValueAnimator mAnimator;
    private float mProgress;

    ShimmerLayout(Context context, int shimmerColor, int duration, int angle) {
        super(context);
        mShimmerColor = shimmerColor;
        mDuration = duration;
        mAngle = angle;
        setWillNotDraw(false);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startShimmer();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopShimmer();
        super.onDetachedFromWindow();
    }

    private void startShimmer() {
        // If an animator is already running, a second attach does not start another. Detaching
        // cancels and clears it, so the next attach starts again from 0.
        if (mAnimator != null) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(mDuration);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    private void stopShimmer() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 亮带宽度为视图宽度的一半：透明 -> 亮色 -> 透明
        int transparent = mShimmerColor & 0x00FFFFFF;
        mGradient = new LinearGradient(0, 0, w / 2f, 0,
                new int[]{transparent, mShimmerColor, transparent},
                new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP);
        mPaint.setShader(mGradient);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mGradient == null || getWidth() == 0 || getHeight() == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        // The layer gives SRC_ATOP only this view's children to combine with. The band therefore
        // shows where they drew, not on what lies behind the view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        // 亮带从左侧外面移动到右侧外面
        float translateX = -getWidth() / 2f + mProgress * (getWidth() * 1.5f);
        mMatrix.reset();
        // The pivot x = w/4 is the middle of the untranslated band, so the band tilts in place
        // before postTranslate moves it.
        mMatrix.setRotate(mAngle, getWidth() / 4f, getHeight() / 2f);
        mMatrix.postTranslate(translateX, 0);
        mGradient.setLocalMatrix(mMatrix);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
        canvas.restoreToCount(layer);
    }
}
