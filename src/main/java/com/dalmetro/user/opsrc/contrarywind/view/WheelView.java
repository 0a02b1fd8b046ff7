/*
 * A vertical wheel selector drawn directly on a canvas. All motion is a single pixel scroll offset
 * in which item i is centred at offset i × item height. Drags move the offset directly. A release
 * either flings through an OverScroller or snaps to the nearest item. When a fling ends,
 * computeScroll starts the snap. The snap picks the new current item and notifies the listener
 * only when the index changes. setAdapter, setCurrentItem and setTextSize stop any motion or
 * recompute the offset from mCurrentItem, so the offset always stays a whole multiple of the item
 * height outside touches and animations.
 */
package com.dalmetro.user.opsrc.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.dalmetro.user.libdev.R;
import com.dalmetro.user.opsrc.contrarywind.adapter.WheelAdapter;

/**
 * 滚轮选择器：竖直拖动或甩动条目，停下后对齐到最近一项，中间一项为选中项。
 * 停在新的一项时回调 OnItemSelectedListener；setCurrentItem 不回调。
 */
public class WheelView extends View {

    /**
     * Items in the measured height. Drawing reaches one item further on each side, so items half
     * scrolled into view at the edges still show.
     */
    private static final int VISIBLE_ITEMS = 5;
    /**
     * Item height as a multiple of text size.
     */
    private static final float LINE_SPACING_MULTIPLIER = 2.2f;

    /**
     * Raw type, so the wheel draws any item through String.valueOf.
     */
    private WheelAdapter mAdapter;
    private OnItemSelectedListener mListener;

    private int mCurrentItem;
    /**
     * 滚动位置（像素）：mScrollOffset / mItemHeight 即中间条目序号
     */
    private int mScrollOffset;
    /**
     * Derived only in setTextSize, so it is set from the constructor onward.
     */
    private int mItemHeight;
    private String mLabel;
    private int mGravity = Gravity.CENTER;

    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOuterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final OverScroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    /**
     * Y of the previous touch event. Each move scrolls by the difference from here, so moving the
     * finger up raises the offset.
     */
    private float mLastY;
    /**
     * true：甩动中，结束后还要对齐
     */
    private boolean mFlinging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        mCenterPaint.setColor(ContextCompat.getColor(context, R.color.wheelview_text_center));
        mOuterPaint.setColor(ContextCompat.getColor(context, R.color.wheelview_text_outer));
        mDividerPaint.setColor(ContextCompat.getColor(context, R.color.wheelview_divider));
        mDividerPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        // Sets both paints' size and mItemHeight before the first measure.
        setTextSize(18);
    }

    // ------------------------------------------------------------------ 设置

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        // Any running fling or snap is stopped, so it cannot move the offset past the new item
        // count.
        mScroller.forceFinished(true);
        mFlinging = false;
        int count = getItemsCount();
        // The current item is clamped to the new count, with an empty adapter giving 0. For
        // example, item 9 with a 5-item adapter becomes 4, at offset 4 × mItemHeight.
        if (mCurrentItem >= count) {
            mCurrentItem = Math.max(0, count - 1);
        }
        mScrollOffset = mCurrentItem * mItemHeight;
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return mAdapter;
    }

    public void setCurrentItem(int currentItem) {
        mScroller.forceFinished(true);
        mFlinging = false;
        int count = getItemsCount();
        // Only the top is clamped against the count. Negatives become 0 below. With no adapter,
        // any non-negative index is kept as given. No listener call is made here.
        if (count > 0 && currentItem >= count) {
            currentItem = count - 1;
        }
        mCurrentItem = Math.max(0, currentItem);
        mScrollOffset = mCurrentItem * mItemHeight;
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    /**
     * 文字大小（sp）
     */
    public void setTextSize(float size) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        mCenterPaint.setTextSize(px);
        mOuterPaint.setTextSize(px);
        // For example, 18sp at scale 3 is 54px, so each item is (int)(54 × 2.2) = 118px tall.
        mItemHeight = (int) (px * LINE_SPACING_MULTIPLIER);
        // Recomputed so the current item stays centred at the new height.
        mScrollOffset = mCurrentItem * mItemHeight;
        requestLayout();
        invalidate();
    }

    /**
     * 选中项后面附加的单位文字，如“时”
     */
    public void setLabel(String label) {
        mLabel = label;
        invalidate();
    }

    /**
     * 文字对齐：Gravity.LEFT / CENTER / RIGHT
     */
    public void setGravity(int gravity) {
        mGravity = gravity;
        invalidate();
    }

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    // ------------------------------------------------------------------ 测量与绘制

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wants room for five items plus padding, and width for about six characters at the centre
        // text size. resolveSize gives way to an exact or at-most parent size.
        int height = mItemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        int width = (int) (mCenterPaint.getTextSize() * 6) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        // Middle of the padded area. The two divider lines sit half an item above and below it,
        // framing the selected slot.
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mDividerPaint);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mDividerPaint);
        if (count == 0 || mItemHeight == 0) {
            return;
        }
        // floorDiv splits the offset into an item index and a remainder. With height 100 and
        // offset 230, centerIndex is 2 and offset is 30.
        int centerIndex = Math.floorDiv(mScrollOffset, mItemHeight);
        int offset = mScrollOffset - centerIndex * mItemHeight;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = centerIndex + i;
            if (index < 0 || index >= count) {
                continue;
            }
            // In that example, item 2 is drawn 30px above the middle and item 3 is 70px below it.
            float itemCenter = centerY + i * mItemHeight - offset;
            float distance = Math.abs(itemCenter - centerY);
            // Only an item less than half an item height from the middle uses the centre paint and
            // gets the label. In the example, that is item 2, at distance 30, which is under 50.
            boolean center = distance < mItemHeight / 2f;
            Paint paint = center ? mCenterPaint : mOuterPaint;
            String text = String.valueOf(mAdapter.getItem(index));
            if (center && mLabel != null) {
                text = text + mLabel;
            }
            // 越远越淡
            float ratio = Math.min(1f, distance / (mItemHeight * (VISIBLE_ITEMS / 2f + 0.5f)));
            // Alpha falls linearly to 30% at two and a half items away. Item 3 at distance 70
            // gives ratio 70/300 ≈ 0.233 and alpha 213.
            paint.setAlpha((int) (255 * (1f - 0.7f * ratio)));
            float textWidth = paint.measureText(text);
            float x;
            int horizontal = mGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (horizontal == Gravity.LEFT || horizontal == Gravity.START) {
                x = getPaddingLeft();
            } else if (horizontal == Gravity.RIGHT || horizontal == Gravity.END) {
                x = getWidth() - getPaddingRight() - textWidth;
            } else {
                x = (getWidth() - textWidth) / 2f;
            }
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Ascent is negative, so this shift puts the glyphs' vertical midpoint on itemCenter.
            float baseline = itemCenter - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(text, x, baseline, paint);
        }
    }

    // ------------------------------------------------------------------ 滚动

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch pass through while the wheel is disabled or has no items.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mFlinging = false;
                mLastY = event.getY();
                // Stops a scrolling parent from taking over a vertical drag. Release and cancel
                // give that control back.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                mScrollOffset = clampOffset(mScrollOffset + (int) (mLastY - y));
                mLastY = y;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            // A cancel is handled like a release, so the wheel still settles on an item.
            case MotionEvent.ACTION_CANCEL:
                // Pixels per second, capped at the system maximum fling speed.
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                int velocityY = (int) mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (Math.abs(velocityY) > mMinFlingVelocity) {
                    mFlinging = true;
                    // The velocity is negated because the offset grows as the finger moves up. The
                    // fling is bounded to the scrollable range, from 0 to the last item.
                    mScroller.fling(0, mScrollOffset, 0, -velocityY, 0, 0, 0, getMaxOffset());
                    postInvalidateOnAnimation();
                } else {
                    smoothScrollToNearest();
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, its position becomes the offset, and another frame is
        // requested.
        if (mScroller.computeScrollOffset()) {
            mScrollOffset = mScroller.getCurrY();
            postInvalidateOnAnimation();
            return;
        }
        // This is only true after a fling. A snap's own scroll never sets it, so the snap does not
        // start again when it ends.
        if (mFlinging) {
            mFlinging = false;
            smoothScrollToNearest();
        }
    }

    private void smoothScrollToNearest() {
        // Rounds to the nearest multiple of the item height. An offset of 230 with height 100
        // becomes 200, reached by a 200ms scroll of −30.
        int target = Math.round(mScrollOffset / (float) mItemHeight) * mItemHeight;
        target = clampOffset(target);
        if (target != mScrollOffset) {
            mScroller.startScroll(0, mScrollOffset, 0, target - mScrollOffset, 200);
            postInvalidateOnAnimation();
        }
        // The new selection is taken from the target before the animation runs, so the listener
        // hears of it at the start of the snap.
        int index = Math.floorDiv(target, mItemHeight);
        if (index != mCurrentItem) {
            mCurrentItem = index;
            if (mListener != null) {
                mListener.onItemSelected(index);
            }
        }
    }

    private int getMaxOffset() {
        // The offset that centres the last item. It is 0 for zero or one item.
        return Math.max(0, (getItemsCount() - 1) * mItemHeight);
    }

    private int clampOffset(int offset) {
        return Math.max(0, Math.min(getMaxOffset(), offset));
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }
}
