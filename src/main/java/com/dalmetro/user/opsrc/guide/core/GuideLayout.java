/*
 * Full-screen overlay for one guide page: it dims everything with the page's colour, clears a
 * rectangle over each highlighted view and adds each highlight's guide layout beside that
 * rectangle. The Controller attaches it and then calls addGuideViews, which measures the
 * highlights and fills mHoles for onDraw. Taps anywhere (when the page allows them) and taps on an
 * optional close view hand control back to showNextOrRemove.
 */
package com.dalmetro.user.opsrc.guide.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalmetro.user.opsrc.guide.model.GuidePage;
import com.dalmetro.user.opsrc.guide.model.RelativeGuide;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one guide page: the dimmed background with a clear hole over each highlighted view, and
 * each guide layout placed beside its view.
 */
@SuppressLint("ViewConstructor")
class GuideLayout extends FrameLayout {

    private final GuidePage mPage;
    private final Controller mController;
    private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Highlight rectangles in this layout's own coordinates, cut out of the dim layer in onDraw.
     */
    private final List<RectF> mHoles = new ArrayList<>();

    GuideLayout(Context context, GuidePage page, Controller controller) {
        super(context);
        mPage = page;
        mController = controller;
        // A ViewGroup skips onDraw by default, and the dim layer depends on it.
        setWillNotDraw(false);
        // Being clickable, the overlay takes the taps instead of the content beneath it.
        setClickable(true);
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        if (page.isEverywhereCancelable()) {
            setOnClickListener(v -> mController.showNextOrRemove());
        }
    }

    /**
     * Finds the highlighted views relative to this layout and adds the guide layouts; call once
     * this layout is attached over the content.
     */
    void addGuideViews() {
        int[] own = new int[2];
        // Both locations are window coordinates, so subtracting this layout's offset gives
        // positions inside it, e.g. a view at (40, 300) under an overlay at (0, 80) gives a hole
        // starting at (40, 220).
        getLocationInWindow(own);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (GuidePage.HighLight highLight : mPage.getHighLights()) {
            int[] loc = new int[2];
            highLight.view.getLocationInWindow(loc);
            RectF rect = new RectF(loc[0] - own[0], loc[1] - own[1],
                    loc[0] - own[0] + highLight.view.getWidth(), loc[1] - own[1] + highLight.view.getHeight());
            mHoles.add(rect);
            RelativeGuide guide = highLight.relativeGuide;
            if (guide == null) {
                continue;
            }
            // Inflating against this parent without attaching gives the layout's root the
            // LayoutParams that place reads.
            View guideView = inflater.inflate(guide.layout, this, false);
            place(guideView, rect, guide);
            addView(guideView);
            if (mPage.getOnLayoutInflatedListener() != null) {
                mPage.getOnLayoutInflatedListener().onLayoutInflated(guideView, mController);
            }
            if (mPage.getOnLayoutInflatedCloseListener() != null) {
                // The returned view, if there is one, moves on to the next page or ends the guide
                // when tapped.
                View close = mPage.getOnLayoutInflatedCloseListener().onLayoutInflated(guideView, mController);
                if (close != null) {
                    close.setOnClickListener(v -> mController.showNextOrRemove());
                }
            }
        }
        invalidate();
    }

    private void place(View guideView, RectF rect, RelativeGuide guide) {
        ViewGroup.LayoutParams source = guideView.getLayoutParams();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                source != null ? source.width : LayoutParams.WRAP_CONTENT,
                source != null ? source.height : LayoutParams.WRAP_CONTENT);
        int width = getWidth();
        // A fixed width or height is measured exactly; otherwise the width may grow up to this
        // layout's width and the height is unbounded.
        int widthSpec = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
        int heightSpec = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        guideView.measure(widthSpec, heightSpec);
        int w = guideView.getMeasuredWidth();
        int h = guideView.getMeasuredHeight();
        int left;
        int top;
        // Any gravity other than TOP, LEFT or RIGHT, combined gravities included, places the guide
        // below the view.
        switch (guide.gravity) {
            case Gravity.TOP:
                left = (int) rect.left;
                top = (int) rect.top - h - guide.padding;
                break;
            case Gravity.LEFT:
                left = (int) rect.left - w - guide.padding;
                top = (int) rect.top;
                break;
            case Gravity.RIGHT:
                left = (int) rect.right + guide.padding;
                top = (int) rect.top;
                break;
            case Gravity.BOTTOM:
            default:
                left = (int) rect.left;
                top = (int) rect.bottom + guide.padding;
                break;
        }
        // Left stays inside the overlay, e.g. width 1080, guide 400 and left 900 give 680; a guide
        // wider than the overlay starts at 0. Top is only kept non-negative.
        lp.leftMargin = Math.max(0, Math.min(left, width - w));
        lp.topMargin = Math.max(0, top);
        lp.gravity = Gravity.START | Gravity.TOP;
        guideView.setLayoutParams(lp);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // An offscreen layer lets the CLEAR paint erase only the dim colour, so after restore the
        // content shows through the holes.
        int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(mPage.getBackgroundColor());
        for (RectF hole : mHoles) {
            canvas.drawRect(hole, mClearPaint);
        }
        canvas.restoreToCount(saved);
        super.onDraw(canvas);
    }
}
