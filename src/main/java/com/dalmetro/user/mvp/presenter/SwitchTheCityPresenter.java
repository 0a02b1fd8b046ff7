/*
 * Fetches the city list, reading the cache first and then the network, and gives the view only the
 * first entry of the list. The isFirstLoad flag lets just one result through, whichever of cache
 * or network arrives first; errors always reach the view with false and null, plus a centred
 * toast.
 */
package com.dalmetro.user.mvp.presenter;

import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.dalmetro.user.mvp.contract.ISwitchTheCityContract;
import com.dalmetro.user.network.bean.CityListBean;
import com.core.libcommon.base.BasePresenter;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.cache.CacheMode;
import com.core.opsrc.okgo.model.Response;
import com.core.opsrc.okgo.request.PostRequest;

public class SwitchTheCityPresenter extends BasePresenter<ISwitchTheCityContract.View> implements ISwitchTheCityContract.Presenter {

    /**
     * Never reset, so after one result has been handled, later successes on this presenter,
     * including from another requestSwitchTheCity call, are ignored.
     */
    boolean isFirstLoad = false;

    @Override
    public void requestSwitchTheCity() {
        PostRequest<CityListBean> postRequest = OKGO.post(OpenApiUserUrls.API_GET_CITY_LIST);
        postRequest.cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).cacheKey(OpenApiUserUrls.API_GET_CITY_LIST);

        postRequest.execute(new JsonCallback<CityListBean>() {
            @Override
            public void onSuccess(Response<CityListBean> response) {
                if (!isFirstLoad) {
                    if (null != getView()) {
                        // A null body, null data or empty list counts as failure, so get(0) is
                        // only reached when at least one entry exists.
                        if (null != response.body() && null != response.body().data && !response.body().data.isEmpty()) {
                            getView().responseSwitchTheCityResult(true, response.body().data.get(0));
                        } else {
                            getView().responseSwitchTheCityResult(false, null);
                        }
                    }
                    // Set even when no view was attached, so a result arriving then is consumed
                    // without being shown.
                    isFirstLoad = true;
                }
            }

            @Override
            public void onCacheSuccess(Response<CityListBean> response) {
                onSuccess(response);
            }

            @Override
            public void onError(Response<CityListBean> response) {
                super.onError(response);
                if (null != getView()) {
                    ToastUtils.showCenterToast(response.getException().getMessage());
                    getView().responseSwitchTheCityResult(false, null);
                }
            }
        });
    }
}
