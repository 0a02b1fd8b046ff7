/*
 * Resets the login password with an SMS code and sends that code. The SMS request supplies the
 * code that the change request later posts back. Each request reports the server's errormessage
 * text to the view on success. On failure each toasts the exception message and reports false with
 * null. Every callback skips a detached view.
 */
package com.dalmetro.user.mvp.presenter;

import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.dalmetro.user.mvp.contract.IChangePasswordContract;
import com.core.libcommon.base.BasePresenter;
import com.core.libcommon.utils.MD5Util;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.model.Response;
import com.core.opsrc.okgo.request.PostRequest;

/**
 * 修改密码
 */
public class ChangePasswordPresenter extends BasePresenter<IChangePasswordContract.View> implements IChangePasswordContract.Presenter {

    @Override
    public void requestChangePassword(String veriCode, String phone, String password) {
        // This posts to the forget-password URL. The account is named by the phone argument, not
        // by the stored user preference.
        PostRequest request = OKGO.post(OpenApiUserUrls.API_GET_FORGET_PASSWORD);
        request.params("veri_code", veriCode);
        request.params("account_name", phone);
        // The password is MD5-hashed and upper-cased before sending, so the server must compare
        // against that same form.
        request.params("new_password", MD5Util.getMD5(password).toUpperCase());
        request.params("type", "1");//修改登录密码
        request.execute(new JsonCallback<BaseNotDataResponse>() {
            @Override
            public void onSuccess(Response<BaseNotDataResponse> response) {
                if (getView() != null) {
                    // Only the errormessage text reaches the view, not the full response bean.
                    getView().responseChangePasswordResult(true, response.body().errormessage);
                }
            }

            @Override
            public void onError(Response<BaseNotDataResponse> response) {
                super.onError(response);
                if (getView() != null) {
                    ToastUtils.showCenterToast(response.getException().getMessage());
                    getView().responseChangePasswordResult(false, null);
                }
            }
        });
    }

    @Override
    public void requestSendSms(String phone) {
        PostRequest request = OKGO.post(OpenApiUserUrls.API_GET_SEND_SMS);
        request.params("phone", phone);
        // Send type "3" marks the code for the forget-password flow, which matches the endpoint
        // the change request posts to.
        request.params("sendtype", "3");//忘记密码
        request.execute(new JsonCallback<BaseNotDataResponse>() {
            @Override
            public void onSuccess(Response<BaseNotDataResponse> response) {
                if (getView() != null) {
                    // As with the change request, only the errormessage text is passed on success.
                    getView().responseSendSms(true, response.body().errormessage);
                }
            }

            @Override
            public void onError(Response<BaseNotDataResponse> response) {
                super.onError(response);
                if (getView() != null) {
                    ToastUtils.showCenterToast(response.getException().getMessage());
                    getView().responseSendSms(false, null);
                }
            }
        });

    }
}
