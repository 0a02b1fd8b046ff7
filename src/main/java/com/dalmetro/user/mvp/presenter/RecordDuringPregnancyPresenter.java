/*
 * Sends pregnancy self-record writes and daily queries to two server endpoints and returns each
 * result to the view. requestRecordDuringPregnancy posts a fixed table name with the caller's
 * operation type and parameter string; requestQueryLog posts a single query value. Each callback
 * checks getView() for null before touching the view, and a failed write also shows the exception
 * message as a centred toast.
 */
package com.dalmetro.user.mvp.presenter;

import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.dalmetro.user.mvp.contract.IRecordDuringPregnancyContract;
import com.dalmetro.user.network.bean.QueryDayBean;
import com.core.libcommon.base.BasePresenter;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.model.Response;
import com.core.opsrc.okgo.request.PostRequest;

public class RecordDuringPregnancyPresenter extends BasePresenter<IRecordDuringPregnancyContract.View> implements IRecordDuringPregnancyContract.Presenter {


    @Override
    public void requestRecordDuringPregnancy(String operationType, String parameter) {
        PostRequest<BaseNotDataResponse> postRequest = OKGO.post(OpenApiUserUrls.API_GET_ADD_EDITPHRRECORD);
        // The table name is a fixed literal, so this presenter only ever targets that one table;
        // operationType and parameter pass through as given.
        postRequest.params("table_name", "phr_孕产情况自我记录");
        postRequest.params("operation_type", operationType);
        postRequest.params("parameter", parameter);

        postRequest.execute(new JsonCallback<BaseNotDataResponse>() {
            @Override
            public void onSuccess(Response<BaseNotDataResponse> response) {
                if (null != getView()) {
                    // The whole response body goes to the view, not just a data field.
                    getView().responseRecordDuringPregnancyResult(true, response.body());
                }
            }

            @Override
            public void onError(Response<BaseNotDataResponse> response) {
                super.onError(response);
                if (null != getView()) {
                    // The toast fires only while a view is attached, before the view is told of
                    // the failure.
                    ToastUtils.showCenterToast(response.getException().getMessage());
                    getView().responseRecordDuringPregnancyResult(false, null);
                }
            }
        });
    }

    @Override
    public void requestQueryLog(String queryParam) {
        PostRequest<BaseDataBean<QueryDayBean>> postRequest = OKGO.post(OpenApiUserUrls.API_GET_SELF_RECORDING);
        // The same queryParam string is sent under both gestational_age and query_date, so one
        // value fills both fields.
        postRequest.params("gestational_age", queryParam);
        postRequest.params("query_date", queryParam);

        postRequest.execute(new JsonCallback<BaseDataBean<QueryDayBean>>() {
            @Override
            public void onSuccess(Response<BaseDataBean<QueryDayBean>> response) {
                if (null != getView()) {
                    getView().responseQueryLogResult(true, response.body());
                }
            }

            @Override
            public void onError(Response<BaseDataBean<QueryDayBean>> response) {
                super.onError(response);
                if (null != getView()) {
                    getView().responseQueryLogResult(false, null);
                }
            }
        });
    }
}
