/*
 * Loads the logged-in user's own health records and lists their babies. The records request takes
 * the id card and hospital id from UserPreference instead of parameters, and always asks for page
 * 1 with 20 items within the given time range. The baby list uses member type 1 and is handed over
 * unfiltered.
 */
package com.dalmetro.user.mvp.presenter;

import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.network.bean.BabyManageListBean;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.dalmetro.user.mvp.contract.IMyHealthRecordContract;
import com.dalmetro.user.network.bean.HealthRecordBean;
import com.core.libcommon.base.BasePresenter;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.model.Response;
import com.core.opsrc.okgo.request.PostRequest;

public class MyHealthRecordPresenter extends BasePresenter<IMyHealthRecordContract.View> implements IMyHealthRecordContract.Presenter {
    @Override
    public void requestMyHealthRecord(String startTime, String endTime) {
        PostRequest<HealthRecordBean> request = OKGO.<HealthRecordBean>post(OpenApiUserUrls.API_HEALTH_RECORDS);
        request.params("pageindex","1");
        request.params("pagesize","20");
        request.params("starttime",startTime);
        request.params("endtime",endTime);
        // The id card comes from the stored user, so this method can only show the current user's
        // records.
        request.params("idcard", UserPreference.getInstance().getsUserIdCard());
        request.params("p_hospitalId", UserPreference.getInstance().getsHospitalId());
        request.execute(new JsonCallback<HealthRecordBean>() {
            @Override
            public void onSuccess(Response<HealthRecordBean> response) {
                if (getView() != null) {
                    getView().responseMyHealthRecordResult(true,response.body().data);

                }
            }

            @Override
            public void onError(Response<HealthRecordBean> response) {
                super.onError(response);
                if (getView() != null) {
                    ToastUtils.showCenterToast(response.getException().getMessage());
                    getView().responseMyHealthRecordResult(false,null);
                }
            }
        });
    }

    @Override
    public void requestBabyList() {
        PostRequest<BabyManageListBean> request = OKGO.<BabyManageListBean>post(OpenApiUserUrls.API_GET_BABY_LIST);
        // Member type 1 is sent here, whereas MotherKnowledgeCPresenter sends 4 to the same
        // endpoint.
        request.params("member_type",1);
        request.execute(new JsonCallback<BabyManageListBean>() {
            @Override
                 public void onSuccess(Response<BabyManageListBean> response) {
                // Returning early when no view is attached skips both the data check and the view
                // call.
                if (getView() == null) {
                    return;
                }
                // Both the body and its data are checked, and a missing part of either is reported
                // as failure without a toast.
                if ((response.body() != null)&&(response.body().data != null)) {

                        getView().responseBabyList(true,response.body().data);
                    } else {
                        getView().responseBabyList(false,null);

                    }

            }
            @Override
            public void onError(Response<BabyManageListBean> response) {
                super.onError(response);
                if (getView() != null) {
                    ToastUtils.showCenterToast(response.getException().getMessage());
                    getView().responseBabyList(false,null);

                }
            }
        });
    }
}
