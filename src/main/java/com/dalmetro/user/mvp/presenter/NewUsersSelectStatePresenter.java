/*
 * Sends the user's chosen pregnancy status to the server in one POST and reports the outcome to
 * the view. The account phone number and hospital id come from the stored user preferences. The
 * status value decides which extra date and baby fields are attached before the request runs.
 */
package com.dalmetro.user.mvp.presenter;

import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.dalmetro.user.mvp.contract.INewUsersSelectStateContract;
import com.core.libcommon.base.BasePresenter;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.model.Response;
import com.core.opsrc.okgo.request.PostRequest;

public class NewUsersSelectStatePresenter extends BasePresenter<INewUsersSelectStateContract.View> implements INewUsersSelectStateContract.Presenter {

    @Override
    public void requestNewUsersSelectState(String state, String dueDate,
                                           String babySex, String babyBirthDate, String lastMenstrualPeriod) {
        PostRequest<BaseNotDataResponse> request = OKGO.post(OpenApiUserUrls.API_GET_USER_CURRENT_STATUS);
        request.params("account_name", UserPreference.getInstance().getPhone());
        request.params("pregnancy_status", state);
        request.params("org_id", UserPreference.getInstance().getsHospitalId());
        // state must not be null, because switching on a null String throws a
        // NullPointerException. Status 1 adds nothing extra. Status 2 adds the due date and the
        // last menstrual period, and status 3 adds the baby's sex and birth date. Any other value
        // sends only the three common fields, and arguments that don't belong to the chosen status
        // are left out.
        switch (state) {
            case "1":
                break;
            case "2":
                request.params("due_date", dueDate);
                request.params("last_menstr_period", lastMenstrualPeriod);
                break;
            case "3":
                request.params("baby_sex", babySex);
                request.params("baby_date", babyBirthDate);
                break;
        }
        request.execute(new JsonCallback<BaseNotDataResponse>() {
            @Override
            public void onSuccess(Response<BaseNotDataResponse> response) {
                if (null != getView()) {
                    getView().responseNewUsersSelectStateResult(true, response.body());
                }
            }

            @Override
            public void onError(Response<BaseNotDataResponse> response) {
                // This handler does not run the base callback's onError. It toasts the exception
                // message and tells the view false with a null body.
                if (null != getView()) {
                    ToastUtils.showCenterToast(response.getException().getMessage());
                    getView().responseNewUsersSelectStateResult(false, null);
                }
            }
        });
    }
}
