/*
 * Registration screen: the user enters a phone account, a password twice and an SMS code, and must
 * tick the agreement box before submitting. onClick serves the three views registered with this
 * activity, while the checkbox listener keeps mIsChecked in step with the box. The presenter
 * answers through responseSms, which starts a countdown on the send-code text after a code is
 * sent, and through responseRegisterActivityResult, which on success moves on to
 * NewUsersSelectStateActivity and closes this screen. The agreement links and the switch to login
 * are lambdas set in initView.
 */
package com.dalmetro.user.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.dalmetro.user.libdev.base.BaseMvpFastActivity;
import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;
import com.dalmetro.user.mvp.contract.IRegisterActivityContract;
import com.dalmetro.user.mvp.presenter.RegisterPresenter;
import com.dalmetro.user.opsrc.chebox.SmoothCheckBox;
import com.dalmetro.user.opsrc.utils.CountDownUtil;
import com.dalmetro.user.router.AppRouter;
import com.core.libcommon.ui.widget.ClearEditText;
import com.core.libcommon.utils.ResUtils;
import com.core.libcommon.utils.ToastUtils;
import com.rendanix.user.R;
import com.netease.nim.uikit.business.contact.core.util.StringUtils;

public class RegisterActivity extends BaseMvpFastActivity<IRegisterActivityContract.View, RegisterPresenter>
        implements IRegisterActivityContract.View, View.OnClickListener {
    private ClearEditText mClearedittext;
    private ClearEditText mDuplicationPassword;
    private ClearEditText mEdPassword;
    private ClearEditText mClearAuthCode;
    private TextView mTvSendCode;
    private SmoothCheckBox mSmoothCheckBox;
    private TextView mTvScbParentClick;
    /**
     * Mirrors the SmoothCheckBox state through its change listener and is read by the register
     * branch; it starts false, so registering is refused until the box is ticked.
     */
    boolean mIsChecked;

    @Override
    protected void initView() {
        mTvSendCode = findViewById(R.id.tv_register_send_code);
        mSmoothCheckBox = findViewById(R.id.scb);
        mTvScbParentClick = findViewById(R.id.tv_scb_parent_click);

        mClearedittext = findViewById(R.id.ed_register_phone);
        mClearedittext.setClearRightSpace(50);

        mDuplicationPassword = findViewById(R.id.ed_register_duplication_password);
        mDuplicationPassword.setClearRightSpace(50);

        mEdPassword = findViewById(R.id.ed_register_password);
        mEdPassword.setClearRightSpace(50);

        mClearAuthCode = findViewById(R.id.ed_register_auth_code);
        mClearAuthCode.setClearRightSpace(30);

        findViewById(R.id.btn_register_click).setOnClickListener(this);
        // The label beside the checkbox is routed through onClick, which calls performClick on the
        // box so tapping the text toggles it too.
        mTvScbParentClick.setOnClickListener(this);
        mTvSendCode.setOnClickListener(this);

        mSmoothCheckBox.setOnCheckedChangeListener((smoothCheckBox, isChecked) -> {
            mIsChecked = isChecked;
        });

        findViewById(R.id.tv_register_server_xie_y).setOnClickListener((v) -> AppRouter.openWebView(OpenApiUserUrls.getAgreement(8), getBaseActivity()));
        findViewById(R.id.tv_register_y_s_xie_yi).setOnClickListener((v) -> AppRouter.openWebView(OpenApiUserUrls.getAgreement(9), getBaseActivity()));
        // Finishing here keeps the registration screen out of the back stack once the login screen
        // is opened.
        findViewById(R.id.tv_go_to_login).setOnClickListener((v) -> {
            startActivityEx(LoginActivity.class);
            finish();
        });
    }

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    public void responseRegisterActivityResult(boolean isSuccess, String errormessage) {
        hideLoading();
        if (isSuccess) {
            // The server message is shown as a toast on both outcomes; on success the next screen
            // is started before this one finishes.
            startActivityEx(NewUsersSelectStateActivity.class);
            ToastUtils.showCenterToast(errormessage);
            finish();
        } else {
            ToastUtils.showCenterToast(errormessage);
        }
    }

    @Override
    public void responseSms(boolean isSuccess, BaseNotDataResponse response) {
        hideLoading();
        if (isSuccess) {
            ToastUtils.showCenterToast(response.errormessage);
            // The countdown starts only after the server confirms sending; on failure the
            // send-code text is left as it is, so the user can tap again.
            CountDownUtil.performCountDown(mTvSendCode, getBaseActivity());
        } else {
            ToastUtils.showCenterToast("获取验证码失败");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_scb_parent_click:
                mSmoothCheckBox.performClick();
                break;
            case R.id.btn_register_click: {
                String phone = mClearedittext.getTextString();
                String password = mEdPassword.getTextString();
                String duplicationPassword = mDuplicationPassword.getTextString();
                String authCode = mClearAuthCode.getTextString();

                // Checks run in this order and stop at the first failure: phone, password,
                // matching repeat, code, agreement; for example an unticked agreement is reported
                // only once all fields are filled and the passwords match.
                if (StringUtils.isEmpty(phone)) {
                    ToastUtils.showCenterToast("请输入账号");
                    return;
                }

                // Only an empty password is rejected at this point; the message text describes the
                // allowed format.
                if (StringUtils.isEmpty(password)) {
                    ToastUtils.showCenterToast("密码不符合规则，请重新设置，密码设置支持6到18位的字母数字或特殊字符");
                    return;
                }

                // password is known to be non-empty here, so equals is called on a non-null string
                // and an empty repeat fails as a mismatch.
                if (!password.equals(duplicationPassword)) {
                    ToastUtils.showCenterToast("两次密码不一致");
                    return;
                }

                if (StringUtils.isEmpty(authCode)) {
                    ToastUtils.showCenterToast(ResUtils.getString(R.string.txt_please_enter_verifcation_code));
                    return;
                }

                if (!mIsChecked) {
                    ToastUtils.showCenterToast("请先阅读并同意青禾用户服务协议与隐私条款");
                    return;
                }

                showLoading();
                mPresenter.requestRegisterActivity(phone, authCode, password, "1");
            }
            break;
            // Sending a code needs only a non-empty phone; the other fields and the agreement box
            // are not checked.
            case R.id.tv_register_send_code:
                // This phone variable lives in the switch block's scope, while the register case
                // declares its own inside braces, so the two names do not clash.
                String phone = mClearedittext.getTextString();
                if (StringUtils.isEmpty(phone)) {
                    ToastUtils.showCenterToast("请输入账号");
                    return;
                }
                showLoading();
                mPresenter.requestSendSms(phone);
                break;
            default:
                break;
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_regist;
    }
}
