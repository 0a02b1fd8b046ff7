/*
 * Sends a change to one field of the user's profile, and all three methods use the same
 * personal-info endpoint. Each request names the field in "key" and carries the new content in
 * "value". The methods differ only in the key they send ("nickname", "avatar" or
 * "current_address"). All three report back through responseModificationPersonalDataResult, so a
 * caller that starts more than one change cannot tell the replies apart by the callback alone.
 * Each callback checks getView() before using it, because the reply comes back asynchronously and
 * the view may be gone by then.
 */
package com.dalmetro.user.mvp.presenter;

import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.dalmetro.user.mvp.contract.IModificationPersonalDataContract;
import com.core.libcommon.base.BasePresenter;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.model.Response;
import com.core.opsrc.okgo.request.PostRequest;

public class ModificationPersonalDataPresenter extends BasePresenter<IModificationPersonalDataContract.View> implements IModificationPersonalDataContract.Presenter{

    /**
     * 修改昵称
     * @param content
     */
    @Override
    public void requestModificationPersonalData(String content) {
        PostRequest<BaseNotDataResponse> request = OKGO.<BaseNotDataResponse>post(OpenApiUserUrls.API_GET_MODIFY_PERSONAL_INFO);
        // The server decides which profile field to change from this key, and the other two
        // methods change only this string.
        request.params("key","nickname");
        request.params("value",content);
        request.execute(new JsonCallback<BaseNotDataResponse>() {
            @Override
            public void onSuccess(Response<BaseNotDataResponse> response) {
                if (getView() != null) {
                    // The success path hands the server's errormessage text to the view as the
                    // message, so whatever the server wrote there is shown or ignored by the view.
                    getView().responseModificationPersonalDataResult(true,response.body().errormessage);
                }
            }

            @Override
            public void onError(Response<BaseNotDataResponse> response) {
                // The base callback's error handling runs first. The presenter's own handling runs
                // only while a view is still attached.
                super.onError(response);
                if (getView() != null) {
                    ToastUtils.showCenterToast(response.getException().getMessage());
                    // The failure path shows the exception message as a centered toast and gives
                    // the view null rather than a message, so the view must not rely on the second
                    // argument when the result is false.
                    getView().responseModificationPersonalDataResult(false,null);
                }
            }
        });
    }

    /**
     * 修改头像
     * @param content
     */
    @Override
    public void requestModificationAvatarData(String content) {
        PostRequest<BaseNotDataResponse> request = OKGO.<BaseNotDataResponse>post(OpenApiUserUrls.API_GET_MODIFY_PERSONAL_INFO);
        // Same request as the nickname change except for this key, so content is sent unchanged as
        // the new avatar value.
        request.params("key","avatar");
        request.params("value",content);
        request.execute(new JsonCallback<BaseNotDataResponse>() {
            @Override
            public void onSuccess(Response<BaseNotDataResponse> response) {
                if (getView() != null) {
                    getView().responseModificationPersonalDataResult(true,response.body().errormessage);
                }
            }

            @Override
            public void onError(Response<BaseNotDataResponse> response) {
                super.onError(response);
                if (getView() != null) {
                    ToastUtils.showCenterToast(response.getException().getMessage());
                    getView().responseModificationPersonalDataResult(false,null);
                }
            }
        });
    }

    /**
     * 修改地区
     * @param content
     */
    @Override
    public void requestModificationCityData(String content) {
        PostRequest<BaseNotDataResponse> request = OKGO.<BaseNotDataResponse>post(OpenApiUserUrls.API_GET_MODIFY_PERSONAL_INFO);
        // The region is stored under "current_address", and the value is sent exactly as the
        // caller passes it.
        request.params("key","current_address");
        request.params("value",content);
        request.execute(new JsonCallback<BaseNotDataResponse>() {
            @Override
            public void onSuccess(Response<BaseNotDataResponse> response) {
                if (getView() != null) {
                    getView().responseModificationPersonalDataResult(true,response.body().errormessage);
                }
            }

            @Override
            public void onError(Response<BaseNotDataResponse> response) {
                super.onError(response);
                if (getView() != null) {
                    ToastUtils.showCenterToast(response.getException().getMessage());
                    getView().responseModificationPersonalDataResult(false,null);
                }
            }
        });
    }
}
