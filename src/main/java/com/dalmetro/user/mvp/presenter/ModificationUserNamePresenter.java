/*
 * Renames the user. It posts key "nickname" with the given name to the personal-info endpoint,
 * which builds the same request as
 * ModificationPersonalDataPresenter.requestModificationPersonalData. The result goes to this
 * contract's own view method.
 */
package com.dalmetro.user.mvp.presenter;

import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.dalmetro.user.mvp.contract.IModificationUserNameContract;
import com.core.libcommon.base.BasePresenter;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.model.Response;
import com.core.opsrc.okgo.request.PostRequest;

public class ModificationUserNamePresenter extends BasePresenter<IModificationUserNameContract.View> implements IModificationUserNameContract.Presenter{
    @Override
    public void requestModificationUserName(String userName) {
        PostRequest<BaseNotDataResponse> request = OKGO.<BaseNotDataResponse>post(OpenApiUserUrls.API_GET_MODIFY_PERSONAL_INFO);
        request.params("key","nickname");
        request.params("value",userName);
        request.execute(new JsonCallback<BaseNotDataResponse>() {
            @Override
            public void onSuccess(Response<BaseNotDataResponse> response) {
                if (getView() != null) {
                    // On success the view receives true and the server's errormessage text.
                    getView().responseModificationUserNameResult(true,response.body().errormessage);
                }
            }

            @Override
            public void onError(Response<BaseNotDataResponse> response) {
                super.onError(response);
                if (getView() != null) {
                    // On failure the exception message appears as a toast before the view is told
                    // false with a null message. Both steps are skipped if no view is attached.
                    ToastUtils.showCenterToast(response.getException().getMessage());
                    getView().responseModificationUserNameResult(false,null);
                }
            }
        });
    }
}
