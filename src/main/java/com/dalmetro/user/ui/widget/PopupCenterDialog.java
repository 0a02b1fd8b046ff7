/*
 * Shows a centred dialog whose hint line reports a fingerprint check in three states. The normal
 * state shows the default text, an error state can reset itself to normal, and a success state
 * closes the dialog. The dismiss control notifies the optional OnCallBack before closing. The
 * password option instead closes the dialog and opens the login screen.
 */
package com.dalmetro.user.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.widget.TextView;

import com.dalmetro.user.router.AppRouter;
import com.rendanix.user.R;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class PopupCenterDialog extends CenterPopupView {

    private TextView tvUsePassword, textViewHint;
    private OnCallBack mOnCallBack;

    public PopupCenterDialog(Context context) {
        super(context);
    }

    @Override
    protected int getMaxWidth() {
        return XPopupUtils.getWindowHeight(getContext());
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // OnCallBack.cancel runs only from this control; closing through the password option or
        // through setSucceedHint does not call it.
        findViewById(R.id.tv_user_dismiss).setOnClickListener(view -> {
            if (mOnCallBack != null) {
                mOnCallBack.cancel();
            }
            dismiss();
        });
        tvUsePassword = findViewById(R.id.tv_use_password_type);
        tvUsePassword.setOnClickListener(view -> {
            dismiss();
            AppRouter.openLoginActivity(getContext());
        });
        textViewHint = findViewById(R.id.tv_pop_center_hint);
    }

    /**
     * tvUsePassword is assigned in onCreate, so this must be called after the dialog has been
     * created.
     */
    public void showUsePassword(boolean isShow) {
        if (isShow) {
            tvUsePassword.setVisibility(VISIBLE);
        } else {
            tvUsePassword.setVisibility(GONE);
        }
    }

    public void setErrorHint(String hint, boolean autoReset) {
        textViewHint.setText(hint);
        textViewHint.setTextColor(Color.parseColor("#FFA791"));
        // With autoReset, setNormal runs 2500 ms later through a Handler bound to the calling
        // thread's looper; without it, the error text stays until replaced.
        if (autoReset) {
            new Handler().postDelayed(() -> {
                setNormal();
            }, 2500);
        }
    }

    public void setSucceedHint(String hint) {
        textViewHint.setText(hint);
        textViewHint.setTextColor(Color.parseColor("#6EE42F"));
        // The success text stays visible for 1500 ms before the dialog closes, and no callback is
        // invoked.
        new Handler().postDelayed(() -> {
            dismiss();
        }, 1500);
    }

    public void setNormal() {
        textViewHint.setText("指纹验证");
        textViewHint.setTextColor(Color.parseColor("#C4C4C4"));
    }

    public interface OnCallBack {
        void cancel();
    }

    public void setOnCallBack(OnCallBack onCallBack) {
        this.mOnCallBack = onCallBack;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_center_dialog;
    }

}
