/*
 * Sets or resets the health password and requests the SMS code those steps need, each as one POST
 * whose outcome goes to the view. Both password calls send an upper-case MD5 hash of the password,
 * never the plain text. Setting uses the phone stored in UserPreference as the account name;
 * resetting sends no account but adds type 2; the SMS call uses sendtype 3. Every failure shows
 * the exception message as a centred toast before the view gets false with null.
 */
package com.dalmetro.user.mvp.presenter;

import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.dalmetro.user.mvp.contract.ISetHealthPasswordContract;
import com.core.libcommon.base.BasePresenter;
import com.core.libcommon.utils.MD5Util;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.model.Response;
import com.core.opsrc.okgo.request.PostRequest;

public class SetHealthPasswordPresenter extends BasePresenter<ISetHealthPasswordContract.View> implements ISetHealthPasswordContract.Presenter {


    @Override
    public void requestSetHealthPassword(String vertifyCode, String password) {
        PostRequest<BaseNotDataResponse> postRequest = OKGO.post(OpenApiUserUrls.API_GET_SET_PASSWORD);
        // The account comes from UserPreference, not from the caller, so it must already hold the
        // user's phone before this runs.
        postRequest.params("account_name", UserPreference.getInstance().getPhone());
        postRequest.params("veri_code", vertifyCode);
        // Upper-casing the hex MD5 digest makes the sent value identical for the same password in
        // every call here.
        postRequest.params("health_password", MD5Util.getMD5(password).toUpperCase());
        postRequest.execute(new JsonCallback<BaseNotDataResponse>() {
            @Override
            public void onSuccess(Response<BaseNotDataResponse> response) {
                if (null != getView()) {
                    // Success passes the body's errormessage text to the view as the result
                    // message.
                    getView().responseSetHealthPasswordResult(true,response.body().errormessage);
                }
            }

            @Override
            public void onError(Response<BaseNotDataResponse> response) {
                super.onError(response);
                if (null != getView()) {
                    ToastUtils.showCenterToast(response.getException().getMessage());
                    getView().responseSetHealthPasswordResult(false,null);
                }
            }
        });
    }

    @Override
    public void requestModificationHealthPassword(String vertifyCode, String password) {
        // Uses the forget-password endpoint rather than the set-password one, with the new hash in
        // new_password and a fixed type of 2.
        PostRequest<BaseNotDataResponse> postRequest = OKGO.post(OpenApiUserUrls.API_GET_FORGET_PASSWORD);
        postRequest.params("veri_code",vertifyCode);
        postRequest.params("new_password",MD5Util.getMD5(password).toUpperCase());
        postRequest.params("type", "2");
        postRequest.execute(new JsonCallback<BaseNotDataResponse>() {
            @Override
            public void onSuccess(Response<BaseNotDataResponse> response) {
                if (null != getView()) {
                    getView().responseModificationHealthPasswordResult(true,response.body().errormessage);
                }
            }

            @Override
            public void onError(Response<BaseNotDataResponse> response) {
                super.onError(response);
                if (null != getView()) {
                    ToastUtils.showCenterToast(response.getException().getMessage());
                    getView().responseModificationHealthPasswordResult(false,null);
                }
            }
        });
    }

    @Override
    public void requestSendSms(String phone) {
        PostRequest postRequest = OKGO.post(OpenApiUserUrls.API_GET_SEND_SMS);
        postRequest.params("phone",phone);
        // Sendtype 3 distinguishes this request from registration's, which sends 1; the whole body
        // reaches the view on success.
        postRequest.params("sendtype","3");
        postRequest.execute(new JsonCallback<BaseNotDataResponse>() {
            @Override
            public void onSuccess(Response<BaseNotDataResponse> response) {
                if (null != getView()) {
                    getView().responseSms(true, response.body());
                }
            }

            @Override
            public void onError(Response<BaseNotDataResponse> response) {
                super.onError(response);
                if (null != getView()) {
                    ToastUtils.showCenterToast(response.getException().getMessage());
                    getView().responseSms(false, null);
                }
            }
        });
    }


}
