/*
 * Fetches doctor lists for online consultation: one for a given organisation and one for the city
 * the user chose, each sent to its own view callback. On success both requests unwrap the
 * response's data field. On failure both show the error as a toast and send null. Both skip
 * delivery when no view is attached.
 */
package com.dalmetro.user.mvp.presenter;

import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.dalmetro.user.mvp.contract.IOnlineConsultantContract;
import com.dalmetro.user.network.bean.AllDoctorList;
import com.dalmetro.user.network.bean.OnLineDoctorBean;
import com.core.libcommon.base.BasePresenter;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.model.Response;

public class OnlineConsultantPresenter extends BasePresenter<IOnlineConsultantContract.View> implements IOnlineConsultantContract.Presenter {

    @Override
    public void requestOnlineConsultant(String organId) {
        // The organisation id is sent as the OrganId field exactly as received.
        OKGO.<BaseDataBean<OnLineDoctorBean>>post(OpenApiUserUrls.API_GET_HOSPITAL_DOCTOR_LIST)
                .params("OrganId", organId)
                .execute(new JsonCallback<BaseDataBean<OnLineDoctorBean>>() {
                    @Override
                    public void onSuccess(Response<BaseDataBean<OnLineDoctorBean>> response) {
                        if (null != getView()) {
                            // body().data is read directly, so the view receives the
                            // OnLineDoctorBean payload rather than the envelope.
                            getView().responseHospitalConsultantResult(true, response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<BaseDataBean<OnLineDoctorBean>> response) {
                        super.onError(response);
                        if (null != getView()) {
                            ToastUtils.showCenterToast(response.getException().getMessage());
                            getView().responseHospitalConsultantResult(false, null);
                        }
                    }
                });
    }

    @Override
    public void requestGetAllDoctor(String cityCode) {
        // The AdministrativeCode field comes from the city code stored in user preferences, so the
        // list follows the user's saved city choice.
        OKGO.<AllDoctorList>post(OpenApiUserUrls.API_GET_DOCLISTINFOBYAREACODE)
                .params("AdministrativeCode", UserPreference.getInstance().getsChooseCityCode())
                .execute(new JsonCallback<AllDoctorList>() {
                    @Override
                    public void onSuccess(Response<AllDoctorList> response) {
                        if (null != getView()) {
                            // As with the hospital list, the view gets the unwrapped data, here
                            // the data field of AllDoctorList.
                            getView().responseGetAllDoctorResult(true, response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<AllDoctorList> response) {
                        // Base error handling runs before the toast and the view update.
                        super.onError(response);
                        if (null != getView()) {
                            ToastUtils.showCenterToast(response.getException().getMessage());
                            getView().responseGetAllDoctorResult(false, null);
                        }
                    }
                });
    }
}
