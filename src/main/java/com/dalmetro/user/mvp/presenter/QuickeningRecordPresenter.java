/*
 * Posts one gestational-age value to the parenting-history endpoint and reports the outcome to the
 * attached view through responseQuickeningRecordResult. Success passes true with the body's data
 * field; failure passes false with null after the parent callback's own error handling runs.
 */
package com.dalmetro.user.mvp.presenter;

import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.dalmetro.user.mvp.contract.IQuickeningRecordContract;
import com.dalmetro.user.network.bean.HistoryBean;
import com.core.libcommon.base.BasePresenter;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.model.Response;
import com.core.opsrc.okgo.request.PostRequest;

public class QuickeningRecordPresenter extends BasePresenter<IQuickeningRecordContract.View> implements IQuickeningRecordContract.Presenter {


    @Override
    public void requestQuickeningRecord(String gestatageMeasu) {
        PostRequest<HistoryBean> postRequest = OKGO.post(OpenApiUserUrls.API_GET_PARENTING_HISTORY);
        // The caller's string goes through unchanged as the gestatage_measu form field.
        postRequest.params("gestatage_measu", gestatageMeasu);
        postRequest.execute(new JsonCallback<HistoryBean>() {
            @Override
            public void onSuccess(Response<HistoryBean> response) {
                // Skipped when getView() returns null, so no view method runs then.
                if (null !=getView()) {
                    getView().responseQuickeningRecordResult(true, response.body().data);
                }
            }

            @Override
            public void onError(Response<HistoryBean> response) {
                super.onError(response);
                if (null != getView()) {
                    getView().responseQuickeningRecordResult(false, null);
                }
            }
        });

    }
}
