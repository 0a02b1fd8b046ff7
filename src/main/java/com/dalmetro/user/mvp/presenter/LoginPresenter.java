/*
 * Handles sign-in by password or SMS code, the login SMS request and the permission request. A
 * successful login caches the returned PersonageBean in UserPreference, sets the IM account in
 * DemoCache and applies the IM notification settings before telling the view. Login failures pass
 * the exception message to the view instead of showing a toast.
 */
package com.dalmetro.user.mvp.presenter;

import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.helper.AppPermissionHelper;
import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;
import com.dalmetro.user.libdev.network.bean.PersonageBean;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.ui.nim.DemoCache;
import com.dalmetro.user.libdev.ui.nim.preference.ImUserPreferences;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.dalmetro.user.mvp.contract.ILoginContract;
import com.core.libcommon.base.BasePresenter;
import com.core.libcommon.utils.MD5Util;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.model.Response;
import com.core.opsrc.okgo.request.PostRequest;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

public class LoginPresenter extends BasePresenter<ILoginContract.View>
        implements ILoginContract.Presenter {

    /**
     * loginType 2 sends the MD5-hashed, upper-cased password and loginType 1 sends the
     * verification code. Any other value sends neither, only type and account_name. Example:
     * loginType 1 with veriCode "1234" posts veri_code=1234, type=1 and account_name.
     */
    @Override
    public void requestLogin(String accountName, String password, int loginType, String veriCode) {
        PostRequest request = OKGO.post(OpenApiUserUrls.API_LOGIN);
        if (loginType == 2) {
            request.params("password", MD5Util.getMD5(password).toUpperCase());
        }
        if (loginType == 1) {
            request.params("veri_code", veriCode);
        }
        request.params("type", String.valueOf(loginType));
        request.params("account_name", accountName);
        request.execute(new JsonCallback<BaseDataBean<PersonageBean>>() {
            @Override
            public void onSuccess(Response<BaseDataBean<PersonageBean>> response) {
                // The cache writes run only while a view is attached, so a response arriving after
                // detach stores nothing.
                if (getView() != null) {
                    PersonageBean data = response.body().data;
                    // 缓存数据
                    UserPreference.getInstance().saveData(data);
                    DemoCache.setAccount(data.im_account);
                    initNotificationConfig();
                    // 返回成功
                    getView().responseLoginResult(true, response.body(), null);
                }
            }

            @Override
            public void onError(Response<BaseDataBean<PersonageBean>> response) {
                super.onError(response);
                if (getView() != null) {
                    // The view receives the error text and shows it itself; no toast is raised
                    // here.
                    getView().responseLoginResult(false, null, response.getException().getMessage());
                }
            }
        });
    }

    /**
     * Applies the stored notification switch and status-bar config to NIMClient. When no config
     * has been saved, the DemoCache default is used and also saved, so later logins read it from
     * ImUserPreferences.
     */
    private void initNotificationConfig() {
        NIMClient.toggleNotification(ImUserPreferences.getNotificationToggle());
        StatusBarNotificationConfig statusBarNotificationConfig = ImUserPreferences.getStatusConfig();
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = DemoCache.getNotificationConfig();
            ImUserPreferences.setStatusConfig(statusBarNotificationConfig);
        }
        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
    }

    @Override
    public void requestSendSms(String phone) {
        PostRequest request = OKGO.post(OpenApiUserUrls.API_GET_SEND_SMS);
        request.params("phone", phone);
        // sendtype 4 marks the login code; the forgotten-password flow uses 3.
        request.params("sendtype", "4");
        request.execute(new JsonCallback<BaseNotDataResponse>() {
            @Override
            public void onSuccess(Response<BaseNotDataResponse> response) {
                if (getView() != null) {
                    // On success the whole body goes to the view.
                    getView().responseSms(true, response.body());
                }
            }

            @Override
            public void onError(Response<BaseNotDataResponse> response) {
                super.onError(response);
                if (getView() != null) {
                    ToastUtils.showCenterToast(response.getException().getMessage());
                    getView().responseSms(false, null);
                }
            }
        });
    }

    @Override
    public void requestPermission() {
        // Delegated entirely to AppPermissionHelper; nothing is reported to the view here.
        AppPermissionHelper.INSTANCE.requestPermission();
    }
}
