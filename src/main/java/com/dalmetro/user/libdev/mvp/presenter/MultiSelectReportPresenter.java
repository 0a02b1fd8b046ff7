/*
 * Posts report queries for one ID card number together with the hospital id stored in
 * UserPreference, and hands each parsed response to the matching view callback.
 * requestMultiSelectReport and requestReportGroup are independent of each other and may run in any
 * order. Each reports (true, body) on success, and on failure shows the exception message in a
 * centred toast and reports (false, null). Responses are dropped when no view is attached.
 */
package com.dalmetro.user.libdev.mvp.presenter;

import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.mvp.contract.IMultiSelectReportContract;
import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.libdev.network.bean.GetReportBean;
import com.dalmetro.user.libdev.network.bean.ReportGroupBean;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.core.libcommon.base.BasePresenter;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.model.Response;
import com.core.opsrc.okgo.request.PostRequest;

import java.util.HashMap;

public class MultiSelectReportPresenter extends BasePresenter<IMultiSelectReportContract.View>
        implements IMultiSelectReportContract.Presenter {

    @Override
    public void requestMultiSelectReport(String idCard) {
        PostRequest postRequest = OKGO.post(OpenApiUserUrls.API_GET_REPORT);
        // The hospital id is read at call time, so a change in UserPreference applies from the
        // next request onward.
        postRequest.params("p_hospitalId", UserPreference.getInstance().getsHospitalId());
        postRequest.params("idcard", idCard);
        postRequest.cacheKey(OpenApiUserUrls.API_GET_REPORT);
        postRequest.execute(new JsonCallback<BaseDataBean<GetReportBean>>() {
            @Override
            public void onSuccess(Response<BaseDataBean<GetReportBean>> response) {
                if (getView() != null) {
                    // Success is reported as true whatever the body holds, so the view must cope
                    // with a null body.
                    getView().responseMultiSelectReportResult(true, response.body());
                }
            }

            @Override
            public void onError(Response<BaseDataBean<GetReportBean>> response) {
                // super.onError runs first, whether or not a view is attached.
                super.onError(response);
                if (getView() != null) {
                    ToastUtils.showCenterToast(response.getException().getMessage());
                    getView().responseMultiSelectReportResult(false, null);
                }
            }
        });
    }

    @Override
    public void requestReportGroup(String idcard) {
        PostRequest postRequest = OKGO.post(OpenApiUserUrls.API_REPORT_GROUP);
        // The hospital id and ID card are sent under the same parameter names as in
        // requestMultiSelectReport.
        postRequest.params("p_hospitalId", UserPreference.getInstance().getsHospitalId());
        postRequest.params("idcard", idcard);
        postRequest.cacheKey(OpenApiUserUrls.API_GET_REPORT);
        postRequest.execute(new JsonCallback<BaseDataBean<ReportGroupBean>>() {
            @Override
            public void onSuccess(Response<BaseDataBean<ReportGroupBean>> response) {
                if (getView() != null) {
                    // As with the report request, the body is passed through as-is with no check
                    // for null.
                    getView().responseReportGroupResult(true, response.body());
                }
            }

            @Override
            public void onError(Response<BaseDataBean<ReportGroupBean>> response) {
                super.onError(response);
                if (getView() != null) {
                    ToastUtils.showCenterToast(response.getException().getMessage());
                    getView().responseReportGroupResult(false, null);
                }
            }
        });
    }

    @Override
    public void requestImCustomMessage() {
        HashMap<String, Object> attachParams = new HashMap<>(16);
        attachParams.put("to_accids", "接收人的账号");
        attachParams.put("from_accid", "发送人");
        attachParams.put("duration_validity", "0");
        attachParams.put("file_url", "");
        attachParams.put("extend_type", "4");
        attachParams.put("siteid", "1");
        attachParams.put("business_id", "业务id");

    }

}
