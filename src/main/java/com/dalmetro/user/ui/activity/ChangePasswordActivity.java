/*
 * Resets the password with an SMS code. One button checks the typed phone number and asks the
 * presenter to send a code, and a successful send starts a countdown on that button. The confirm
 * button checks the code and the two new-password fields, then calls requestChangePassword with
 * the phone stored in UserPreference, not the number typed here. A separate link opens
 * OriginalChangePasswordActivity for changing the password with the old one.
 */
package com.dalmetro.user.ui.activity;

import android.view.View;

import com.dalmetro.user.libdev.base.BaseMvpFastActivity;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.ui.widget.TitleImageMaxViewBar;
import com.dalmetro.user.mvp.contract.IChangePasswordContract;
import com.dalmetro.user.mvp.presenter.ChangePasswordPresenter;
import com.dalmetro.user.opsrc.supperbutton.SuperButton;
import com.dalmetro.user.opsrc.utils.CountDownUtil;
import com.core.libcommon.ui.widget.ClearEditText;
import com.core.libcommon.utils.ResUtils;
import com.core.libcommon.utils.StringUtils;
import com.core.libcommon.utils.ToastUtils;
import com.rendanix.user.R;

/**
 * @Description: 修改密码
 */
public class ChangePasswordActivity  extends BaseMvpFastActivity<IChangePasswordContract.View, ChangePasswordPresenter> implements IChangePasswordContract.View {

    /**
     * The send-code button, kept as a field so responseSendSms can run the countdown on it.
     */
    private SuperButton mSuperButton;
    private ClearEditText mCetChangePhoneCode;
    private ClearEditText mCetChangeSetNewPassword;
    private ClearEditText mCetChangeSetNewDuplicatePassword;
    private SuperButton  mSpChangeOk;

    @Override
    protected void initView() {

        TitleImageMaxViewBar titleImageMaxViewBar = findViewById(R.id.tv_change_password_title_parent);
        titleImageMaxViewBar.setTitle("修改密码");
        titleImageMaxViewBar.setTitleColor("#333333");
        titleImageMaxViewBar.setOnBackClick(v -> {
            finish();
        });

        ClearEditText mTvChangePhone  =  findViewById(R.id.tv_change_phone);
        mSuperButton = findViewById(R.id.btn_change_send_phone_code);
        mSuperButton.setOnClickListener(v -> {
            String textString = mTvChangePhone.getTextString();
            // Only the length is checked, and it must be exactly 11 characters. For example, a
            // 10-character entry shows the toast and no SMS request is sent.
            if (StringUtils.isEmpty(textString)|| textString.length() != 11){
                ToastUtils.showCenterToast("请输入正确的手机号");
                return;
            }

            mPresenter.requestSendSms(textString);


        });

        mCetChangePhoneCode = findViewById(R.id.cet_change_phone_code);
        mCetChangeSetNewPassword = findViewById(R.id.cet_change_set_new_password);
        mCetChangeSetNewDuplicatePassword = findViewById(R.id.cet_change_set_new_duplicate_password);
        View mTvOriginalPasswordChange = findViewById(R.id.tv_original_password_change);
        mTvOriginalPasswordChange.setOnClickListener(v -> {
            startActivityEx(OriginalChangePasswordActivity.class);
        });
        mSpChangeOk = findViewById(R.id.sp_change_ok);
        mSpChangeOk.setOnClickListener(v -> {
            // The checks run in order: code, new password, repeated password, then equality. The
            // first failing check shows its toast and returns, so at most one message appears per
            // tap.
            String textStringCode = mCetChangePhoneCode.getTextString();
            String textString = mCetChangeSetNewPassword.getTextString();
            String textSDuplicate = mCetChangeSetNewDuplicatePassword.getTextString();

            if (StringUtils.isEmpty(textStringCode)){
                ToastUtils.showCenterToast(ResUtils.getString(R.string.txt_please_enter_verifcation_code));
                return;
            }
            if (StringUtils.isEmpty(textString)){
                ToastUtils.showCenterToast("请输入密码");
                return;
            }
            if (StringUtils.isEmpty(textSDuplicate)){
                ToastUtils.showCenterToast("请重复密码");
                return;
            }
            // For example, "abc123" and "abc124" fail here and no request is sent.
            if (!StringUtils.equals(textSDuplicate,textString)){
                ToastUtils.showCenterToast("请重新输入，新密码输入不一致");
                return;
            }

            showLoading();
            // The arguments are the code, the phone saved in UserPreference and the new password.
            // The number typed into tv_change_phone is used only for sending the SMS.
            mPresenter.requestChangePassword(textStringCode,UserPreference.getInstance().getPhone(),textString);


        });
    }

    @Override
    protected ChangePasswordPresenter createPresenter() {
        return new ChangePasswordPresenter();
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_change_password;
    }


    @Override
    public void responseChangePasswordResult(boolean success, String msg) {

        hideLoading();
        // On success the server's message is shown and the screen closes. On failure only the
        // loading indicator is hidden and the screen stays open.
        if (success){
            ToastUtils.showCenterToast(msg);
            finish();
        }

    }

    @Override
    public void responseSendSms(boolean success, String msg) {
        if (success){
            ToastUtils.showCenterToast(msg);
            // The countdown starts only after the server confirms the send.
            CountDownUtil.performCountDownBTN(mSuperButton,getBaseActivity());
        }else{
            ToastUtils.showCenterToast("发送验证码失败");
        }
    }
}
