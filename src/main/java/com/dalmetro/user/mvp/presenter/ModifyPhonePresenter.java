/*
 * Handles the phone-number change flow. The flow needs two requests: one that asks for an SMS code
 * to be sent to a phone, and one that submits the change. The change request carries both
 * verification codes, the new account name and the user id read from UserPreference. Both methods
 * report to the modify-phone view nested in ISystemMessageContract, and each checks that a view is
 * still attached before calling it.
 */
package com.dalmetro.user.mvp.presenter;

import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.dalmetro.user.mvp.contract.ISystemMessageContract;
import com.core.libcommon.base.BasePresenter;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.model.Response;
import com.core.opsrc.okgo.request.PostRequest;

public class ModifyPhonePresenter extends BasePresenter<ISystemMessageContract.IModifyPhoneContract.View> implements ISystemMessageContract.IModifyPhoneContract.Presenter {
    @Override
    public void requestModifyPhone(String veriCode, String newVeriCode, String newAccountName) {
        PostRequest<BaseNotDataResponse> request = OKGO.<BaseNotDataResponse>post(OpenApiUserUrls.API_GET_MODIFY_MOBILE_NUMBER);
        request.params("veri_code", veriCode);
        // The account id is read from the stored preferences when the request is built, not passed
        // in by the caller.
        request.params("account_id", UserPreference.getInstance().getUserId());
        request.params("new_veri_code", newVeriCode);
        request.params("new_account_name", newAccountName);
        request.execute(new JsonCallback<BaseNotDataResponse>() {
            @Override
            public void onSuccess(Response<BaseNotDataResponse> response) {
                if (getView() != null) {
                    getView().responseModifyPhoneResult(true,response.body().errormessage);
                }
            }
            @Override
            public void onError(Response<BaseNotDataResponse> response) {
                super.onError(response);
                if (getView() != null) {
                    ToastUtils.showCenterToast(response.getException().getMessage());
                    // Unlike most presenters here, the failure path also passes the exception
                    // message to the view, so the view receives text on both outcomes.
                    getView().responseModifyPhoneResult(false,response.getException().getMessage());
                }
            }
        });
    }


    /**
     * 发送验证码
     * @param phone
     */
    @Override
    public void sendSms(String phone) {
        // No type argument is written here; the response type is inferred from the declared
        // variable.
        PostRequest<BaseNotDataResponse> request = OKGO.post(OpenApiUserUrls.API_GET_SEND_SMS);
        request.params("phone", phone);
        // Every call from this presenter sends the same fixed send type.
        request.params("sendtype", "8");
        request.execute(new JsonCallback<BaseNotDataResponse>() {
            @Override
            public void onSuccess(Response<BaseNotDataResponse> response) {
                if (getView() != null) {
                    // The whole response body goes to the view, not just its errormessage field.
                    getView().responseSmsPhoneResult(true,response.body());
                }
            }

            @Override
            public void onError(Response<BaseNotDataResponse> response) {
                super.onError(response);
                if (getView() != null) {
                    ToastUtils.showCenterToast(response.getException().getMessage());
                    getView().responseSmsPhoneResult(false,null);

                }
            }
        });
    }

}
