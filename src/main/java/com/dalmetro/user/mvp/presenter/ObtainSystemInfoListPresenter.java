/*
 * Requests the details of one message, identified by a message id and a type id, and hands the
 * result to the view. On success the view gets only the unwrapped data object. On failure a toast
 * is shown and the view gets null.
 */
package com.dalmetro.user.mvp.presenter;

import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.dalmetro.user.mvp.contract.IObtainSystemInfoListContract;
import com.dalmetro.user.network.bean.MessageDetailsBean;
import com.core.libcommon.base.BasePresenter;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.model.Response;

public class ObtainSystemInfoListPresenter extends BasePresenter<IObtainSystemInfoListContract.View> implements IObtainSystemInfoListContract.Presenter {

    @Override
    public void requestObtainSystemInfoList(String id, String typeId) {
        OKGO.<BaseDataBean<MessageDetailsBean>>post(OpenApiUserUrls.API_GET_USER_MESSAGE_INFO)
                .params("msgId", id)
                .params("typeId", typeId)
                .execute(new JsonCallback<BaseDataBean<MessageDetailsBean>>() {
                    @Override
                    public void onSuccess(Response<BaseDataBean<MessageDetailsBean>> response) {
                        if (null != getView()){
                            // The envelope's data field is unwrapped here, so the view receives
                            // the MessageDetailsBean itself rather than the BaseDataBean around
                            // it.
                            getView().responseObtainSystemInfoListResult(true, response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<BaseDataBean<MessageDetailsBean>> response) {
                        // Base error handling runs first. Then, if a view is attached, the message
                        // is toasted and the view gets false with null.
                        super.onError(response);
                        if (null != getView()){
                            ToastUtils.showCenterToast(response.getException().getMessage());
                            getView().responseObtainSystemInfoListResult(false, null);
                        }
                    }
                });
    }
}
