/*
 * Changes the account phone number in two passes of this same activity. The first pass, started
 * without a "submitVerifyCode" extra, requires the entered phone to equal the stored one, sends it
 * an SMS code, and on submit restarts the activity with that code as the extra. The second pass
 * takes a new phone and its own SMS code and sends both codes with the phone to the presenter. On
 * success the user is logged out, every activity is finished and the login screen opens.
 */
package com.dalmetro.user.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.dalmetro.user.libdev.base.BaseMvpFastActivity;
import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.ui.widget.TitleImageMaxViewBar;
import com.dalmetro.user.mvp.contract.ISystemMessageContract;
import com.dalmetro.user.mvp.presenter.ModifyPhonePresenter;
import com.dalmetro.user.opsrc.supperbutton.SuperButton;
import com.dalmetro.user.opsrc.utils.CountDownUtil;
import com.dalmetro.user.router.AppRouter;
import com.core.libcommon.ui.widget.ClearEditText;
import com.core.libcommon.utils.ActivityUtils;
import com.core.libcommon.utils.StringUtils;
import com.core.libcommon.utils.ToastUtils;
import com.rendanix.user.R;

/**
 * 更换手机号
 */
public class ModifyPhoneActivity extends BaseMvpFastActivity<ISystemMessageContract.IModifyPhoneContract.View, ModifyPhonePresenter> implements ISystemMessageContract.IModifyPhoneContract.View {

    private TextView tvSendCode;
    private ClearEditText mEdPhone;
    private ClearEditText edModifyVerification;
    private SuperButton btnSubmit;

    @Override
    protected int setContentView() {
        return R.layout.activity_modify_phone;
    }

    @Override
    protected void initView() {
        TitleImageMaxViewBar titleImageMaxViewBar = findViewById(R.id.tv_modification_phone_one);
        titleImageMaxViewBar.setTitle("更换手机号");
        titleImageMaxViewBar.setTitleColor("#333333");
        titleImageMaxViewBar.setOnBackClick(v -> {
            finish();
        });


        // Must run before the extra check below, which uses mEdPhone and btnSubmit assigned inside
        // init.
        init();
        // 获取验证后传递过来的验证信息
        String submitVerifyCode = getIntent().getStringExtra("submitVerifyCode");
        // A non-empty extra marks the second pass, which asks for the new number.
        if (!StringUtils.isEmpty(submitVerifyCode)) {
            mEdPhone.setHint("请输入新的手机号");
            btnSubmit.setText("提交");
            titleImageMaxViewBar.setTitle("输入新手机号");

        }

        tvSendCode = findViewById(R.id.tv_modify_phone_send_code);
        tvSendCode.setOnClickListener(p ->  {
            String phone = mEdPhone.getTextString();
            if (StringUtils.isEmpty(phone)) {
                ToastUtils.showCenterToast("请输入手机号");
                return;
            }
            // Only the first pass checks that the number matches the stored phone; the second pass
            // sends to any number.
            if (StringUtils.isEmpty(submitVerifyCode)) {
                if (!UserPreference.getInstance().getPhone().equals(phone)) {
                    ToastUtils.showCenterToast("输入的原始手机号不正确");
                    return;
                }
            }
            // Loading is hidden in responseSmsPhoneResult whether or not sending succeeded.
            showLoading();
            mPresenter.sendSms(phone);
        });

        // Leaves this flow for FaceIntroduceActivity and closes this screen.
        findViewById(R.id.tv_not_phone_code).setOnClickListener(p -> {
            startActivityEx(FaceIntroduceActivity.class);
            finish();
        });

        // The checks are posted to a Handler with a 1 ms delay, so they run on a later main-looper
        // pass, not inside the click call itself.
        btnSubmit.setOnClickListener( b ->  {
//            延时处理
            new Handler().postDelayed(() -> {
                String phone = mEdPhone.getTextString();
                String sms = edModifyVerification.getTextString();
                if (StringUtils.isEmpty(phone)) {
                    ToastUtils.showCenterToast("手机号不能为空");
                    return;
                }

                if (StringUtils.isEmpty(submitVerifyCode)) {
                    if (!UserPreference.getInstance().getPhone().equals(phone)) {
                        ToastUtils.showCenterToast("输入的原始手机号不正确");
                        return;
                    }
                }
                if (StringUtils.isEmpty(sms)) {
                    ToastUtils.showCenterToast("验证码不能为空");
                    return;
                }
                showLoading();
                // First pass: the code is not sent to the server here; it is carried into the
                // second instance, which passes it as the first argument of requestModifyPhone.
                if (StringUtils.isEmpty(submitVerifyCode)) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("submitVerifyCode", sms);
                    startActivityEx(ModifyPhoneActivity.class,mBundle);
                    finish();
                    return;
                }
                mPresenter.requestModifyPhone(submitVerifyCode, sms, phone);
            }, 1);
        });
    }

    private void init() {
        TextView oldPhoneView = findViewById(R.id.tv_show_old_phone);

        // The stored phone is shown through hideChar with bounds 3 and 7.
        oldPhoneView.setText(String.format("正在替换的手机号 %s", StringUtils.hideChar(UserPreference.getInstance().getPhone(), 3, 7)));
        mEdPhone = findViewById(R.id.ed_modify_one_phone);
        btnSubmit = findViewById(R.id.btn_modify_one_next_click);
        edModifyVerification = findViewById(R.id.ed_modify_verification_auth_code);
    }

    @Override
    protected ModifyPhonePresenter createPresenter() {
        return new ModifyPhonePresenter();
    }

    @Override
    public void responseModifyPhoneResult(boolean isSuccess, String errMsg) {
        hideLoading();

        if (isSuccess) {
            ToastUtils.showCenterToast(errMsg);
            UserPreference.getInstance().exitLogin();
            ActivityUtils.finishAllActivities();
            AppRouter.openLoginActivity(getBaseActivity());
            finish();
        }
    }

    @Override
    public void responseSmsPhoneResult(boolean isSuccess, BaseNotDataResponse baseNotDataResponse) {
        hideLoading();
        if (isSuccess) {
            ToastUtils.showCenterToast(baseNotDataResponse.errormessage);
            CountDownUtil.performCountDown(tvSendCode, getBaseActivity());
        }
    }
}
