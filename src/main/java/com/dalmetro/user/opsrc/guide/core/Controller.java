/*
 * Puts a guide's pages, one at a time, into the activity's content view as full-screen
 * GuideLayouts and takes the last one away on remove. show checks a per-label counter in the
 * "NewbieGuide" preferences and then posts the first page, so it is added after the content is
 * laid out. Taps call showNextOrRemove, which walks mIndex through the pages. mShowing blocks a
 * second show and makes remove run its listener only once.
 */
package com.dalmetro.user.opsrc.guide.core;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalmetro.user.opsrc.guide.util.LogUtil;

/**
 * Shows a guide's pages one after another over the activity's content and removes it after the
 * last. Unless alwaysShow is set, a guide whose label has been shown showCounts times is skipped.
 */
public class Controller {

    private static final String PREFS = "NewbieGuide";

    private final Builder mBuilder;
    private final Activity mActivity;
    private final SharedPreferences mPrefs;
    private GuideLayout mCurrent;
    /**
     * Index of the page on screen; -1 before the first page.
     */
    private int mIndex = -1;
    private boolean mShowing;

    Controller(Builder builder) {
        mBuilder = builder;
        mActivity = builder.activity;
        mPrefs = mActivity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
    }

    public void show() {
        if (mBuilder.guidePages.isEmpty()) {
            return;
        }
        // Times this label has been shown. With showCounts 1, a second show of the same label
        // returns here unless alwaysShow is set.
        int shown = mPrefs.getInt(mBuilder.label, 0);
        if (!mBuilder.alwaysShow && shown >= mBuilder.showCounts) {
            LogUtil.d("guide " + mBuilder.label + " already shown");
            return;
        }
        if (mShowing) {
            return;
        }
        mShowing = true;
        final ViewGroup content = mActivity.findViewById(android.R.id.content);
        // Posting waits until the content is laid out; a finishing activity clears mShowing and
        // shows nothing.
        content.post(() -> {
            if (mActivity.isFinishing()) {
                mShowing = false;
                return;
            }
            // The counter rises only when the guide really appears, e.g. 0 becomes 1, which blocks
            // later shows.
            mPrefs.edit().putInt(mBuilder.label, shown + 1).apply();
            if (mBuilder.onGuideChangedListener != null) {
                mBuilder.onGuideChangedListener.onShowed(this);
            }
            showPage(0);
        });
    }

    private void showPage(int index) {
        final ViewGroup content = mActivity.findViewById(android.R.id.content);
        if (mCurrent != null) {
            // The previous page is replaced, not stacked.
            content.removeView(mCurrent);
        }
        mIndex = index;
        mCurrent = new GuideLayout(mActivity, mBuilder.guidePages.get(index), this);
        content.addView(mCurrent, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        final GuideLayout layout = mCurrent;
        // Highlight positions are read after this layout is attached and laid out, so the holes
        // match the views on screen.
        layout.post(layout::addGuideViews);
    }

    /**
     * Moves to the next page, or removes the guide after the last one.
     */
    public void showNextOrRemove() {
        if (mIndex + 1 < mBuilder.guidePages.size()) {
            showPage(mIndex + 1);
        } else {
            remove();
        }
    }

    public void remove() {
        if (!mShowing) {
            return;
        }
        mShowing = false;
        if (mCurrent != null) {
            ViewGroup parent = (ViewGroup) mCurrent.getParent();
            if (parent != null) {
                parent.removeView(mCurrent);
            }
            mCurrent = null;
        }
        if (mBuilder.onGuideChangedListener != null) {
            mBuilder.onGuideChangedListener.onRemoved(this);
        }
    }
}
