/*
 * Unbinds this device's fingerprint login in two chained network steps. The query posts the stored
 * phone number and hands the returned binding list to the unbind call. The unbind call picks the
 * entry whose device id equals this phone's IMEI and posts that entry's ids along with the stored
 * account, user id and token. On success the fingerprint preference flags are reset before the
 * view is told. Failures at either step toast the exception message and report false with null
 * through the same result callback.
 */
package com.dalmetro.user.mvp.presenter;

import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.dalmetro.user.mvp.contract.IAccountSecurityContract;
import com.dalmetro.user.network.bean.TouchIdBindingList;
import com.dalmetro.user.network.bean.TouchidBindingBean;
import com.core.libcommon.base.BasePresenter;
import com.core.libcommon.utils.PhoneUtils;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.model.Response;
import com.core.opsrc.okgo.request.PostRequest;

import java.util.List;

/**
 * 账户与安全
 */
public class AccountSecurityPresenter extends BasePresenter<IAccountSecurityContract.View> implements IAccountSecurityContract.Presenter {


    @Override
    public void requestUntyingFingerprints(List<TouchIdBindingList.DataBean> data) {
        // If the list is empty or no entry matches the IMEI, deviceid and touchid stay null and
        // the record id stays 0, and the request is still sent with those values.
        String imei = PhoneUtils.getIMEI();
        String deviceid = null;
        String touchid = null;
        int id = 0;
        for (TouchIdBindingList.DataBean s : data) {
            // Only the first entry whose device id matches is used, because the loop breaks there
            // and ignores any later duplicates.
            if (s.deviceid.equals(imei)) {
                id = s.id;
                deviceid = s.deviceid;
                touchid = s.touchid;
                break;
            }
        }
        PostRequest request = OKGO.post(OpenApiUserUrls.API_GET_USER_UNTYING_FINGERPRINTS);
        request.params("account_name", UserPreference.getInstance().getPhone());
        request.params("personal_account_id", UserPreference.getInstance().getUserId());
        request.params("token", UserPreference.getInstance().getsToken());
        request.params("UserId", UserPreference.getInstance().getUserId());
        request.params("deviceid", deviceid);
        request.params("touchid", touchid);
        request.params("finge_record_id", id);
        request.params("apptype", "1");//app类型, 1：苹果/2：安卓
        request.execute(new JsonCallback<BaseDataBean<TouchidBindingBean>>() {
            @Override
            public void onSuccess(Response<BaseDataBean<TouchidBindingBean>> response) {
                // The local flags are cleared before the view is told, so the view sees the
                // unbound state. They are cleared even if the view is gone.
                //解绑成功之后,将是否开通指纹登录置为false
                UserPreference.getInstance().setsTouchIsOpen(false);
                UserPreference.getInstance().setsTouchToken("");
                if (getView() != null) {
                    getView().responseAccountSecurityResult(true, response.body());
                }
            }

            @Override
            public void onError(Response<BaseDataBean<TouchidBindingBean>> response) {
                super.onError(response);
                if (getView() != null) {
                    // The toast is shown only while a view is attached.
                    ToastUtils.showCenterToast(response.getException().getMessage());
                    getView().responseAccountSecurityResult(false, null);
                }
            }
        });

    }

    @Override
    public void requestQueryingFingerprintsInfo() {
        // Only the phone number identifies the account for this query. The other credentials are
        // sent later by the unbind request.
        PostRequest request = OKGO.post(OpenApiUserUrls.API_GET_USER_FINGERPRINT);
        request.params("account_name", UserPreference.getInstance().getPhone());
        request.execute(new JsonCallback<TouchIdBindingList>() {
            @Override
            public void onSuccess(Response<TouchIdBindingList> response) {
                if (getView() != null) {
                    //如果没有指纹信息,那么将开通指纹登录置为false
                    if (response.body().data.size() == 0) {
                        UserPreference.getInstance().setsTouchIsOpen(false);
                    }
                    // Because of this chaining, one query call triggers both requests. The view
                    // hears only the unbind outcome or a query error, never the query result
                    // itself. If the view is detached, the chain stops here.
                    requestUntyingFingerprints(response.body().data);
                }
            }

            @Override
            public void onError(Response<TouchIdBindingList> response) {
                super.onError(response);
                if (getView() != null) {
                    ToastUtils.showCenterToast(response.getException().getMessage());
                    getView().responseAccountSecurityResult(false, null);
                }
            }
        });

    }
}
