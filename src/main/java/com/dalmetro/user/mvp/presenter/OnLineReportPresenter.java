/*
 * Loads the user's online report and the baby tab list through two independent POST requests,
 * reporting each outcome to the view. The report request is keyed by the stored hospital id and id
 * card, and it is served from the cache before the network, so the view may get two success calls
 * for one request. The baby list request checks that the payload is present and reports a missing
 * body or data as a failure.
 */
package com.dalmetro.user.mvp.presenter;

import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.network.bean.BabyManageListBean;
import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.libdev.network.bean.GetReportBean;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.dalmetro.user.mvp.contract.IOnLineReportContract;
import com.core.libcommon.base.BasePresenter;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.cache.CacheMode;
import com.core.opsrc.okgo.model.Response;
import com.core.opsrc.okgo.request.PostRequest;

public class OnLineReportPresenter extends BasePresenter<IOnLineReportContract.View>
        implements IOnLineReportContract.Presenter {

    @Override
    public void requestOnLineReport() {
        PostRequest<BaseDataBean<GetReportBean>> request = OKGO.post(OpenApiUserUrls.API_GET_REPORT);
        request.params("p_hospitalId", UserPreference.getInstance().getsHospitalId());
        request.params("idcard", UserPreference.getInstance().getsUserIdCard());
        // FIRST_CACHE_THEN_REQUEST delivers any cached response first and then the network
        // response, so the screen can show stored data while it refreshes.
        request.cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
        // The cache key joins the URL, the hospital id and the id card, so each hospital and user
        // pair keeps its own cached report. A change to any of the three misses the old entry.
        request.cacheKey(OpenApiUserUrls.API_GET_REPORT + UserPreference.getInstance().getsHospitalId() + UserPreference.getInstance().getsUserIdCard())
                .execute(new JsonCallback<BaseDataBean<GetReportBean>>() {
                    @Override
                    public void onSuccess(Response<BaseDataBean<GetReportBean>> response) {
                        if (getView() != null) {
                            getView().responseOnLineReportResult(true, response.body());
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseDataBean<GetReportBean>> response) {
                        // Cached data follows the same path as fresh data, so the view cannot tell
                        // them apart and must handle being called twice.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<BaseDataBean<GetReportBean>> response) {
                        super.onError(response);
                        if (null != getView()) {
                            // A null exception is checked for before toasting. The view is told
                            // false either way.
                            if (null != response.getException()) {
                                ToastUtils.showCenterToast(response.getException().getMessage());
                            }
                            getView().responseOnLineReportResult(false, null);
                        }
                    }
                });
    }

    @Override
    public void requestBabyTab() {
        OKGO.<BabyManageListBean>post(OpenApiUserUrls.API_GET_BABY_LIST)
                .params("member_type", 1)
                .execute(new JsonCallback<BabyManageListBean>() {
                    @Override
                    public void onSuccess(Response<BabyManageListBean> response) {
                        if (getView() == null) {
                            return;
                        }
                        // A response with no body or no data is reported as false with null, the
                        // same as a network failure but without a toast.
                        if (null != response.body() && null != response.body().data) {
                            getView().responseBabyTabResult(true, response.body().data);
                        } else {
                            getView().responseBabyTabResult(false, null);
                        }
                    }

                    @Override
                    public void onError(Response<BabyManageListBean> response) {
                        super.onError(response);
                        if (getView() != null) {
                            ToastUtils.showCenterToast(response.getException().getMessage());
                            getView().responseBabyTabResult(false, null);
                        }
                    }
                });
    }
}
