package com.core.libcommon.ui.widget.state;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.core.libcommon.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Puts a loading, empty or error view in place of (or over) a content view. Use
 * new StateLayout(context).wrap(contentView): the state layout takes the content view's place and
 * size in its parent and holds the content view as its first child.
 */
public class StateLayout extends FrameLayout {

    private View mContentView;
    private View mLoadingView;
    private View mEmptyView;
    private View mErrorView;

    public StateLayout(Context context) {
        this(context, null);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces view in its parent (same index and layout params) by this layout and adds view as
     * the content. A view without a parent just becomes the content. Returns this layout.
     */
    public StateLayout wrap(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int index = parent.indexOfChild(view);
            parent.removeView(view);
            parent.addView(this, index, params);
        }
        mContentView = view;
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return this;
    }

    /**
     * Shows the loading view. With cover true it lies over the content, which stays laid out
     * beneath it; with false the content is hidden.
     */
    public StateLayout showLoading(boolean cover) {
        if (mLoadingView == null) mLoadingView = inflateState(R.layout.view_state_loading);
        show(mLoadingView, cover);
        return this;
    }

    public StateLayout showContent() {
        show(null, true);
        return this;
    }

    /**
     * Shows the empty view with the given picture.
     */
    public StateLayout showEmpty(int imageRes) {
        if (mEmptyView == null) mEmptyView = inflateState(R.layout.view_state_empty);
        ((ImageView) mEmptyView.findViewById(R.id.iv_state_empty)).setImageResource(imageRes);
        show(mEmptyView, false);
        return this;
    }

    /**
     * Shows the error view. A tap on its retry button shows the loading cover and calls retry with
     * the error view.
     */
    public StateLayout showError(final Function1<View, Unit> retry) {
        if (mErrorView == null) mErrorView = inflateState(R.layout.view_state_error);
        final View errorView = mErrorView;
        errorView.findViewById(R.id.tv_state_retry).setOnClickListener(v -> {
            showLoading(true);
            if (retry != null) retry.invoke(errorView);
        });
        show(mErrorView, false);
        return this;
    }

    private View inflateState(int layoutId) {
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        view.setVisibility(GONE);
        // Taps stop at the state view instead of reaching the content below it.
        view.setClickable(true);
        addView(view);
        return view;
    }

    /**
     * Makes stateView the only visible state view (none for null) and sets the content's
     * visibility.
     */
    private void show(View stateView, boolean contentVisible) {
        if (mContentView != null) mContentView.setVisibility(contentVisible ? VISIBLE : INVISIBLE);
        View[] states = {mLoadingView, mEmptyView, mErrorView};
        for (View state : states) {
            if (state != null) state.setVisibility(state == stateView ? VISIBLE : GONE);
        }
        if (stateView != null) stateView.bringToFront();
    }
}
