/*
 * Fetches the message list for one type id and forwards it to the view. On failure the exception
 * message is toasted and the view gets false with null. Both callbacks skip the view when it is
 * detached.
 */
package com.dalmetro.user.mvp.presenter;

import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.dalmetro.user.mvp.contract.IAppMessageListContract;
import com.dalmetro.user.network.bean.AppMessageListBean;
import com.core.libcommon.base.BasePresenter;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.model.Response;
import com.core.opsrc.okgo.request.PostRequest;

/**
 * 消息列表
 * 这个页面的一级和二级页面的数据都在里面
 */
public class AppMessageListPresenter extends BasePresenter<IAppMessageListContract.View> implements IAppMessageListContract.Presenter {

    @Override
    public void requestAppMessageList(String typeId) {
        PostRequest request = OKGO.post(OpenApiUserUrls.API_GET_USER_MESSAGE_LIST);
        // The type id is passed through unchanged, so one presenter can serve both list levels by
        // changing only this argument.
        request.params("typeId", typeId);
        request.execute(new JsonCallback<AppMessageListBean>() {
            @Override
            public void onSuccess(Response<AppMessageListBean> response) {
                if (getView() != null) {
                    // The whole response bean is handed to the view, not just its data field, so
                    // any unwrapping happens in the view.
                    getView().responseAppMessageListResult(true, response.body());
                }
            }

            @Override
            public void onError(Response<AppMessageListBean> response) {
                super.onError(response);
                if (getView() != null) {
                    ToastUtils.showCenterToast(response.getException().getMessage());
                    getView().responseAppMessageListResult(false, null);
                }
            }
        });
    }

}
