/*
 * Loads family members and adds one of them to baby management through two separate posts. The
 * list request keeps only members whose social_relations is not the string "0" and hands that
 * filtered list to the view. The add request returns the server's errormessage text. Failures
 * toast the exception message and report false with null.
 */
package com.dalmetro.user.mvp.presenter;

import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.network.bean.BabyManageListBean;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.dalmetro.user.mvp.contract.IBabyManageContract;
import com.core.libcommon.base.BasePresenter;
import com.core.libcommon.utils.LogUtils;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.model.Response;
import com.core.opsrc.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 宝宝管理
 */
public class BabyManagePresenter extends BasePresenter<IBabyManageContract.View> implements IBabyManageContract.Presenter {

    @Override
    public void requestBabyManage() {
        PostRequest request = OKGO.post(OpenApiUserUrls.API_GET_BABY_LIST);
        request.params("member_type", 1);
        request.execute(new JsonCallback<BabyManageListBean>() {
            @Override
            public void onSuccess(Response<BabyManageListBean> response) {
                if (getView() != null) {
                    // A missing data list is reported to the view as a failure with null, without
                    // the toast shown on the error path.
                    if (response.body().data != null) {
                        List<BabyManageListBean.DataBean> list = new ArrayList<>();
                        for (BabyManageListBean.DataBean dataBean : response.body().data) {
                            // The string comparison also keeps entries whose social_relations is
                            // null. For example, entries with "0", "1" and null leave a list of
                            // two.
                            if (!"0".equals(dataBean.social_relations)) {
                                list.add(dataBean);
                            }
                        }
                        // An empty filtered list is still reported as success.
                        getView().responseBabyManageResult(true, list);
                    } else {
                        getView().responseBabyManageResult(false, null);
                    }

                }
            }

            @Override
            public void onError(Response<BabyManageListBean> response) {
                super.onError(response);
                if (getView() != null) {
                    ToastUtils.showCenterToast(response.getException().getMessage());
                    getView().responseBabyManageResult(false, null);
                }
            }
        });
    }


    @Override
    public void requestAddBabyManage(String persinfoId, int babyManagement) {
        PostRequest request = OKGO.post(OpenApiUserUrls.API_GET_Add_MANAGE);
        request.params("basic_persinfo_id", persinfoId);
        request.params("is_babymanagement", babyManagement);
        request.execute(new JsonCallback<BabyManageListBean>() {
            @Override
            public void onSuccess(Response<BabyManageListBean> response) {
                LogUtils.e();
                if (getView() != null) {
                    // The view receives the server's errormessage text as its result even on
                    // success.
                    getView().responseAddBabyManageResult(true, response.body().errormessage);
                }
            }

            @Override
            public void onError(Response<BabyManageListBean> response) {
                super.onError(response);
                // Unlike in the list request, the toast here comes before the view check, so it
                // appears even when the view is detached.
                ToastUtils.showCenterToast(response.getException().getMessage());
                if (getView() != null) {
                    getView().responseAddBabyManageResult(false, null);
                }
            }
        });
    }
}
