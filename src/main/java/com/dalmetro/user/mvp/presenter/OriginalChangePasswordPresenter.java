/*
 * Changes the account password by posting the old and new passwords, each as an uppercase MD5 hex
 * digest, for the phone number stored in user preferences. The view receives the raw Response
 * object on both success and failure.
 */
package com.dalmetro.user.mvp.presenter;

import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.dalmetro.user.mvp.contract.IOriginalChangePasswordContract;
import com.core.libcommon.base.BasePresenter;
import com.core.libcommon.utils.MD5Util;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.model.Response;
import com.core.opsrc.okgo.request.PostRequest;

public class OriginalChangePasswordPresenter extends BasePresenter<IOriginalChangePasswordContract.View> implements IOriginalChangePasswordContract.Presenter {

    @Override
    public void requestOriginalChangePassword(String oldPassword, String newPassword) {
        PostRequest<BaseNotDataResponse> request = OKGO.post(OpenApiUserUrls.API_GET_UPDATE_PASSWORD);
        request.params("account_name", UserPreference.getInstance().getPhone());
        // Both passwords go through the same transform, MD5 followed by toUpperCase, so the old
        // and new values are sent in the same uppercase hex form.
        request.params("old_password", MD5Util.getMD5(oldPassword).toUpperCase());
        request.params("new_password", MD5Util.getMD5(newPassword).toUpperCase());
        request.params("type", 1);
        request.execute(new JsonCallback<BaseNotDataResponse>() {
            @Override
            public void onSuccess(Response<BaseNotDataResponse> response) {
                if (null != getView()) {
                    // The whole Response is passed rather than its body. Through this one type the
                    // view can read the body on success and the exception on failure.
                    getView().responseOriginalChangePasswordResult(true, response);
                }
            }

            @Override
            public void onError(Response<BaseNotDataResponse> response) {
                super.onError(response);
                if (null != getView()) {
                    ToastUtils.showCenterToast(response.getException().getMessage());
                    getView().responseOriginalChangePasswordResult(false, response);
                }
            }
        });
    }
}
