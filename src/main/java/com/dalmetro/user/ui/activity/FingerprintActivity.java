/*
 * Turns on fingerprint login. It checks three things in order: device hardware, whether
 * fingerprint is enabled in the system, and whether a fingerprint is enrolled. If all pass, it
 * marks touch as supported, shows the verify dialog and starts identifying one second later. On a
 * match, if no touch token is stored yet, it binds with the server, saves the returned token and
 * open flag, and closes; if a token exists, it only sets the open flag. Closing the dialog cancels
 * identifying and closes the screen. Pause cancels identifying, post-resume restarts it, and
 * destroy releases the shared dialog.
 */
package com.dalmetro.user.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dalmetro.user.libdev.base.BaseFastActivity;
import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.dalmetro.user.network.bean.TouchidBindingBean;
import com.dalmetro.user.opsrc.fingerprintidentify.FingerprintIdentify;
import com.dalmetro.user.opsrc.fingerprintidentify.base.BaseFingerprint;
import com.dalmetro.user.ui.widget.AppFingerprintDialog;
import com.dalmetro.user.ui.widget.TitleImageViewBar;
import com.dalmetro.user.utils.FingerprintUtils;
import com.core.libcommon.utils.IntentUtils;
import com.core.libcommon.utils.StringUtils;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.model.Response;
import com.core.opsrc.okgo.request.PostRequest;
import com.rendanix.user.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述 : 绑定指纹
 */
public class FingerprintActivity extends BaseFastActivity {

    /**
     * Assigned in initIdentify at the end of onCreate, before any click can arrive. The lifecycle
     * hooks still check it for null.
     */
    FingerprintIdentify mIdentify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fingerprint);
        TitleImageViewBar tb = findViewById(R.id.tv_fingerprint_bar);
        tb.setTitle("身份证验证");
        tb.setTitleColor("#333333");
        tb.setOnBackClick(v -> finish());

        ((TextView) findViewById(R.id.tv_fingerprint_phone)).setText(StringUtils.hideChar(UserPreference.getInstance().getPhone(), 3, 7));

        // Tapping the icon resumes identifying and reopens the verify dialog with the same rule:
        // dismissing it cancels identifying and closes the screen.
        findViewById(R.id.iv_fingerprint_onclick).setOnClickListener(v -> {
            mIdentify.resumeIdentify();
            AppFingerprintDialog.getInstance(getBaseActivity()).fingerVerifyDialog(new SimpleCallback() {
                @Override
                public void onDismiss() {
                    super.onDismiss();
                    if (mIdentify != null)
                        mIdentify.cancelIdentify();
                    finish();
                }
            }, false, false);

        });

        initIdentify();
    }

    private void initIdentify() {
        // Errors from setting up fingerprint are ignored here; availability is judged only by the
        // three checks below.
        mIdentify = FingerprintUtils.getFingerprintUtils().initFingerprint(getBaseActivity(), e -> {});
        boolean isAvailable = mIdentify.isFingerprintEnable();
        boolean isHardWare = mIdentify.isHardwareEnable();
        boolean isRegistered = mIdentify.isRegisteredFingerprint();

        // Missing hardware closes the screen at once. A disabled or unenrolled fingerprint shows a
        // confirm dialog: confirming opens system settings, and cancelling closes this screen.
        if (!isHardWare) {
            ToastUtils.showCenterToast("设备指纹功能无法使用");
            finish();
        } else if (!isAvailable) {
            new XPopup.Builder(getBaseActivity()).asConfirm("指纹设置", "您手机系统还没有设置指纹功能,要去设置吗?", IntentUtils::jumpSetting, FingerprintActivity.this::finish).show();
        } else if (!isRegistered) {
            new XPopup.Builder(getBaseActivity()).asConfirm("指纹设置", "您手机系统还没有设置指纹功能,要去设置吗?", IntentUtils::jumpSetting, FingerprintActivity.this::finish).show();
        } else {
            // The support flag is stored only when hardware, system setting and enrolment all
            // pass.
            UserPreference.getInstance().setsSupportTouch(true);
            AppFingerprintDialog.getInstance(getBaseActivity()).fingerVerifyDialog(new SimpleCallback() {
                @Override
                public void onDismiss() {
                    super.onDismiss();
                    if (mIdentify != null)
                        mIdentify.cancelIdentify();
                    finish();
                }
            }, false, false);
            // 延迟一秒后在主线程开始识别指纹
            Observable.timer(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        // The screen may have closed during the one-second delay, for example when
                        // the dialog was dismissed; in that case identifying is not started.
                        if (isFinishing()) return;
                        // 8 caps the attempts, and onNotMatch receives the number of attempts
                        // still left.
                        mIdentify.startIdentify(8, new BaseFingerprint.FingerprintIdentifyListener() {
                            @Override
                            public void onSucceed() {
                                AppFingerprintDialog.getInstance(getBaseActivity()).fingerSucceed();
                                // With no stored token, the server binding is requested and
                                // finishes the screen. With a token, only the local open flag is
                                // set and the screen stays open.
                                if (StringUtils.isEmpty(UserPreference.getInstance().getsTouchToken())) {
                                    requestAccountSecurity();
                                } else {
                                    UserPreference.getInstance().setsTouchIsOpen(true);
                                }
                            }

                            @Override
                            public void onNotMatch(int availableTimes) {
                                // A fingerprint that does not match shows the retry dialog; a hard
                                // failure below shows the error dialog instead.
                                AppFingerprintDialog.getInstance(getBaseActivity()).tryFingerVerifyDialog(FingerprintActivity.this.getBaseActivity(), false);
                            }

                            @Override
                            public void onFailed() {
                                AppFingerprintDialog.getInstance(getBaseActivity()).fingerVerifyErrorDialog();
                            }
                        });
                    });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Identifying is cancelled while the screen is paused and restarted in onPostResume, so
        // the sensor is only listened to in the foreground.
        if (mIdentify != null)
            mIdentify.cancelIdentify();
    }

    /**
     * Sends the user id and phone number as the account name. On success it stores the open flag
     * and the returned touchid as the token, then closes. On error it shows the message and stays
     * open.
     */
    public void requestAccountSecurity() {
        PostRequest<BaseDataBean<TouchidBindingBean>> request = OKGO.post(OpenApiUserUrls.API_GET_USER_TOUCHID_BINDING);
        request.params("personal_account_id", UserPreference.getInstance().getUserId());
        request.params("account_name", UserPreference.getInstance().getPhone());
        request.execute(new JsonCallback<BaseDataBean<TouchidBindingBean>>() {
            @Override
            public void onSuccess(Response<BaseDataBean<TouchidBindingBean>> response) {
                UserPreference.getInstance().setsTouchIsOpen(true);
                UserPreference.getInstance().setsTouchToken(response.body().data.touchid);
                finish();
            }

            @Override public void onError(Response<BaseDataBean<TouchidBindingBean>> response) {
                super.onError(response);
                ToastUtils.showCenterToast(response.getException().getMessage());
            }
        });
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (mIdentify != null)
            mIdentify.resumeIdentify();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog comes from a shared instance tied to this activity, so it is released when
        // the activity is destroyed.
        AppFingerprintDialog.getInstance(getBaseActivity()).destroy();
    }
}
