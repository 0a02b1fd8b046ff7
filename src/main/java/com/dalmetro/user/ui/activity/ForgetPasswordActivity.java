/*
 * Lets a user reset a password by phone. The send-code text asks the presenter for an SMS code.
 * The submit button checks that phone, code and new password are non-empty before asking the
 * presenter to reset. The presenter answers through responseSms and responseForgetPasswordResult,
 * and both hide the loading indicator that the click handlers showed. A successful reset closes
 * the screen, and a successful SMS request starts a countdown on the send-code text.
 */
package com.dalmetro.user.ui.activity;

import android.support.v7.widget.CardView;
import android.widget.TextView;

import com.dalmetro.user.libdev.base.BaseMvpFastActivity;
import com.dalmetro.user.mvp.contract.IForgetPasswordContract;
import com.dalmetro.user.mvp.presenter.ForgetPasswordPresenter;
import com.dalmetro.user.opsrc.supperbutton.SuperButton;
import com.dalmetro.user.opsrc.utils.CountDownUtil;
import com.dalmetro.user.ui.widget.TitleImageViewBar;
import com.core.libcommon.ui.widget.ClearEditText;
import com.core.libcommon.utils.ToastUtils;
import com.rendanix.user.R;
import com.netease.nim.uikit.business.contact.core.util.StringUtils;

public class ForgetPasswordActivity extends BaseMvpFastActivity<IForgetPasswordContract.View, ForgetPasswordPresenter> implements IForgetPasswordContract.View {


    private ClearEditText mEdForgetPhone;
    private ClearEditText mEdForgetAuthCode;
    private TextView mTvForgetSendCode;
    private ClearEditText mEdForgetPassword;
    private SuperButton mBtnForgetClick;
    private CardView mCvForgetPasswordParent;

    @Override
    protected void initView() {
        TitleImageViewBar tv_img_forget_bg = findViewById(R.id.title_forget_bg);
        tv_img_forget_bg.setTitleImageView(R.drawable.ic_title_top_bg);
        tv_img_forget_bg.setTitle("找回密码");
        tv_img_forget_bg.setTitleColor("#333333");
        tv_img_forget_bg.setOnBackClick(view -> finish());

        mEdForgetPhone = findViewById(R.id.ed_forget_phone);
        mEdForgetPhone.setClearRightSpace(30);
        mBtnForgetClick = findViewById(R.id.btn_forget_click);
        mEdForgetAuthCode = findViewById(R.id.ed_forget_auth_code);
        mTvForgetSendCode = findViewById(R.id.tv_forget_send_code);
        mEdForgetPassword = findViewById(R.id.ed_forget_password);
        mEdForgetPassword.setClearRightSpace(30);
        mCvForgetPasswordParent = findViewById(R.id.cv_forget_password_parent);


        //发送验证码click
        mTvForgetSendCode.setOnClickListener(view -> {
            String phone = mEdForgetPhone.getTextString();
            showLoading();
            mPresenter.requestSendSms(phone);
        });
        //被点击
        mBtnForgetClick.setOnClickListener(view -> {
            String phone = mEdForgetPhone.getTextString();
            String code = mEdForgetAuthCode.getTextString();
            String pwd = mEdForgetPassword.getTextString();

            // Checks run phone, then code, then password. The first empty field shows its toast
            // and stops the submit, so each tap shows at most one message.
            if (StringUtils.isEmpty(phone)) {
                ToastUtils.showCenterToast("手机号不能为空");
                return;
            }

            if (StringUtils.isEmpty(code)) {
                ToastUtils.showCenterToast("密码不符合规则，请重新设置，密码设置支持6到18位的字母数字或特殊字符");
                return;
            }
            if (StringUtils.isEmpty(pwd)) {
                ToastUtils.showCenterToast("密码不能为空");
                return;
            }
            showLoading();

            // Arguments go in the order code, phone, password, which matches
            // requestForgetPassword's parameters rather than the order the fields were read.
            mPresenter.requestForgetPassword(code, phone, pwd);
        });

    }

    @Override
    protected int setContentView() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected ForgetPasswordPresenter createPresenter() {
        return new ForgetPasswordPresenter();
    }


    @Override
    public void responseForgetPasswordResult(boolean state, String msg) {
        hideLoading();
        // A failed reset only hides the loading indicator. msg is not shown, and the screen stays
        // open for another try.
        if (state) {
            ToastUtils.showCenterToast("操作成功");
            finish();
        }
    }

    @Override
    public void responseSms(boolean state, String msg) {
        hideLoading();
        if (state) {
            ToastUtils.showCenterToast("验证码已发送,请注意查收");
            // The countdown runs on the same view that carries the send-code click listener.
            CountDownUtil.performCountDown(mTvForgetSendCode, getBaseActivity());
        } else {
            ToastUtils.showCenterToast("获取验证码失败");
        }
    }
}
