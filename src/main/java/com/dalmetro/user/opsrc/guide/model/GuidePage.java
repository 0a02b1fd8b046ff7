/*
 * Settings of one guide page, read by GuideLayout: the highlighted views, each with an optional
 * RelativeGuide, the two inflation listeners, and a fixed dim colour and tap-anywhere flag.
 * Setters return this for chaining.
 */
package com.dalmetro.user.opsrc.guide.model;

import android.view.View;

import com.dalmetro.user.opsrc.guide.listener.OnLayoutInflatedCloseListener;
import com.dalmetro.user.opsrc.guide.listener.OnLayoutInflatedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a guide: a dimmed screen with highlighted views, each with an optional guide layout
 * beside it. By default a tap anywhere moves on to the next page.
 */
public class GuidePage {

    /**
     * A view to leave uncovered, plus the guide layout to place beside it, or null for none.
     */
    public static class HighLight {
        public final View view;
        public final RelativeGuide relativeGuide;

        HighLight(View view, RelativeGuide relativeGuide) {
            this.view = view;
            this.relativeGuide = relativeGuide;
        }
    }

    private final List<HighLight> mHighLights = new ArrayList<>();
    /**
     * Fixed, with no setter, like the tap-anywhere flag below.
     */
    private final int mBackgroundColor = 0xB2000000;
    private final boolean mEverywhereCancelable = true;
    private OnLayoutInflatedListener mOnLayoutInflatedListener;
    private OnLayoutInflatedCloseListener mOnLayoutInflatedCloseListener;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    /**
     * Highlights keep their insertion order, which is the order in which their holes and guide
     * layouts are added; the same view can be added twice.
     */
    public GuidePage addHighLight(View view, RelativeGuide relativeGuide) {
        mHighLights.add(new HighLight(view, relativeGuide));
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        mOnLayoutInflatedListener = listener;
        return this;
    }

    /**
     * This overload has the same name as the one above but stores the close listener, which
     * getOnLayoutInflatedCloseListener returns.
     */
    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedCloseListener listener) {
        mOnLayoutInflatedCloseListener = listener;
        return this;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<HighLight> getHighLights() {
        return mHighLights;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public boolean isEverywhereCancelable() {
        return mEverywhereCancelable;
    }

    public OnLayoutInflatedListener getOnLayoutInflatedListener() {
        return mOnLayoutInflatedListener;
    }

    public OnLayoutInflatedCloseListener getOnLayoutInflatedCloseListener() {
        return mOnLayoutInflatedCloseListener;
    }
}
