/*
 * Login screen with two modes, SMS code and password, switched by a text view whose label is the
 * only record of the mode. initView wires every clickable view to onClick, matches the fields to
 * that label and asks the presenter for permissions. onClick dispatches by view id to login, SMS
 * sending, mode switching, password recovery, registration or agreement pages. The presenter
 * answers through responseLoginResult and responseSms, which hide the loading indicator shown
 * before each request. A successful login opens MainActivity and posts a login-succeeded event on
 * the default EventBus.
 */
package com.dalmetro.user.ui.activity;

import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.dalmetro.user.libdev.base.BaseMvpFastActivity;
import com.dalmetro.user.libdev.bean.MessageEventUpdate;
import com.dalmetro.user.libdev.constant.ENVs;
import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;
import com.dalmetro.user.libdev.network.bean.PersonageBean;
import com.dalmetro.user.mvp.contract.ILoginContract;
import com.dalmetro.user.mvp.presenter.LoginPresenter;
import com.dalmetro.user.opsrc.utils.CountDownUtil;
import com.dalmetro.user.router.AppRouter;
import com.core.libcommon.ui.widget.ClearEditText;
import com.core.libcommon.utils.AppUtils;
import com.core.libcommon.utils.ResUtils;
import com.core.libcommon.utils.ToastUtils;
import com.rendanix.user.R;
import com.lxj.xpopup.XPopup;
import com.netease.nim.uikit.business.contact.core.util.StringUtils;
import com.tencent.bugly.beta.Beta;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseMvpFastActivity<ILoginContract.View, LoginPresenter> implements ILoginContract.View, View.OnClickListener {


    private ClearEditText mEtLoginUser;
    private ClearEditText mEtLoginAuthCode;
    private TextView mTvSendCode;
    private ClearEditText mEdLoginPassword;
    /**
     * Its text doubles as the login-mode state, and the label names the mode a tap would switch
     * to.
     */
    private TextView mTvLoginChange;
    /**
     * Card holding the code input and send-code text. It is shown in code mode and hidden in
     * password mode.
     */
    private CardView mCardView;

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        mEtLoginUser = findViewById(R.id.ed_login_phone);
        mEtLoginUser.setClearRightSpace(30);
        mEtLoginAuthCode = findViewById(R.id.ed_login_auth_code);
        mTvSendCode = findViewById(R.id.tv_login_send_code);
        mCardView = findViewById(R.id.cv_login_password_parent);
        mEdLoginPassword = findViewById(R.id.ed_login_password);
        // Hidden up front, and changeLoginType below sets the final visibility from the label.
        mEdLoginPassword.setVisibility(View.GONE);
        mEdLoginPassword.setClearRightSpace(30);
        mTvLoginChange = findViewById(R.id.tv_login_change);
        mTvLoginChange.setOnClickListener(this);
        mTvSendCode.setOnClickListener(this);
        findViewById(R.id.btn_login_click).setOnClickListener(this);
        findViewById(R.id.tv_forget_password).setOnClickListener(this);
        findViewById(R.id.btn_login__register_click).setOnClickListener(this);
        findViewById(R.id.bt_advice).setOnClickListener(this);
        findViewById(R.id.bt_user_advice).setOnClickListener(this);
        //切换登录方式
        changeLoginType();


        mPresenter.requestPermission();


        TextView textView = findViewById(R.id.tv_login_version);
        // Shows the app's version name on the screen.
        textView.setText(AppUtils.getAppVersionName());

    }

    @Override
    public void responseLoginResult(boolean status, BaseDataBean<PersonageBean> personageBean, String message) {
        hideLoading();
        if (status) {
            startActivityEx(MainActivity.class);
            // The event is posted after MainActivity is started, and its ENVs.EVEN_LOGIN_SUCCEED
            // value lets subscribers recognise a new login.
            EventBus.getDefault().post(new MessageEventUpdate(ENVs.EVEN_LOGIN_SUCCEED));
            ToastUtils.showCenterToast("欢迎欢迎☺");
            finish();
        } else {
            // On failure the presenter's message is shown and the screen stays for another
            // attempt.
            ToastUtils.showCenterToast(message);
        }
    }

    @Override
    public void responseSms(boolean status, BaseNotDataResponse message) {
        hideLoading();
        if (status) {
            ToastUtils.showCenterToast(message.errormessage);
            CountDownUtil.performCountDown(mTvSendCode, getBaseActivity());
        } else {
            ToastUtils.showCenterToast(ResUtils.getString(R.string.txt_get_verification_failure));
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the exit animation on every finish, including after a successful login and from
        // the back-press dialog.
        overridePendingTransition(0, R.anim.dialog_bottom_exit);
    }

    @Override
    public void onClick(View view) {
        // Runs an upgrade check on every click, before the id dispatch, whichever view was tapped.
        Beta.checkUpgrade(false, false);
        switch (view.getId()) {
            case R.id.btn_login_click: {
                login();
            }
            break;
            case R.id.tv_login_send_code: {
                showLoading();
                String phone = mEtLoginUser.getTextString();
                // The phone goes to the presenter without a local emptiness check, and responseSms
                // later hides the loading indicator.
                mPresenter.requestSendSms(phone);
            }
            break;
            case R.id.tv_login_change: {
                changeLoginType();
            }
            break;

            case R.id.tv_forget_password: {
                //找回密码
                startActivityEx(ForgetPasswordActivity.class);
            }
            break;

            case R.id.btn_login__register_click: {
                //跳入注册
                startActivityForResultEx(RegisterActivity.class, -1);
            }
            break;
            case R.id.bt_advice: {
                // Agreement 8 opens with openWebView's defaults, while agreement 9 passes two
                // extra "false" arguments.
                AppRouter.openWebView(OpenApiUserUrls.getAgreement(8), getBaseActivity());
            }
            break;
            case R.id.bt_user_advice: {
                AppRouter.openWebView(OpenApiUserUrls.getAgreement(9), getBaseActivity(), "false", "false");
            }
            break;
        }
    }


    /**
     * 切换登录方式
     */
    private void changeLoginType() {
        // For example, a label of "密码登录" means code mode is showing. A tap hides the card, shows
        // the password field and relabels the toggle to "手机登录", and the next tap reverses this.
        String loginTypeLabel = mTvLoginChange.getText().toString();
        if (loginTypeLabel.equals("密码登录")) {
            mCardView.setVisibility(View.GONE);
            mEdLoginPassword.setVisibility(View.VISIBLE);
            mTvLoginChange.setText("手机登录");
        } else {
            mEdLoginPassword.setVisibility(View.GONE);
            mCardView.setVisibility(View.VISIBLE);
            mTvLoginChange.setText("密码登录");
        }
    }

    private void login() {
        String account = mEtLoginUser.getTextString();
        String authCode = mEtLoginAuthCode.getTextString();
        String pwd = mEdLoginPassword.getTextString();
        if (StringUtils.isEmpty(account)) {
            ToastUtils.showCenterToast("请输入账号");
            return;
        }
        String loginTypeLabel = mTvLoginChange.getText().toString();
        int loginType;
        // The label still reads "密码登录" in code mode. So loginType 1 is code login and requires
        // authCode, and loginType 2 is password login and requires pwd. The account check above
        // applies to both modes.
        if (loginTypeLabel.equals("密码登录")) {
            loginType = 1;
            if (StringUtils.isEmpty(authCode)) {
                ToastUtils.showCenterToast(ResUtils.getString(R.string.txt_please_enter_verifcation_code));
                return;
            }
        } else {
            loginType = 2;
            if (StringUtils.isEmpty(pwd)) {
                ToastUtils.showCenterToast("请输入密码");
                return;
            }
        }

        showLoading();
        // Both pwd and authCode are sent in either mode, and the one the mode does not use may be
        // empty or left over from the other mode.
        mPresenter.requestLogin(account, pwd, loginType, authCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 886 with a non-null Intent fills the phone field from its "phone" extra. Any
        // other result, or a null Intent, leaves the field unchanged.
        if (requestCode == -1) {
            if (data == null) {
                return;
            }
            if (resultCode == 886) {
                String phone = data.getStringExtra("phone");
                mEtLoginUser.setText(phone);
            }
        }
    }


    @Override
    protected int setContentView() {
        return R.layout.activity_login;
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation, and only confirming finishes the activity through the
        // overridden finish.
        new XPopup.Builder(getBaseActivity())
                .asConfirm("提示", "确定要取消登录吗?", () -> finish())
                .show();
    }
}
