/*
 * Handles account registration and the SMS code request for it, each as one POST whose result goes
 * back to the view. Registration hashes the password before sending, stores the returned user data
 * in UserPreference on success, then reports the response message; on failure it reports the
 * exception message instead. The SMS request posts the phone with sendtype 1 and returns the whole
 * body on success.
 */
package com.dalmetro.user.mvp.presenter;

import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;
import com.dalmetro.user.libdev.network.bean.PersonageBean;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.dalmetro.user.mvp.contract.IRegisterActivityContract;
import com.core.libcommon.base.BasePresenter;
import com.core.libcommon.utils.MD5Util;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.model.Response;
import com.core.opsrc.okgo.request.PostRequest;

public class RegisterPresenter extends BasePresenter<IRegisterActivityContract.View> implements IRegisterActivityContract.Presenter {

    @Override
    public void requestRegisterActivity(String accountName, String veriCode, String password, String platProto) {
        PostRequest postPhone = OKGO.post(OpenApiUserUrls.API_REGISTER);
        postPhone.params("account_name", accountName);
        postPhone.params("veri_code", veriCode);
        // The password is MD5-hashed and upper-cased; the same hash fills conf_password, so the
        // two fields always match whatever the user typed.
        postPhone.params("password", MD5Util.getMD5(password).toUpperCase());
        postPhone.params("conf_password", MD5Util.getMD5(password).toUpperCase());
        postPhone.params("plat_proto", platProto);
        postPhone.execute(new JsonCallback<BaseDataBean<PersonageBean>>() {
            @Override
            public void onSuccess(Response<BaseDataBean<PersonageBean>> response) {
                if (null != getView()) {
                    PersonageBean data = response.body().data;
                    // Saving happens before the view is notified, so the view can read the new
                    // user data from UserPreference when it handles the result; it is skipped
                    // entirely if no view is attached.
                    UserPreference.getInstance().saveData(data);
                    getView().responseRegisterActivityResult(true, response.message());
                }
            }

            @Override
            public void onError(Response<BaseDataBean<PersonageBean>> response) {
                super.onError(response);
                if (null != getView()) {
                    getView().responseRegisterActivityResult(false, response.getException().getMessage());
                }
            }
        });
    }


    @Override
    public void requestSendSms(String phone) {
        PostRequest postRequest = OKGO.post(OpenApiUserUrls.API_GET_SEND_SMS);
        postRequest.params("phone",phone);
        // The sendtype is 1 here, while the health-password presenter sends 3 for its own SMS
        // request.
        postRequest.params("sendtype","1");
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
