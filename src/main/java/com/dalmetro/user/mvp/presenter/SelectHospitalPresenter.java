/*
 * Loads the hospital list for the chosen city and saves a chosen hospital as the user's default,
 * reporting both to the view. The list request is cached per city and falls back to the cache when
 * the network fails; the isFirstLoad flag lets only one list result through per call. Choosing a
 * hospital posts the key default_hospital with the given value to the personal-info endpoint.
 */
package com.dalmetro.user.mvp.presenter;

import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.dalmetro.user.mvp.contract.ISelectHospitalContract;
import com.dalmetro.user.network.bean.HospitalListBean;
import com.core.libcommon.base.BasePresenter;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.cache.CacheMode;
import com.core.opsrc.okgo.model.Response;
import com.core.opsrc.okgo.request.PostRequest;

public class SelectHospitalPresenter extends BasePresenter<ISelectHospitalContract.View> implements ISelectHospitalContract.Presenter {
    /**
     * Set true by the first list result delivered to the view and reset at the start of each
     * requestHospitalList call.
     */
    private boolean isFirstLoad = false;

    @Override
    public void requestHospitalList() {
        isFirstLoad = false;
        PostRequest<HospitalListBean> postRequest = OKGO.post(OpenApiUserUrls.API_GET_HOSPITAL_LIST);
        postRequest.params("AdministrativeCode", UserPreference.getInstance().getsChooseCityCode());
        // Appending the city code gives each city its own cache entry, so switching cities never
        // reads another city's cached list.
        postRequest.cacheKey(OpenApiUserUrls.API_GET_HOSPITAL_LIST + UserPreference.getInstance().getsChooseCityCode()).cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE);

        postRequest.execute(new JsonCallback<HospitalListBean>() {
            @Override
            public void onSuccess(Response<HospitalListBean> response) {
                // Cache results come through onCacheSuccess into here as well, so the flag stops a
                // second delivery; if no view is attached the flag stays false.
                if (null != getView() && !isFirstLoad) {
                    isFirstLoad = true;
                    getView().responseHospitalListResult(true,response.body().data);
                }
            }

            @Override
            public void onCacheSuccess(Response<HospitalListBean> response) {
                onSuccess(response);
            }

            @Override
            public void onError(Response<HospitalListBean> response) {
                super.onError(response);
                if (null != getView()) {
                    ToastUtils.showCenterToast(response.getException().getMessage());
                    getView().responseHospitalListResult(false,null);
                }
            }
        });
    }

    @Override
    public void requestSelectHospital(String hospital) {
        PostRequest<BaseNotDataResponse> postRequest = OKGO.post(OpenApiUserUrls.API_GET_MODIFY_PERSONAL_INFO);
        postRequest.params("key","default_hospital");
        postRequest.params("value",hospital);

        postRequest.execute(new JsonCallback<BaseNotDataResponse>() {
            @Override
            public void onSuccess(Response<BaseNotDataResponse> response) {
                if (null != getView()) {
                    // On success the view receives the body's errormessage text rather than a data
                    // field.
                    getView().responseSelectHospitalListResult(true,response.body().errormessage);
                }
            }

            @Override
            public void onError(Response<BaseNotDataResponse> response) {
                super.onError(response);
                if (null != getView()) {
                    ToastUtils.showCenterToast(response.getException().getMessage());
                    getView().responseSelectHospitalListResult(false,null);
                }
            }
        });
    }
}
