/*
 * Shows a centred dialog where the user enters a health password and checks it against the server.
 * When the entry field reports a finished entry, the keyboard is hidden and a loading animation is
 * shown on the host activity. The password is then posted with the stored phone number as the
 * account name. On success, the optional onPopupCallBack is notified and the dialog closes. On
 * failure, the entry is cleared, the error message is shown, and the field is refocused so the
 * user can try again.
 */
package com.dalmetro.user.ui.widget;

import android.content.Context;
import android.os.Handler;

import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.ui.widget.LoadAnimUtils;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.core.libcommon.base.BaseActivity;
import com.core.libcommon.utils.MD5Util;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.model.Response;
import com.core.opsrc.okgo.request.PostRequest;
import com.rendanix.user.R;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.KeyboardUtils;

/*
 * 健康密码验证
 * */
public class PopupCenterVerifyHealthPassword extends CenterPopupView {

    /**
     * Optional; when it is null, a successful check only closes the dialog.
     */
    onPopupCallBack mOnPopupCallBack;
    PayPwdEditText payPwdEditText;

    public PopupCenterVerifyHealthPassword(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.iv_close_dialog_click).setOnClickListener(view -> {
            KeyboardUtils.hideSoftInput(getRootView());
            dismiss();
        });
        payPwdEditText = findViewById(R.id.ppet);
        payPwdEditText.initStyle(R.drawable.edit_num_bg_red, 6, 0.33f, R.color.colorAccent, R.color.colorAccent, 20);
        payPwdEditText.setOnTextFinishListener(text -> {

            KeyboardUtils.hideSoftInput(getRootView());

            // The cast requires the popup's context to be a BaseActivity.
            LoadAnimUtils.getInstance().show((BaseActivity) getContext());
            PostRequest postRequest = OKGO.<BaseNotDataResponse>post(OpenApiUserUrls.API_GET_VERIFY_HEALTH_PASSWORD);
            // The typed text is not sent as entered: its MD5Util digest string is uppercased and
            // posted as health_password.
            postRequest.params("account_name", UserPreference.getInstance().getPhone())
                    .params("health_password", MD5Util.getMD5(text).toUpperCase())
                    .execute(new JsonCallback<BaseNotDataResponse>() {
                        @Override
                        public void onSuccess(Response<BaseNotDataResponse> response) {
                            // The order is fixed: hide the loader, notify the caller, then hide
                            // the keyboard and close.
                            LoadAnimUtils.getInstance().hide();
                            if (mOnPopupCallBack != null) {
                                mOnPopupCallBack.callSuccess();
                            }
                            KeyboardUtils.hideSoftInput(getRootView());
                            dismiss();
                        }

                        @Override
                        public void onError(Response<BaseNotDataResponse> response) {
                            super.onError(response);
                            // Clearing the entry lets the field report a new finished entry on the
                            // next attempt.
                            payPwdEditText.clearText();
                            KeyboardUtils.hideSoftInput(getRootView());
                            LoadAnimUtils.getInstance().hide();
                            ToastUtils.showCenterToast(response.getException().getMessage());
                            // Focus comes back after 100 ms, the same delay used for the first
                            // focus request in onCreate.
                            new Handler().postDelayed(() -> payPwdEditText.setFocus(), 100);
                        }
                    });
        });
        // Focus is requested 100 ms after creation, not immediately.
        new Handler().postDelayed(() -> payPwdEditText.setFocus(), 100);
    }

    public void setOnPopupCallBack(onPopupCallBack onPopupCallBack) {
        this.mOnPopupCallBack = onPopupCallBack;
    }

    public interface onPopupCallBack {
        void callSuccess();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.item_verify_healt_password;
    }
}
