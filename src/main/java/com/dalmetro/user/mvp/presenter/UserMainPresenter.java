/*
 * Handles the account work behind the main screen. It logs the stored user into the
 * instant-messaging SDK, refreshes the profile from the server, signs in with a stored touch
 * token, and reconciles fingerprint bindings on the server with the local touch-support flag. Each
 * network call posts form parameters read from UserPreference. Each callback writes its result
 * back into UserPreference before or after checking that a view is still attached. The fingerprint
 * query can chain into an unbinding request, and every branch of that chain ends by calling
 * onResponseFingerprintInfo while a view exists. IM login shares the imRetried flag between
 * imLogin and the callback field.
 */
package com.dalmetro.user.mvp.presenter;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.dalmetro.user.constant.DynamicValue;
import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.helper.AppPermissionHelper;
import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.libdev.network.bean.PersonageBean;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.ui.nim.DemoCache;
import com.dalmetro.user.libdev.ui.nim.preference.ImUserPreferences;
import com.dalmetro.user.libdev.ui.nim.reminder.ReminderManager;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.dalmetro.user.mvp.contract.MainContract;
import com.dalmetro.user.network.bean.TouchIdBindingList;
import com.dalmetro.user.network.bean.TouchidBindingBean;
import com.dalmetro.user.opsrc.push.PushTargetManager;
import com.dalmetro.user.ui.widget.AppDialog;
import com.core.libcommon.base.BasePresenter;
import com.core.libcommon.utils.JsonUtil;
import com.core.libcommon.utils.LogUtils;
import com.core.libcommon.utils.PhoneUtils;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.model.Response;
import com.core.opsrc.okgo.request.PostRequest;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @Description:APP主页
 */
public class UserMainPresenter extends BasePresenter<MainContract.View> implements MainContract.Presenter {
    @Override
    public void onLoginIm() {
        // IM login runs only for a stored session, while the permission request below runs whether
        // or not anyone is logged in.
        if (UserPreference.getInstance().getIsLogin()) {
            imLogin();
        }


        AppPermissionHelper.INSTANCE.requestPermission();
    }

    @Override
    public void onTouchLogin() {
        // Exchanges the touch token saved by queryFingerprintInfo for the full profile; apptype
        // "1" is sent the same way in the unbind request.
        PostRequest<BaseDataBean<PersonageBean>> request = OKGO.post(OpenApiUserUrls.API_GET_USER_TOUCHID_LOGIN);
        request.params("touchid", UserPreference.getInstance().getsTouchToken());
        request.params("apptype", "1");
        request.execute(new JsonCallback<BaseDataBean<PersonageBean>>() {
            @Override
            public void onSuccess(Response<BaseDataBean<PersonageBean>> response) {
                // The view check comes before saving, so a response that arrives after the screen
                // is gone is dropped without updating preferences.
                if (getView() == null) return;
                UserPreference.getInstance().saveData(response.body().data);
                getView().onTouchLogin(true, response.body());
            }

            @Override
            public void onError(Response<BaseDataBean<PersonageBean>> response) {
                super.onError(response);
                if (getView() == null) return;
                ToastUtils.showCenterToast(response.getException().getMessage());
                getView().onTouchLogin(false, null);
            }
        });
    }

    @Override
    public void onUpdateUserInfo() {
        // The profile is looked up by the stored phone number, sent as account_name.
        PostRequest<BaseDataBean<PersonageBean>> request = OKGO.post(OpenApiUserUrls.API_GET_USER_INFO_RMATION);
        request.params("account_name", UserPreference.getInstance().getPhone());
        request.execute(new JsonCallback<BaseDataBean<PersonageBean>>() {
            @Override
            public void onSuccess(Response<BaseDataBean<PersonageBean>> response) {
                // Without data nothing is saved and the view is not told, unlike the error path,
                // which still calls onUpdateUserData.
                if (response.body().data == null) return;
                // The server's unread count is stored first and then read back to update the P2P
                // session unread badge, so both show the same number.
                DynamicValue.setAppMessageCount(response.body().data.unread_message);
                ReminderManager.getInstance().updateP2PSessionUnreadNum(DynamicValue.getAppMessageCount());
                // Saving happens before the view check, so preferences stay current even when the
                // screen has closed.
                UserPreference.getInstance().saveData(response.body().data);
                if (getView() == null) return;
                AppDialog.getInstance(getView().getBaseActivity()).isApprove();
                getView().onUpdateUserData();

                //推送别名
                PushTargetManager.getInstance().setAliasExceptHuawei(UserPreference.getInstance().getsToken());
                // The session token becomes the push alias for both push channels; the result
                // callback ignores the outcome.
                JPushInterface.setAliasAndTags(getView().getContext(), UserPreference.getInstance().getsToken(), null , new TagAliasCallback() {
                    @Override
                    public void gotResult(int i, String s, Set<String> set) {

                    }
                });
            }


            @Override
            public void onError(Response<BaseDataBean<PersonageBean>> response) {
                super.onError(response);
                if (getView() == null) return;
                // The view is still notified on failure, so it can stop waiting and show whatever
                // UserPreference already held.
                getView().onUpdateUserData();

            }
        });

        // Runs as soon as the request is queued, not when it returns, so the IM extension uses the
        // IDs stored before this refresh.
        setImCustomInfo();
    }

    /**
     * 设置IM自定义属性的个人信息
     */
    private void setImCustomInfo() {
        // Only the EXTEND field is filled; the other profile fields are left out of the update.
        Map<UserInfoFieldEnum, Object> fields = new HashMap<>(16);
        Map<String, Object> ext = new HashMap<>();
        ext.put("title", "居民端个人信息");
        // userId and account_id both carry the same stored user ID.
        ext.put("userId", UserPreference.getInstance().getUserId());
        ext.put("account_id", UserPreference.getInstance().getUserId());
        ext.put("persinfo_id", UserPreference.getInstance().getPersonageId());
        ext.put("imrole", "1");
        ext.put("imAccount", NimUIKit.getAccount());
        // The whole ext map is sent as one JSON string in the EXTEND field.
        fields.put(UserInfoFieldEnum.EXTEND, JsonUtil.objectToJsonString(ext));
        // 执行更新
        NIMClient.getService(UserService.class).updateUserInfo(fields)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {

                    }

                    @Override
                    public void onFailed(int code) {
                        // Failures are only logged and never retried.
                        LogUtils.e("qqz>>>>>>>>>> set IM custom message onFailed", code);
                    }

                    @Override
                    public void onException(Throwable exception) {

                        LogUtils.e("qqz>>>>>>>>>> set IM custom message onException", exception.getMessage());
                    }
                });
    }


    /**
     * 查询是否录入指纹
     */
    @Override
    public void queryFingerprintInfo() {
        PostRequest<TouchIdBindingList> request = OKGO.post(OpenApiUserUrls.API_GET_USER_FINGERPRINT);
        request.params("account_name", UserPreference.getInstance().getPhone());
        request.execute(new JsonCallback<TouchIdBindingList>() {
            @Override
            public void onSuccess(Response<TouchIdBindingList> response) {
                // The local support flag picks the branch: with touch support, the server list is
                // mirrored into local flags; without it, any server bindings are removed.
                if (UserPreference.getInstance().getsSupportTouch()) {
                    if (getView() == null) return;
                    List<TouchIdBindingList.DataBean> body = response.body().data;
                    if (body == null || body.size() == 0) {
                        UserPreference.getInstance().setsTouchIsOpen(false);
                    } else {
                        LogUtils.e("qqz>>>指纹信息" + body.size());
                        // The first binding's touchid becomes the token that onTouchLogin later
                        // sends.
                        UserPreference.getInstance().setsTouchToken(response.body().data.get(0).touchid);
                        UserPreference.getInstance().setsTouchIsOpen(true);

                    }
                    getView().onResponseFingerprintInfo();
                } else {
                    if (getView() == null) return;
                    // Without touch support, a non-empty list triggers unbinding, which notifies
                    // the view itself; an empty list notifies the view here.
                    if (response.body().data != null && response.body().data.size() > 0) {
                        //解绑设备
                        requestUntyingFingerprints(response.body().data);
                    } else {
                        getView().onResponseFingerprintInfo();
                    }

                }

            }

            @Override
            public void onError(Response<TouchIdBindingList> response) {
                super.onError(response);
                // On error, fingerprint login is switched off locally before the view check, so
                // the flag changes even with no screen.
                UserPreference.getInstance().setsTouchIsOpen(false);
                if (getView() == null) return;
                getView().onResponseFingerprintInfo();

            }
        });
    }

    /**
     * Shared by imLogin and its own retry: onFailed logs in again once with the same stored
     * account, token and this callback.
     */
    RequestCallback<LoginInfo> imRequestCallback = new RequestCallback<LoginInfo>() {
        @Override
        public void onSuccess(LoginInfo param) {
            LogUtils.e("qqz>>> client IM Success");

            // The cache account is set only after a successful login, and only then is the
            // notification config applied.
            DemoCache.setAccount(UserPreference.getInstance().getsImAccount());
            initNotificationConfig();
        }

        @Override
        public void onFailed(int code) {
            LogUtils.e("qqz>>>", "IM Failed" + code);
            // The flag caps failed logins at one retry per imLogin call; a second failure is just
            // logged.
            if (!imRetried) {
                imRetried = true;
                NimUIKit.login(new LoginInfo(UserPreference.getInstance().getsImAccount(), UserPreference.getInstance().getsImToken()), imRequestCallback);
            }
        }

        @Override
        public void onException(Throwable exception) {
            // Exceptions are logged and not retried.
            LogUtils.e("qqz>>>", "im Throwable" + exception.getMessage());
            LogUtils.e("qqz>>>", exception.getMessage());
        }
    };

    /**
     * Reset by imLogin and set by the callback's onFailed before it retries.
     */
    private boolean imRetried;

    private void imLogin() {
        // Reset here so that each fresh login attempt gets its own single retry.
        imRetried = false;
        NimUIKit.login(new LoginInfo(UserPreference.getInstance().getsImAccount(), UserPreference.getInstance().getsImToken()), imRequestCallback);

    }


    private void initNotificationConfig() {
        // 初始化消息提醒
        NIMClient.toggleNotification(ImUserPreferences.getNotificationToggle());

        // 加载状态栏配置
        StatusBarNotificationConfig statusBarNotificationConfig = ImUserPreferences.getStatusConfig();
        // With no saved status-bar config, the default from DemoCache is used and persisted, so
        // later logins read it from preferences.
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = DemoCache.getNotificationConfig();
            ImUserPreferences.setStatusConfig(statusBarNotificationConfig);
        }
        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
    }

    /**
     * 解绑指纹
     */
    public void requestUntyingFingerprints(List<TouchIdBindingList.DataBean> touchidsList) {
        // Bindings are matched to this device by IMEI, and the first match wins. For example, with
        // entries whose deviceid is A and B and an IMEI of B, the second entry's deviceid, touchid
        // and id are sent.
        String imei = PhoneUtils.getIMEI();
        String deviceid = null;
        String touchid = null;
        // With no match, deviceid and touchid stay null and finge_record_id stays 0, and these are
        // posted as they are.
        int finge_record_id = 0;
        for (TouchIdBindingList.DataBean dataBean : touchidsList) {
            if (dataBean.deviceid.equals(imei)) {
                deviceid = dataBean.deviceid;
                touchid = dataBean.touchid;
                finge_record_id = dataBean.id;
                break;
            }
        }

        PostRequest<BaseDataBean<TouchidBindingBean>> request = OKGO.post(OpenApiUserUrls.API_GET_USER_UNTYING_FINGERPRINTS);
        request.params("account_name", UserPreference.getInstance().getPhone());
        request.params("personal_account_id", UserPreference.getInstance().getUserId());
        request.params("token", UserPreference.getInstance().getsToken());
        request.params("UserId", UserPreference.getInstance().getUserId());
        request.params("deviceid", deviceid);
        request.params("touchid", touchid);
        request.params("finge_record_id", finge_record_id);
        request.params("apptype", "1");

        request.execute(new JsonCallback<BaseDataBean<TouchidBindingBean>>() {
            @Override
            public void onSuccess(Response<BaseDataBean<TouchidBindingBean>> response) {
                // Success clears touch support, the open flag and the token, so onTouchLogin has
                // no token afterwards.
                UserPreference.getInstance().setsSupportTouch(false);
                UserPreference.getInstance().setsTouchIsOpen(false);
                UserPreference.getInstance().setsTouchToken("");
                if (getView() == null) return;
                getView().onResponseFingerprintInfo();
            }

            @Override
            public void onError(Response<BaseDataBean<TouchidBindingBean>> response) {
                super.onError(response);
                // On error both flags are cleared but the stored touch token is kept.
                UserPreference.getInstance().setsSupportTouch(false);
                UserPreference.getInstance().setsTouchIsOpen(false);
                if (getView() == null) return;
                getView().onResponseFingerprintInfo();
            }
        });
    }


}
