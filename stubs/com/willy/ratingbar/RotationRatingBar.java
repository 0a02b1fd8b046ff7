// Stand-in for SimpleRatingBar's RotationRatingBar: a row of stars (drawn in code) showing a
// whole-star rating. Unless it is an indicator, a tap or (if scrollable) a drag sets the rating;
// tapping the current rating again clears it when clearing is enabled. Filled stars turn in with
// a short rotation. Every rating change, by the user or by setRating(), reaches the listener.
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Shows a row of code-drawn stars whose rating changes by tap or drag and is reported to the
 * listener, but it does less than SimpleRatingBar's RotationRatingBar. The AttributeSet only
 * reaches LinearLayout, so srb_* XML attributes such as the star count or starting rating are
 * never read here; the library reads them. Every rating is rounded to a whole star
 * (setRating(3.4f) stores 3, setRating(3.5f) stores 4), while the library steps by its step size
 * and can keep fractions such as 0.5. Stars are fixed gold and grey shapes, and there are no
 * setters for filled or empty drawables as the library has.
 */
public class RotationRatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(RotationRatingBar ratingBar, float rating, boolean fromUser);
    }

    private static final int FILLED_COLOR = Color.parseColor("#FFB400");
    private static final int EMPTY_COLOR = Color.parseColor("#DDDDDD");

    private int numStars = 5;
    private float rating;
    private boolean isIndicator;
    private boolean scrollable = true;
    private boolean clearRatingEnabled = true;
    private OnRatingChangeListener listener;

    private float downX, downY;
    private boolean moved;

    public RotationRatingBar(Context context) {
        this(context, null);
    }

    public RotationRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotationRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        buildStars();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public float getRating() {
        return rating;
    }

    public void setNumStars(int numStars) {
        if (numStars <= 0) return;
        this.numStars = numStars;
        if (rating > numStars) rating = numStars;
        buildStars();
    }

    public void setRating(float rating) {
        applyRating(rating, false);
    }

    public void setIsIndicator(boolean isIndicator) {
        this.isIndicator = isIndicator;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setClearRatingEnabled(boolean clearRatingEnabled) {
        this.clearRatingEnabled = clearRatingEnabled;
    }

    private void buildStars() {
        removeAllViews();
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < numStars; i++) {
            ImageView star = new ImageView(getContext());
            star.setImageDrawable(new StarDrawable(i < rating));
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(gap, 0, gap, 0);
            addView(star, lp);
        }
    }

    private void applyRating(float newRating, boolean fromUser) {
        newRating = Math.max(0, Math.min(numStars, Math.round(newRating)));
        float old = rating;
        rating = newRating;
        for (int i = 0; i < getChildCount(); i++) {
            ImageView star = (ImageView) getChildAt(i);
            boolean filled = i < rating;
            star.setImageDrawable(new StarDrawable(filled));
            if (fromUser && filled && i >= old) {
                star.setRotation(-90f);
                star.animate().rotation(0f).setDuration(200).start();
            }
        }
        if (listener != null) listener.onRatingChange(this, rating, fromUser);
    }

    /** Stars up to and including the one under x. */
    private float ratingAt(float x) {
        for (int i = 0; i < getChildCount(); i++) {
            if (x < getChildAt(i).getRight()) return i + 1;
        }
        return numStars;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isIndicator) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > 10 || Math.abs(event.getY() - downY) > 10) moved = true;
                if (moved && scrollable) {
                    float r = event.getX() <= getPaddingLeft() ? 0 : ratingAt(event.getX());
                    if (r != rating) applyRating(r, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    if (!isClickable()) return true;
                    float r = ratingAt(event.getX());
                    if (clearRatingEnabled && r == rating) r = 0;
                    applyRating(r, true);
                }
                return true;
            default:
                return true;
        }
    }

    /** A five-pointed star, filled gold or grey. */
    private static class StarDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        StarDrawable(boolean filled) {
            paint.setColor(filled ? FILLED_COLOR : EMPTY_COLOR);
            paint.setStyle(Paint.Style.FILL);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            path.reset();
            float cx = bounds.exactCenterX();
            float cy = bounds.exactCenterY();
            float outer = Math.min(bounds.width(), bounds.height()) / 2f;
            float inner = outer * 0.4f;
            for (int i = 0; i < 10; i++) {
                double angle = Math.PI / 5 * i - Math.PI / 2;
                float r = i % 2 == 0 ? outer : inner;
                float x = cx + (float) (r * Math.cos(angle));
                float y = cy + (float) (r * Math.sin(angle));
                if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
            }
            path.close();
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public int getIntrinsicWidth() {
            return -1;
        }

        @Override
        public int getIntrinsicHeight() {
            return -1;
        }
    }
}
