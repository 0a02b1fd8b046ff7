/*
 * Loads health records for a given person, filtered by a time range, 20 per page. The first method
 * always asks for page 1 and reports to responseMyHealthFragmentResult. The load-more method sends
 * the caller's page index and reports to responseLoadMoreResult, so the view can tell a fresh load
 * from an appended one. Apart from that, both build the same request: the caller's personal id, id
 * card and dates, plus the hospital id read from UserPreference.
 */
package com.dalmetro.user.mvp.presenter;

import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.dalmetro.user.mvp.contract.IMyHealthFragmentContract;
import com.dalmetro.user.network.bean.HealthRecordBean;
import com.core.libcommon.base.BasePresenter;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.model.Response;
import com.core.opsrc.okgo.request.PostRequest;

public class MyHealthFragmentPresenter extends BasePresenter<IMyHealthFragmentContract.View> implements IMyHealthFragmentContract.Presenter {
    @Override
    public void requestMyHealthFragment(String personal_id, String idCard, String startTime, String endTime) {
        PostRequest<HealthRecordBean> request = OKGO.<HealthRecordBean>post(OpenApiUserUrls.API_HEALTH_RECORDS);
        request.params("personal_id",personal_id);
        request.params("idcard",idCard);
        // The hospital id is not a parameter; it is read from the stored preferences on every
        // call.
        request.params("p_hospitalId", UserPreference.getInstance().getsHospitalId());
        // The first load sends the page index as the string "1", while load-more sends an int. The
        // request carries both the same way as a parameter.
        request.params("pageindex","1");
        // Both methods must send the same page size so pages line up. With 20 per page, pageIndex
        // 3 after a first load asks for the third block of 20.
        request.params("pagesize","20");
        request.params("starttime",startTime);
        request.params("endtime",endTime);
        request.execute(new JsonCallback<HealthRecordBean>() {
            @Override
            public void onSuccess(Response<HealthRecordBean> response) {
                if (getView() != null) {
                    getView().responseMyHealthFragmentResult(true,response.body().data);
                }
            }

            @Override
            public void onError(Response<HealthRecordBean> response) {
                super.onError(response);
                if (getView() != null) {
                    ToastUtils.showCenterToast(response.getException().getMessage());
                    getView().responseMyHealthFragmentResult(false,null);

                }
            }
        });
    }

    /**
     * 加载更多
     * @param personal_id
     * @param idCard
     * @param startTime
     * @param endTime
     * @param pageIndex     页码
     */
    @Override
    public void requestMyHealtLoadMore(String personal_id, String idCard, String startTime, String endTime, int pageIndex) {
        PostRequest<HealthRecordBean> request = OKGO.<HealthRecordBean>post(OpenApiUserUrls.API_HEALTH_RECORDS);
        request.params("personal_id",personal_id);
        request.params("idcard",idCard);
        request.params("p_hospitalId", UserPreference.getInstance().getsHospitalId());
        // The caller owns the page counter. This method sends whatever index it receives and does
        // not track pages itself.
        request.params("pageindex",pageIndex);
        request.params("pagesize","20");
        request.params("starttime",startTime);
        request.params("endtime",endTime);
        request.execute(new JsonCallback<HealthRecordBean>() {
            @Override
            public void onSuccess(Response<HealthRecordBean> response) {
                if (getView() != null) {
                    // Load-more results go to a separate view method so they can be appended
                    // rather than replacing the first page.
                    getView().responseLoadMoreResult(true,response.body().data);
                }
            }

            @Override
            public void onError(Response<HealthRecordBean> response) {
                super.onError(response);
                if (getView() != null) {
                    ToastUtils.showCenterToast(response.getException().getMessage());
                    getView().responseLoadMoreResult(false,null);

                }
            }
        });
    }

}
