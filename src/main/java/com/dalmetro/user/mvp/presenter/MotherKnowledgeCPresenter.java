/*
 * Fetches the member list for member type 4 and passes the view only the entries whose
 * social_relations is not the string "0". On success the filtered list is returned; if the body
 * has no data, or the request fails, the view gets false and null.
 */
package com.dalmetro.user.mvp.presenter;

import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.network.bean.BabyManageListBean;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.dalmetro.user.mvp.contract.IMotherKnowledgeCContract;
import com.core.libcommon.base.BasePresenter;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.model.Response;
import com.core.opsrc.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

public class MotherKnowledgeCPresenter extends BasePresenter<IMotherKnowledgeCContract.View> implements
        IMotherKnowledgeCContract.Presenter {

    @Override
    public void requestBabyC() {
        PostRequest<BabyManageListBean> request = OKGO.<BabyManageListBean>post(OpenApiUserUrls.API_GET_BABY_LIST);
        request.params("member_type", 4);
        request.execute(new JsonCallback<BabyManageListBean>() {
            @Override
            public void onSuccess(Response<BabyManageListBean> response) {
                if (getView() != null) {
                    if (response.body().data != null) {
                        // The filtered result is a new list, so the response's own data list is
                        // left unchanged.
                        List<BabyManageListBean.DataBean> babyC = new ArrayList<>();
                        List<BabyManageListBean.DataBean> data = response.body().data;

                        for (BabyManageListBean.DataBean bean : data
                                ) {

                            // The constant comes first, so a null social_relations does not throw
                            // and the entry is kept. For example, values "0", "1" and null leave
                            // two entries.
                            if (!"0".equals(bean.social_relations)) {
                                babyC.add(bean);
                            }

                        }
                        // If every entry was filtered out, the view still gets true with an empty
                        // list rather than false.
                        getView().responseBabyResult(true, babyC);
                    } else {
                        // Missing data is treated as failure, but no toast is shown for it.
                        getView().responseBabyResult(false, null);
                    }
                }
            }

            @Override
            public void onError(Response<BabyManageListBean> response) {
                super.onError(response);
                if (getView() != null) {
                    ToastUtils.showCenterToast(response.getException().getMessage());
                    getView().responseBabyResult(false, null);
                }
            }
        });
    }
}
