/*
 * Posts card details and a phone number to the registration endpoint and hands the server's reply
 * to the view. The account number, cvn2, expiry and phone go as form fields; on success the view
 * receives true with the full body, and on failure a centred toast shows the exception message
 * before the view receives false with null.
 */
package com.dalmetro.user.mvp.presenter;

import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.dalmetro.user.mvp.contract.IRegisterGuaHaoContract;
import com.dalmetro.user.network.bean.RegisterGuaHaoBean;
import com.dalmetro.user.ui.activity.RegisterGuaHaoActivity;
import com.core.libcommon.base.BasePresenter;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.model.Response;
import com.core.opsrc.okgo.request.PostRequest;

public class RegisterGuaHaoPresenter extends BasePresenter<IRegisterGuaHaoContract.View> implements IRegisterGuaHaoContract.Presenter {

    @Override
    public void requestRegisterGuaHao(String accNo, String cvn2, String expired, RegisterGuaHaoActivity.BankCard bankCard, String phone) {
        PostRequest<BaseDataBean<RegisterGuaHaoBean>> postRequest = OKGO.post(OpenApiUserUrls.API_GET_REGIST_GUA_HAO);
        postRequest.params("accNo", accNo);
        postRequest.params("cvn2", cvn2);
        postRequest.params("expired", expired);
        postRequest.params("phone", phone);

        // The response is typed as a BaseDataBean wrapping RegisterGuaHaoBean, and that typed body
        // is what the view receives.
        postRequest.execute(new JsonCallback<BaseDataBean<RegisterGuaHaoBean>>() {
            @Override
            public void onSuccess(Response<BaseDataBean<RegisterGuaHaoBean>> response) {
                if (null != getView()) {
                    getView().responseRegisterGuaHaoResult(true, response.body());
                }
            }

            @Override
            public void onError(Response<BaseDataBean<RegisterGuaHaoBean>> response) {
                super.onError(response);
                // Both the toast and the view call are skipped when no view is attached.
                if (null != getView()) {
                    ToastUtils.showCenterToast(response.getException().getMessage());
                    getView().responseRegisterGuaHaoResult(false, null);
                }
            }
        });
    }
}
