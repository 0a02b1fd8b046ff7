/*
 * Fetches one doctor's details by id, posting the id with the stored session token, and passes the
 * unwrapped data object to the view. Errors toast the exception message and report false with
 * null. Neither callback touches the view once it is detached.
 */
package com.dalmetro.user.mvp.presenter;

import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.dalmetro.user.mvp.contract.IDoctorIntroduceContract;
import com.dalmetro.user.network.bean.DoctorInfo;
import com.core.libcommon.base.BasePresenter;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.model.Response;
import com.core.opsrc.okgo.request.PostRequest;

/**
 * 医生信息
 */
public class DoctorIntroducePresenter extends BasePresenter<IDoctorIntroduceContract.View> implements IDoctorIntroduceContract.Presenter {

    @Override
    public void requestDoctorIntroduce(String doctorId) {
        PostRequest request = OKGO.post(OpenApiUserUrls.API_GET_HOSPITAL_DOCTOR_INFO);
        request.params("DoctorId", doctorId);
        // The token is read from preferences at call time, so a token stored before this call is
        // the one sent.
        request.params("token", UserPreference.getInstance().getsToken());
        request.execute(new JsonCallback<BaseDataBean<DoctorInfo>>() {
            @Override
            public void onSuccess(Response<BaseDataBean<DoctorInfo>> response) {
                if (getView() != null) {
                    // Only the inner data is passed on. A null data field reaches the view as
                    // success with null.
                    getView().responseDoctorIntroduceResult(true, response.body().data);
                }
            }

            @Override
            public void onError(Response<BaseDataBean<DoctorInfo>> response) {
                super.onError(response);
                if (getView() != null) {
                    ToastUtils.showCenterToast(response.getException().getMessage());
                    getView().responseDoctorIntroduceResult(false, null);
                }
            }
        });

    }

}
