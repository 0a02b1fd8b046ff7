/*
 * Saves and loads the user's record in the phr_产褥期自我记录 table. It follows the same request and
 * callback pattern as NewMomSituationPresenter, with a different table name. Writes go to the
 * shared add/edit endpoint with an operation type and a parameter string. Reads go to the shared
 * detail endpoint and come back as NewMomInfoBean. Results reach the view through
 * responseNewMomSituationResult and responseUserAddInfo, and are dropped when getView() returns
 * null.
 */
package com.dalmetro.user.mvp.presenter;

import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.dalmetro.user.mvp.contract.IPostpartumRecordContract;
import com.dalmetro.user.network.bean.NewMomInfoBean;
import com.core.libcommon.base.BasePresenter;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.model.Response;

public class PostpartumRecordPresenter extends BasePresenter<IPostpartumRecordContract.View>
        implements IPostpartumRecordContract.Presenter {

    @Override
    public void requestPostpartumRecord(String operationType, String parameter) {
        // On this endpoint, the table name is the only thing that separates this save from the one
        // in NewMomSituationPresenter. Both methods here must use the same name so that the detail
        // request reads what this one writes.
        OKGO.<BaseNotDataResponse>post(OpenApiUserUrls.API_GET_ADD_EDITPHRRECORD)
                .params("table_name", "phr_产褥期自我记录")
                .params("operation_type", operationType)
                .params("parameter", parameter)
                .execute(new JsonCallback<BaseNotDataResponse>() {
                    @Override
                    public void onSuccess(Response<BaseNotDataResponse> response) {
                        if (getView() != null) {
                            getView().responseNewMomSituationResult(true, response.body());
                        }
                    }

                    @Override
                    public void onError(Response<BaseNotDataResponse> response) {
                        super.onError(response);
                        if (getView() != null) {
                            ToastUtils.showCenterToast(response.getException().getMessage());
                            // A save failure shows the exception message as a toast and sends
                            // false with a null body.
                            getView().responseNewMomSituationResult(false, null);
                        }
                    }
                });
    }

    @Override
    public void requestUserAddInfo() {
        OKGO.<BaseDataBean<NewMomInfoBean>>post(OpenApiUserUrls.API_GET_PHRRECORD_DETAIL)
                .params("table_name", "phr_产褥期自我记录")
                .execute(new JsonCallback<BaseDataBean<NewMomInfoBean>>() {
                    @Override
                    public void onSuccess(Response<BaseDataBean<NewMomInfoBean>> response) {
                        if (getView() != null) {
                            getView().responseUserAddInfo(true, null, response.body());
                        }
                    }

                    @Override
                    public void onError(Response<BaseDataBean<NewMomInfoBean>> response) {
                        super.onError(response);
                        if (getView() != null) {
                            // Fetch failures skip the toast and pass the exception message to the
                            // view instead.
                            getView().responseUserAddInfo(false, response.getException().getMessage(), null);
                        }
                    }
                });
    }
}
