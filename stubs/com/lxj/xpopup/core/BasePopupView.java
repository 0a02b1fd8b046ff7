// Stand-in for XPopup 1.x's BasePopupView: a full-screen overlay added to the activity's content
// FrameLayout. It dims the screen behind its content, closes on an outside tap or the back key
// (as PopupInfo allows), and can be shown again after it was dismissed.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.lxj.xpopup.util.KeyboardUtils;
import com.lxj.xpopup.util.XPopupUtils;

public abstract class BasePopupView extends FrameLayout {

    /** Dim colour behind the popup content. */
    private static final int SHADOW_COLOR = Color.parseColor("#80000000");

    public PopupInfo popupInfo;
    private boolean isCreated;
    private boolean isShow;
    private boolean downOutside;

    public BasePopupView(Context context) {
        super(context);
    }

    /** Layout of the popup's own content; 0 = none. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Largest width of the content in pixels; 0 = no limit. */
    protected int getMaxWidth() {
        return 0;
    }

    /** Largest height of the content in pixels; 0 = no limit. */
    protected int getMaxHeight() {
        return 0;
    }

    /** The view that holds the popup's content (used for the outside-tap test). */
    protected View getPopupContentView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /** Puts the content in place; runs once, on the first show, before onCreate(). */
    protected void initPopupContent() {
    }

    /** Runs once, on the first show, after the content is in place. */
    protected void onCreate() {
    }

    public BasePopupView show() {
        // As XPopup does, a show asked for off the main thread happens on it.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::show);
            return this;
        }
        if (isShow) return this;
        Activity activity = XPopupUtils.findActivity(getContext());
        if (activity == null || activity.isFinishing()) return this;
        if (popupInfo == null) popupInfo = new PopupInfo();
        ViewGroup host = activity.findViewById(android.R.id.content);
        if (host == null) host = (ViewGroup) activity.getWindow().getDecorView();
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        isShow = true;
        setBackgroundColor(popupInfo.hasShadowBg ? SHADOW_COLOR : Color.TRANSPARENT);
        host.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (!isCreated) {
            isCreated = true;
            initPopupContent();
            onCreate();
            if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onCreated();
        }
        if (popupInfo.isRequestFocus) {
            setFocusable(true);
            setFocusableInTouchMode(true);
            requestFocus();
        }
        if (popupInfo.autoOpenSoftInput) {
            post(() -> {
                EditText editText = findFirstEditText(this);
                if (isShow && editText != null) KeyboardUtils.showSoftInput(editText);
            });
        }
        return this;
    }

    public boolean isShow() {
        return isShow;
    }

    public void dismiss() {
        if (!isShow) return;
        isShow = false;
        KeyboardUtils.hideSoftInput(this);
        clearFocus();
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) parent.removeView(this);
        if (popupInfo != null && popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch that no child took stops here, so nothing under the popup is touched.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downOutside = isOutsideContent(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                if (downOutside && isOutsideContent(event.getX(), event.getY())
                        && popupInfo != null && popupInfo.dismissOnTouchOutside) {
                    dismiss();
                }
                downOutside = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                downOutside = false;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (isShow && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()
                    && popupInfo != null && popupInfo.dismissOnBackPressed) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private boolean isOutsideContent(float x, float y) {
        View content = getPopupContentView();
        if (content == null) return true;
        return x < content.getLeft() || x >= content.getRight() || y < content.getTop() || y >= content.getBottom();
    }

    private static EditText findFirstEditText(View view) {
        if (view instanceof EditText && view.getVisibility() == VISIBLE) return (EditText) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findFirstEditText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Frame that keeps its content within the popup's getMaxWidth()/getMaxHeight(). */
    static class MaxSizeFrameLayout extends FrameLayout {
        private final BasePopupView popup;

        MaxSizeFrameLayout(Context context, BasePopupView popup) {
            super(context);
            this.popup = popup;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int widthSpec = limit(widthMeasureSpec, popup.getMaxWidth());
            // Content that asks for match_parent width gets the whole width allowed.
            if (getChildCount() > 0 && getChildAt(0).getLayoutParams().width == LayoutParams.MATCH_PARENT
                    && MeasureSpec.getMode(widthSpec) == MeasureSpec.AT_MOST) {
                widthSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthSpec), MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthSpec, limit(heightMeasureSpec, popup.getMaxHeight()));
        }

        private static int limit(int spec, int max) {
            if (max <= 0) return spec;
            int mode = MeasureSpec.getMode(spec);
            int size = MeasureSpec.getSize(spec);
            if (mode == MeasureSpec.UNSPECIFIED) return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
            return MeasureSpec.makeMeasureSpec(Math.min(size, max), mode);
        }
    }
}
