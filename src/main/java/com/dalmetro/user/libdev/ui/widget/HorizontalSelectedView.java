/*
 * Keeps the entries in mData and a pixel offset, mOffset, that slides the row; onDraw places each
 * entry relative to the centre using that offset. While dragging, touch events change mOffset
 * directly. Then scrollToIndex animates it with a Scroller to a whole slot, and computeScroll
 * copies the animated value back on each frame. Slot width comes from the current width, so
 * nothing is drawn before layout.
 */
package com.dalmetro.user.libdev.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.dalmetro.user.libdev.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal picker: the entries sit in a row of equal slots and the one in the middle slot is
 * the selection (larger, in the accent colour). Dragging sideways moves the row and it snaps to
 * the nearest entry; tapping an entry brings it to the middle. setData selects the middle entry
 * of the list. Every change of selection is reported with (entry, index).
 */
public class HorizontalSelectedView extends View {

    /**
     * The content width is split into this many slots, leaving two neighbours visible on each side
     * of the selection.
     */
    private static final int VISIBLE_SLOTS = 5;

    private final List<String> mData = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final float mDensity;
    private final float mScaledDensity;
    private final int mSelectedColor;
    private final int mNormalColor = Color.parseColor("#999999");

    /** Offset of the row in px: the entry at index i is centred when mOffset == i * slotWidth. */
    private float mOffset;
    private int mSelectedIndex;
    private OnSelectListener mListener;

    private float mDownX;
    private float mLastX;
    /**
     * Becomes true once the finger moves past the touch slop; until then the gesture counts as a
     * tap.
     */
    private boolean mDragging;

    public HorizontalSelectedView(Context context) {
        this(context, null);
    }

    public HorizontalSelectedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDensity = getResources().getDisplayMetrics().density;
        mScaledDensity = getResources().getDisplayMetrics().scaledDensity;
        mSelectedColor = ContextCompat.getColor(context, R.color.colorPrimary);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> data) {
        mData.clear();
        mData.addAll(data);
        // Four entries give index 2, five entries also give 2, and an empty list keeps 0.
        mSelectedIndex = mData.isEmpty() ? 0 : mData.size() / 2;
        // Before layout slotWidth is 0, so the offset is 0 here; onSizeChanged recomputes it from
        // the kept index.
        mOffset = mSelectedIndex * slotWidth();
        invalidate();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mListener = listener;
    }

    private float slotWidth() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // A 500 px content width gives 100 px slots. Before layout the result is 0, which onDraw
        // treats as nothing to draw.
        return width > 0 ? width / (float) VISIBLE_SLOTS : 0;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mOffset = mSelectedIndex * slotWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (50 * mDensity) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float slot = slotWidth();
        if (mData.isEmpty() || slot == 0) {
            return;
        }
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < mData.size(); i++) {
            // With 100 px slots, centre 250 and offset 200, entry 2 lands at 250 and entry 3 at
            // 350.
            float x = centerX + i * slot - mOffset;
            if (x < -slot || x > getWidth() + slot) {
                continue;
            }
            // 1 in the middle slot, falling to 0 one slot away.
            float nearness = Math.max(0f, 1f - Math.abs(x - centerX) / slot);
            // Text grows from 14 sp to 18 sp as an entry nears the middle. Past halfway it also
            // turns bold and takes the accent colour.
            mPaint.setTextSize((14 + 4 * nearness) * mScaledDensity);
            mPaint.setColor(nearness > 0.5f ? mSelectedColor : mNormalColor);
            mPaint.setFakeBoldText(nearness > 0.5f);
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Subtracting half of ascent plus descent centres the glyphs vertically on centerY.
            canvas.drawText(mData.get(i), x, centerY - (fm.ascent + fm.descent) / 2f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData.isEmpty()) {
            return false;
        }
        float slot = slotWidth();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops any running snap, so the finger takes over from the current offset.
                mScroller.forceFinished(true);
                mDownX = mLastX = event.getX();
                mDragging = false;
                // Keeps a scrolling parent from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(event.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // Moving the finger left raises the offset, which brings later entries toward
                    // the middle.
                    mOffset += mLastX - event.getX();
                    mOffset = Math.max(0, Math.min((mData.size() - 1) * slot, mOffset));
                    mLastX = event.getX();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                int target;
                if (mDragging) {
                    // Snaps to the nearest slot; for example, an offset of 260 with 100 px slots
                    // gives 2.6, which rounds to entry 3.
                    target = Math.round(mOffset / slot);
                } else {
                    // Tap: the entry under the finger.
                    float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
                    // With the numbers above, a tap at x 360 gives (360 - 250 + 200) / 100 = 3.1,
                    // so entry 3 is selected.
                    target = Math.round((event.getX() - centerX + mOffset) / slot);
                    performClick();
                }
                scrollToIndex(Math.max(0, Math.min(mData.size() - 1, target)));
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture still snaps, so the row never comes to rest between entries.
                scrollToIndex(Math.round(mOffset / slot));
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void scrollToIndex(int index) {
        int to = (int) (index * slotWidth());
        // Animates over 200 ms. The Scroller works in ints, so fractional offsets are truncated.
        mScroller.startScroll((int) mOffset, 0, to - (int) mOffset, 0, 200);
        invalidate();
        // The listener fires when the snap starts, not when it ends, and does not fire if the
        // index is unchanged.
        if (index != mSelectedIndex) {
            mSelectedIndex = index;
            if (mListener != null) {
                mListener.onSelect(mData.get(index), index);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mOffset = mScroller.getCurrX();
            invalidate();
        }
    }

    public interface OnSelectListener {
        void onSelect(String content, int pos);
    }
}
