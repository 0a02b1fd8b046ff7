// Stand-in for PinnedSectionItemDecoration's PinnedHeaderItemDecoration: keeps the section header
// (rows of the given view type) of the topmost visible row drawn at the top of the RecyclerView;
// the next header pushes it up as it arrives. The pinned copy is made with the list's own adapter,
// and taps on its registered child ids go to the OnHeaderClickListener.
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener;

public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {

    private final int mHeaderType;
    private final int[] mClickIds;
    private final OnHeaderClickListener mHeaderClickListener;

    private RecyclerView mParent;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.ViewHolder mHeaderHolder;
    private int mHeaderPosition = RecyclerView.NO_POSITION;
    /** Where the pinned header is drawn, in RecyclerView coordinates; empty when none is drawn. */
    private final Rect mHeaderRect = new Rect();

    /** Any change to the list's data rebinds the pinned header on the next draw. */
    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            mHeaderPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    };

    private PinnedHeaderItemDecoration(Builder builder) {
        mHeaderType = builder.headerType;
        mClickIds = builder.clickIds;
        mHeaderClickListener = builder.headerClickListener;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        attach(parent);
        mHeaderRect.setEmpty();
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) return;
        if (adapter != mAdapter) {
            if (mAdapter != null) mAdapter.unregisterAdapterDataObserver(mDataObserver);
            mAdapter = adapter;
            mAdapter.registerAdapterDataObserver(mDataObserver);
            mHeaderHolder = null;
            mHeaderPosition = RecyclerView.NO_POSITION;
        }
        int first = firstVisiblePosition(parent);
        if (first == RecyclerView.NO_POSITION) return;
        int headerPosition = RecyclerView.NO_POSITION;
        for (int p = Math.min(first, adapter.getItemCount() - 1); p >= 0; p--) {
            if (adapter.getItemViewType(p) == mHeaderType) {
                headerPosition = p;
                break;
            }
        }
        if (headerPosition == RecyclerView.NO_POSITION) return;

        View header = bindHeader(parent, adapter, headerPosition);
        int left = parent.getPaddingLeft();
        int top = parent.getPaddingTop();
        int height = header.getMeasuredHeight();

        // The next header below pushes the pinned one up.
        int offset = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (pos > headerPosition && pos != RecyclerView.NO_POSITION && adapter.getItemViewType(pos) == mHeaderType) {
                int childTop = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
                if (childTop < top + height) offset = Math.min(0, childTop - (top + height));
                break;
            }
        }

        int save = c.save();
        c.clipRect(left, top, parent.getWidth() - parent.getPaddingRight(), parent.getHeight() - parent.getPaddingBottom());
        c.translate(left, top + offset);
        header.draw(c);
        c.restoreToCount(save);
        mHeaderRect.set(left, top + offset, left + header.getMeasuredWidth(), top + offset + height);
        if (mHeaderRect.bottom <= top) mHeaderRect.setEmpty();
    }

    private static int firstVisiblePosition(RecyclerView parent) {
        int first = RecyclerView.NO_POSITION;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (pos == RecyclerView.NO_POSITION) continue;
            if (child.getBottom() > parent.getPaddingTop() && (first == RecyclerView.NO_POSITION || pos < first)) {
                first = pos;
            }
        }
        return first;
    }

    @SuppressWarnings("unchecked")
    private View bindHeader(RecyclerView parent, RecyclerView.Adapter adapter, int position) {
        if (mHeaderHolder == null) {
            mHeaderHolder = adapter.createViewHolder(parent, mHeaderType);
        }
        View header = mHeaderHolder.itemView;
        if (mHeaderPosition != position || header.isLayoutRequested()) {
            if (mHeaderPosition != position) adapter.bindViewHolder(mHeaderHolder, position);
            mHeaderPosition = position;
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            int heightSpec;
            if (lp != null && lp.height > 0) {
                heightSpec = View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY);
            } else {
                heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.AT_MOST);
            }
            header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
        return header;
    }

    private void attach(RecyclerView parent) {
        if (mParent == parent) return;
        mParent = parent;
        parent.addOnItemTouchListener(new HeaderTouchListener(parent));
    }

    /** Finds the registered child of the pinned header under the point (header coordinates). */
    private View findClickView(float x, float y) {
        if (mHeaderHolder == null || mClickIds == null) return null;
        View header = mHeaderHolder.itemView;
        for (int id : mClickIds) {
            View view = header.findViewById(id);
            if (view == null || view.getVisibility() != View.VISIBLE) continue;
            int left = 0, top = 0;
            View v = view;
            while (v != header && v != null) {
                left += v.getLeft() - v.getScrollX();
                top += v.getTop() - v.getScrollY();
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
            if (x >= left && x < left + view.getWidth() && y >= top && y < top + view.getHeight()) return view;
        }
        return null;
    }

    /** Turns taps on the pinned header into header clicks; the row drawn beneath gets none. */
    private class HeaderTouchListener implements RecyclerView.OnItemTouchListener {
        private final int touchSlop;
        private float downX, downY;
        private long downTime;
        private boolean downInHeader;

        HeaderTouchListener(RecyclerView parent) {
            touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downInHeader = !mHeaderRect.isEmpty() && mHeaderRect.contains((int) e.getX(), (int) e.getY());
                    downX = e.getX();
                    downY = e.getY();
                    downTime = e.getEventTime();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (Math.abs(e.getX() - downX) > touchSlop || Math.abs(e.getY() - downY) > touchSlop) {
                        downInHeader = false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (downInHeader && mHeaderRect.contains((int) e.getX(), (int) e.getY())) {
                        downInHeader = false;
                        View clicked = findClickView(e.getX() - mHeaderRect.left, e.getY() - mHeaderRect.top);
                        if (clicked != null && mHeaderClickListener != null) {
                            boolean longPress = e.getEventTime() - downTime >= ViewConfiguration.getLongPressTimeout();
                            if (longPress) {
                                mHeaderClickListener.onHeaderLongClick(clicked, clicked.getId(), mHeaderPosition);
                            } else {
                                mHeaderClickListener.onHeaderClick(clicked, clicked.getId(), mHeaderPosition);
                            }
                        }
                        // Taking the event cancels the touch for the row under the header.
                        return true;
                    }
                    downInHeader = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    downInHeader = false;
                    break;
                default:
                    break;
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }

    public static class Builder {
        private final int headerType;
        private int[] clickIds;
        private OnHeaderClickListener headerClickListener;

        public Builder(int headerType) {
            this.headerType = headerType;
        }

        public Builder setClickIds(int... clickIds) {
            this.clickIds = clickIds;
            return this;
        }

        public Builder setHeaderClickListener(OnHeaderClickListener headerClickListener) {
            this.headerClickListener = headerClickListener;
            return this;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }
}
