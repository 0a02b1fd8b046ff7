/*
 * Handles changing the account phone number. It shows the current number masked, lets the user
 * request an SMS code for a new number, and submits the new number with that code. Both requests
 * are OkGo POSTs with a JsonCallback. Each shows the loading indicator first and hides it in
 * onError, and in onSuccess as well, except that the submit's success path ends by finishing the
 * activity. A successful change clears the stored login, closes every activity and opens the login
 * screen.
 */
package com.dalmetro.user.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dalmetro.user.libdev.base.BaseFastActivity;
import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.ui.widget.TitleImageMaxViewBar;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.dalmetro.user.opsrc.utils.CountDownUtil;
import com.dalmetro.user.router.AppRouter;
import com.core.libcommon.ui.widget.ClearEditText;
import com.core.libcommon.utils.ActivityUtils;
import com.core.libcommon.utils.StringUtils;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.model.Response;
import com.core.opsrc.okgo.request.PostRequest;
import com.rendanix.user.R;

/**
 * 输入新手机号
 */
public class InputNewPhoneActivity extends BaseFastActivity {

    /**
     * Kept as fields because the click listeners and the SMS callback read them after onCreate
     * returns.
     */
    private ClearEditText mEtNewPhone;
    private TextView mTvSendCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_new_phone);

        TitleImageMaxViewBar tv_max_one = findViewById(R.id.tv_new_phone_one);
        tv_max_one.setTitle("输入新手机号");
        tv_max_one.setTitleColor("#333333");
        tv_max_one.setOnBackClick(view -> finish());

        // The stored phone goes through StringUtils.hideChar with positions 3 and 7, so that span
        // is masked in the label.
        TextView tv_face_show_old_phone = findViewById(R.id.tv_face_show_old_phone);
        tv_face_show_old_phone.setText(String.format("正在替换的手机号 %s",
                StringUtils.hideChar(UserPreference.getInstance().getPhone(), 3, 7)));


        mEtNewPhone = findViewById(R.id.ed_modify_new_phone);
        // The code field is a local that the next-button lambda captures.
        ClearEditText etAuthCode = findViewById(R.id.ed_new_phone_verification_auth_code);
        mTvSendCode = findViewById(R.id.tv_new_phone_send_code);

        mTvSendCode.setOnClickListener(view -> {
            String editTextString = mEtNewPhone.getTextString();
            // Only emptiness is checked, and any format rules are left to the server.
            if (StringUtils.isEmpty(editTextString)) {
                ToastUtils.showCenterToast("手机号不能为空!");
                return;
            }
            // Reads the field again instead of passing editTextString. Both reads happen in the
            // same click, so they give the same value.
            sendMessage(mEtNewPhone.getTextString());
        });


        findViewById(R.id.btn_new_phone_next_click).setOnClickListener(view -> {
            String newPhone = mEtNewPhone.getTextString();
            // Both fields are checked in order, new phone first. Each empty one stops the submit
            // with its own toast.
            if (StringUtils.isEmpty(newPhone)) {
                ToastUtils.showCenterToast("新手机号不能为空!");
                return;
            }

            String authCode = etAuthCode.getTextString();
            if (StringUtils.isEmpty(authCode)) {
                ToastUtils.showCenterToast("验证码不能为空!");
                return;
            }

            submit(newPhone, authCode);
        });
    }


    private void submit(String newPhone, String newMobileAuthCode) {
        showLoading();
        // veri_code is filled from the stored ID-card value in UserPreference, not from a field on
        // this screen. The SMS code for the new number goes in new_veri_code.
        PostRequest<BaseNotDataResponse> postRequest = OKGO.< BaseNotDataResponse>post(OpenApiUserUrls.API_GET_MODIFY_MOBILE_NUMBER)
                .params("type", "2")
                .params("veri_code", UserPreference.getInstance().getsUserIdCard())
                .params("new_veri_code", newMobileAuthCode)
                .params("new_account_name", newPhone);

        postRequest.execute(new JsonCallback<BaseNotDataResponse>() {
            @Override
            public void onSuccess(Response<BaseNotDataResponse> response) {
                // The stored login is cleared first, then all activities are closed and login is
                // opened, so the login screen starts with no saved session. The server message is
                // toasted and this activity is finished last.
                UserPreference.getInstance().exitLogin();
                ActivityUtils.finishAllActivities();
                AppRouter.openLoginActivity(getBaseActivity());
                ToastUtils.showCenterToast(response.body().errormessage);
                hideLoading();
                finish();
            }

            @Override
            public void onError(Response<BaseNotDataResponse> response) {
                // The base onError runs first, then the exception message from the response is
                // toasted.
                super.onError(response);
                ToastUtils.showCenterToast(response.getException().getMessage());
                hideLoading();
            }
        });
    }


    private void sendMessage(String phone) {
        showLoading();
        PostRequest<BaseNotDataResponse> postRequest = OKGO.< BaseNotDataResponse>post(OpenApiUserUrls.API_GET_SEND_SMS);
        postRequest.params("phone", phone);
        postRequest.params("sendtype", "8");

        postRequest.execute(new JsonCallback<BaseNotDataResponse>() {
            @Override
            public void onSuccess(Response<BaseNotDataResponse> response) {
                ToastUtils.showCenterToast(response.body().errormessage);
                hideLoading();
                // The countdown starts only on success, so after an error the user can tap send
                // again at once.
                CountDownUtil.performCountDown(mTvSendCode, getBaseActivity());
            }

            @Override
            public void onError(Response<BaseNotDataResponse> response) {
                super.onError(response);
                ToastUtils.showCenterToast(response.getException().getMessage());
                hideLoading();
            }
        });
    }
}
