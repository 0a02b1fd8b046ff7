// Stand-in for XPopup 1.x's ConfirmPopupView: the built-in centre dialog with a title, a message
// and cancel/confirm buttons (layout xpopup_center_confirm).
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.rendanix.user.R;

public class ConfirmPopupView extends CenterPopupView {

    private String title, content, cancelText, confirmText;
    private OnConfirmListener confirmListener;
    private OnCancelListener cancelListener;
    private boolean isHideCancel;
    private TextView tvCancel;

    public ConfirmPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_center_confirm;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvTitle = findViewById(R.id.xpopup_tv_title);
        TextView tvContent = findViewById(R.id.xpopup_tv_content);
        tvCancel = findViewById(R.id.xpopup_tv_cancel);
        TextView tvConfirm = findViewById(R.id.xpopup_tv_confirm);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(GONE);
        } else {
            tvTitle.setText(title);
        }
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(GONE);
        } else {
            tvContent.setText(content);
        }
        if (!TextUtils.isEmpty(cancelText)) tvCancel.setText(cancelText);
        if (!TextUtils.isEmpty(confirmText)) tvConfirm.setText(confirmText);
        if (isHideCancel) tvCancel.setVisibility(GONE);
        tvCancel.setOnClickListener(v -> {
            if (cancelListener != null) cancelListener.onCancel();
            // Cancel closes the dialog only when autoDismiss is set, whereas XPopup's
            // ConfirmPopupView always dismisses on cancel and applies autoDismiss to confirm
            // alone.
            if (popupInfo.autoDismiss) dismiss();
        });
        tvConfirm.setOnClickListener(v -> {
            if (confirmListener != null) confirmListener.onConfirm();
            if (popupInfo.autoDismiss) dismiss();
        });
    }

    public ConfirmPopupView setTitleContent(String title, String content) {
        this.title = title;
        this.content = content;
        return this;
    }

    public ConfirmPopupView setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public ConfirmPopupView setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public ConfirmPopupView setListener(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        return this;
    }

    /** Shows only the confirm button. */
    public ConfirmPopupView hideCancelBtn() {
        isHideCancel = true;
        if (tvCancel != null) tvCancel.setVisibility(View.GONE);
        return this;
    }
}
