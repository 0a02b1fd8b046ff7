package com.dalmetro.user.libdev.ui.widget.slide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * Swipe-to-reveal list row. Its first child is the row content (full width), its second child the
 * menu (e.g. share / delete buttons), laid out just right of the content. Swiping left slides the
 * menu in, swiping right or tapping the content slides it out again.
 *
 * When a touch starts on this row, the listener's closeAll(this) closes rows left open elsewhere;
 * if it closed any, that touch does nothing more. Open-state changes made by the user, open() and
 * close() are reported to onChange; setOpen(open, false) only restores a state (list binding) and
 * reports nothing.
 */
public class SlideLayout extends FrameLayout {

    private final Scroller mScroller;
    private final int mTouchSlop;
    private OnStateChangeListener mListener;
    private boolean mEnable = true;
    private boolean mOpen;

    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean mDragging;
    private boolean mIgnoreGesture;

    public SlideLayout(Context context) {
        this(context, null);
    }

    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        mListener = listener;
    }

    /** false: the row cannot be swiped (open() / close() still work). */
    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    public boolean isOpen() {
        return mOpen;
    }

    public void open() {
        setOpen(true, true);
    }

    public void close() {
        setOpen(false, true);
    }

    /**
     * animate true slides to the state and reports it; false jumps there silently.
     */
    public void setOpen(boolean open, boolean animate) {
        boolean changed = open != mOpen;
        mOpen = open;
        int target = open ? getMenuWidth() : 0;
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        if (animate) {
            mScroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, 250);
            postInvalidateOnAnimation();
            if (changed && mListener != null) {
                mListener.onChange(this, open);
            }
        } else {
            scrollTo(target, 0);
        }
    }

    private View getMenu() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int getMenuWidth() {
        View menu = getMenu();
        return menu == null ? 0 : menu.getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View menu = getMenu();
        if (menu != null) {
            // The menu is as high as the row and as wide as it wants to be.
            int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
            menu.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View menu = getMenu();
        if (menu != null) {
            int width = right - left;
            int menuTop = getPaddingTop();
            menu.layout(width, menuTop, width + menu.getMeasuredWidth(), menuTop + menu.getMeasuredHeight());
        }
        if (mScroller.isFinished()) {
            scrollTo(mOpen ? getMenuWidth() : 0, 0);
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mIgnoreGesture = mListener != null && mListener.closeAll(this);
            if (mIgnoreGesture) {
                return false;
            }
            mDownX = mLastX = ev.getX();
            mDownY = ev.getY();
            mDragging = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (startDragIfMoved(ev)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap on the content of an open row closes it instead of reaching the content.
                if (mOpen && !mDragging && ev.getX() < getWidth() - getMenuWidth()) {
                    close();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Let the row take the gesture (and its own clicks).
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && startDragIfMoved(ev)) {
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mDragging) {
                    float dx = mLastX - ev.getX();
                    mLastX = ev.getX();
                    int x = (int) (getScrollX() + dx);
                    scrollTo(Math.max(0, Math.min(getMenuWidth(), x)), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    setOpen(getScrollX() > getMenuWidth() / 2, true);
                    return true;
                }
                if (mOpen && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    close();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** Starts a drag once the finger moved sideways more than the touch slop. */
    private boolean startDragIfMoved(MotionEvent ev) {
        if (!mEnable || getMenuWidth() == 0) {
            return false;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
            mDragging = true;
            mLastX = ev.getX();
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return false;
    }

    public interface OnStateChangeListener {
        /** The row was opened (isOpen true) or closed by the user or by open() / close(). */
        void onChange(SlideLayout layout, boolean isOpen);

        /** Closes the other open rows; true if any was open. */
        boolean closeAll(SlideLayout layout);
    }
}
