/*
 * Handles the forgotten-password screen. requestSendSms asks the server to text a verification
 * code, and requestForgetPassword posts a code with the account name and new password. Each
 * request reports success or failure to the attached view, and on failure it also toasts the
 * exception message.
 */
package com.dalmetro.user.mvp.presenter;

import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.dalmetro.user.mvp.contract.IForgetPasswordContract;
import com.core.libcommon.base.BasePresenter;
import com.core.libcommon.utils.MD5Util;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.model.Response;
import com.core.opsrc.okgo.request.PostRequest;

public class ForgetPasswordPresenter extends BasePresenter<IForgetPasswordContract.View>
        implements IForgetPasswordContract.Presenter {

    @Override
    public void requestForgetPassword(String veriCode, String accountName, String newPassword) {
        PostRequest request = OKGO.post(OpenApiUserUrls.API_GET_FORGET_PASSWORD);
        request.params("veri_code", veriCode);
        request.params("account_name", accountName);
        // The new password is MD5-hashed and the hex digest upper-cased before sending, the same
        // form LoginPresenter uses for password login.
        request.params("new_password", MD5Util.getMD5(newPassword).toUpperCase());
        request.params("type", "1");
        request.execute(new JsonCallback<BaseNotDataResponse>() {
            @Override
            public void onSuccess(Response<BaseNotDataResponse> response) {
                if (getView() != null) {
                    // Success is reported with the fixed string "ok"; the response body is not
                    // read.
                    getView().responseForgetPasswordResult(true, "ok");
                }
            }

            @Override
            public void onError(Response<BaseNotDataResponse> response) {
                super.onError(response);
                if (getView() != null) {
                    ToastUtils.showCenterToast(response.getException().getMessage());
                    getView().responseForgetPasswordResult(false, null);
                }
            }
        });
    }

    @Override
    public void requestSendSms(String phone) {
        PostRequest request = OKGO.post(OpenApiUserUrls.API_GET_SEND_SMS);
        request.params("phone", phone);
        // sendtype 3 separates this SMS from the login code, which LoginPresenter requests with
        // sendtype 4.
        request.params("sendtype", "3");
        request.execute(new JsonCallback<BaseNotDataResponse>() {
            @Override
            public void onSuccess(Response<BaseNotDataResponse> response) {
                if (getView() != null) {
                    // On success the body's errormessage field is forwarded to the view as its
                    // message; on failure the view gets false and null after the toast.
                    getView().responseSms(true, response.body().errormessage);
                }
            }

            @Override
            public void onError(Response<BaseNotDataResponse> response) {
                super.onError(response);
                if (getView() != null) {
                    ToastUtils.showCenterToast(response.getException().getMessage());
                    getView().responseSms(false, null);
                }
            }
        });
    }
}
