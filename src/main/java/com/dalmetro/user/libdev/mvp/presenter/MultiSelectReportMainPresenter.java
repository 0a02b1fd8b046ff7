/*
 * Fetches the member list from the API_GET_BABY_LIST endpoint with member_type 1 and passes it to
 * the view. A response with a body and data gives (true, data). A missing body or missing data
 * gives (false, null), and so does a failed request, which also shows the exception message in a
 * centred toast.
 */
package com.dalmetro.user.libdev.mvp.presenter;

import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.mvp.contract.IMultiSelectReportMainContract;
import com.dalmetro.user.libdev.network.bean.BabyManageListBean;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.core.libcommon.base.BasePresenter;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.model.Response;
import com.core.opsrc.okgo.request.PostRequest;

public class MultiSelectReportMainPresenter extends BasePresenter<IMultiSelectReportMainContract.View>
        implements IMultiSelectReportMainContract.Presenter {
    @Override
    public void requestMultiSelectReportMain() {
        PostRequest postRequest = OKGO.post(OpenApiUserUrls.API_GET_BABY_LIST);
        postRequest.params("member_type", 1);
        postRequest.execute(new JsonCallback<BabyManageListBean>() {
            @Override
            public void onSuccess(Response<BabyManageListBean> response) {
                // The response arrives asynchronously. If the view has detached by then, nothing
                // is delivered.
                if (getView() == null) {
                    return;
                }
                if (response.body() != null && response.body().data != null) {
                    getView().responseMultiSelectReportMainResult(true, response.body().data);
                } else {
                    getView().responseMultiSelectReportMainResult(false, null);
                }
            }

            @Override
            public void onError(Response<BabyManageListBean> response) {
                // super.onError runs before the view check, so it runs even when no view is
                // attached.
                super.onError(response);
                if (getView() != null) {
                    ToastUtils.showCenterToast(response.getException().getMessage());
                    getView().responseMultiSelectReportMainResult(false, null);
                }
            }
        });
    }
}
