/*
 * Loads the signed-in user's health records: requestDocumentRecord posts the person id, hospital
 * id and id-card number held in UserPreference, and the JSON callback hands the record list, or a
 * failure flag, to the attached view. Only the first page of at most 20 records is requested.
 */
package com.dalmetro.user.mvp.presenter;

import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.dalmetro.user.mvp.contract.IDocumentRecordContract;
import com.dalmetro.user.network.bean.HealthRecordBean;
import com.core.libcommon.base.BasePresenter;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.model.Response;
import com.core.opsrc.okgo.request.PostRequest;

public class DocumentRecordPresenter extends BasePresenter<IDocumentRecordContract.View>
        implements IDocumentRecordContract.Presenter {

    @Override
    public void requestDocumentRecord() {
        // The hospital id read here is the value IndexPresenter stores with setsHospitalId when
        // the home cards load.
        PostRequest request = OKGO.post(OpenApiUserUrls.API_HEALTH_RECORDS)
                .params("personal_id", UserPreference.getInstance().getPersonageId())
                .params("p_hospitalId", UserPreference.getInstance().getsHospitalId())
                .params("pageindex", "1")
                .params("pagesize", "20")
                .params("idcard", UserPreference.getInstance().getsUserIdCard());
        request.execute(new JsonCallback<HealthRecordBean>() {
            @Override
            public void onSuccess(Response<HealthRecordBean> response) {
                // Both callbacks check getView() because the response arrives asynchronously and
                // the view may have detached by then. On failure the exception message is toasted
                // and the view gets false with null data.
                if (getView() != null) {
                    getView().responseDocumentRecordResult(true, response.body().data);
                }
            }

            @Override
            public void onError(Response<HealthRecordBean> response) {
                super.onError(response);
                if (getView() != null) {
                    ToastUtils.showCenterToast(response.getException().getMessage());
                    getView().responseDocumentRecordResult(false, null);
                }
            }
        });
    }
}
