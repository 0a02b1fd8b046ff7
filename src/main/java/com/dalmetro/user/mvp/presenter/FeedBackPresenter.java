/*
 * Sends the user's feedback text together with the phone number stored in UserPreference, and
 * tells the attached view whether the post succeeded, passing the raw response body on success.
 */
package com.dalmetro.user.mvp.presenter;

import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.dalmetro.user.mvp.contract.IFeedBackContract;
import com.core.libcommon.base.BasePresenter;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.model.Response;
import com.core.opsrc.okgo.request.PostRequest;

public class FeedBackPresenter extends BasePresenter<IFeedBackContract.View>
        implements IFeedBackContract.Presenter {

    @Override
    public void requestFeedBack(String content) {
        PostRequest request = OKGO.post(OpenApiUserUrls.API_GET_SETING_MINE_OPINION);
        request.params("Content", content);
        request.params("UserPhone", UserPreference.getInstance().getPhone());
        // On success the whole body is forwarded, so the view decides what to do with it. On error
        // the exception message is toasted and the view receives false with null.
        request.execute(new JsonCallback<BaseNotDataResponse>() {
            @Override
            public void onSuccess(Response<BaseNotDataResponse> response) {
                if (getView() != null) {
                    getView().responseFeedBackResult(true, response.body());
                }
            }

            @Override
            public void onError(Response<BaseNotDataResponse> response) {
                super.onError(response);
                if (getView() != null) {
                    ToastUtils.showCenterToast(response.getException().getMessage());
                    getView().responseFeedBackResult(false, null);
                }
            }
        });
    }
}
