/*
 * Lets a logged-in user set a health password or change an existing one, using an SMS code sent to
 * the stored phone number. The stored getIsSetHealth flag decides the title, the hint and which
 * presenter request is sent on submit. The send-code button sends the stored phone and starts a
 * countdown on itself once the SMS request succeeds. Submitting requires a non-empty code and a
 * six-character password. Success closes the screen, and the first-time set also posts a
 * user-update event.
 */
package com.dalmetro.user.ui.activity;

import android.text.InputFilter;
import android.widget.EditText;

import com.dalmetro.user.libdev.base.BaseMvpFastActivity;
import com.dalmetro.user.libdev.bean.MessageEventUpdate;
import com.dalmetro.user.libdev.constant.ENVs;
import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.ui.widget.TitleImageMaxViewBar;
import com.dalmetro.user.mvp.contract.ISetHealthPasswordContract;
import com.dalmetro.user.mvp.presenter.SetHealthPasswordPresenter;
import com.dalmetro.user.opsrc.supperbutton.SuperButton;
import com.dalmetro.user.opsrc.utils.CountDownUtil;
import com.dalmetro.user.router.AppRouter;
import com.core.libcommon.ui.widget.ClearEditText;
import com.core.libcommon.utils.ClickUtils;
import com.core.libcommon.utils.StringUtils;
import com.core.libcommon.utils.ToastUtils;
import com.rendanix.user.R;

import org.greenrobot.eventbus.EventBus;

public class SetHealthPasswordActivity extends BaseMvpFastActivity<ISetHealthPasswordContract.View, SetHealthPasswordPresenter> implements ISetHealthPasswordContract.View {

    private SuperButton btnSendHealth;

    @Override
    protected void initView() {

        TitleImageMaxViewBar tvSetHealth = findViewById(R.id.tv_set_health);
        tvSetHealth.setOnBackClick(v -> finish());
        tvSetHealth.setTitleColor("#333333");

        EditText mTvHealthPhone = findViewById(R.id.tv_health_phone);

        // When no health password exists yet, the phone field shows the stored phone masked by
        // hideChar and is disabled, so it cannot be edited.
        if (UserPreference.getInstance().getIsSetHealth()){
            tvSetHealth.setTitle("修改健康密码");
        }else {
            tvSetHealth.setTitle("健康密码");

            mTvHealthPhone.setText(StringUtils.hideChar(UserPreference.getInstance().getPhone(),3,7));
            mTvHealthPhone.setEnabled(false);
            mTvHealthPhone.setClickable(false);
        }

        // Without a login the login screen is opened and setup stops here, so neither the send nor
        // the submit button gets a listener.
        if (!UserPreference.getInstance().getIsLogin()){
            AppRouter.openLoginActivity(getBaseActivity());
            return;
        }
        btnSendHealth =  findViewById(R.id.btn_send_health_verification);
        btnSendHealth.setOnClickListener(v -> {
            // The SMS goes to the stored phone, not the field's text, and it must have exactly 11
            // characters.
            String phone = UserPreference.getInstance().getPhone();
            if (StringUtils.isEmpty(phone)||phone.length()!=11){
                ToastUtils.showCenterToast("请输入正确的手机号");
                return;
            }
            // The fast-click check runs after validation, so an invalid phone still shows its
            // toast on every tap.
            if (ClickUtils.isFastClick()) return;
            showLoading();
            mPresenter.requestSendSms(phone);
        });

        ClearEditText mSetHealthPhoneCode = findViewById(R.id.et_set_health_phone_code);
        ClearEditText mSetHealthPassword = findViewById(R.id.et_set_health_password);

        // Each LengthFilter replaces any filters already on the field and caps the password and
        // the code at six characters.
        mSetHealthPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        mSetHealthPhoneCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

        if (UserPreference.getInstance().getIsSetHealth()){
            mSetHealthPassword.setHint("设置新的健康密码");
        }

        findViewById(R.id.btn_set_health_click).setOnClickListener(v -> {
            setOperationHealthPassword(mSetHealthPhoneCode,mSetHealthPassword);
        });
    }

    /**
     * 设置健康密码
     */
    private void setOperationHealthPassword(ClearEditText mSetHealthPhoneCode, ClearEditText mSetHealthPassword) {
        String code = mSetHealthPhoneCode.getTextString();
        String newPsw = mSetHealthPassword.getTextString();

        // Validation happens before showLoading, so a rejected entry only shows a toast. A
        // five-character password fails the length check.
        if (StringUtils.isEmpty(code)){
            ToastUtils.showCenterToast("请输入短信验证码");
            return;

        }
        if (StringUtils.isEmpty(newPsw)||newPsw.length()!=6){
            ToastUtils.showCenterToast("请输入6位数健康密码");
            return;
        }

        showLoading();

        // The same stored flag that chose the title decides between the change request and the
        // first-time set request.
        if (UserPreference.getInstance().getIsSetHealth()){
            mPresenter.requestModificationHealthPassword(code,newPsw);
        }else {
            mPresenter.requestSetHealthPassword(code,newPsw);
        }
    }

    @Override
    protected SetHealthPasswordPresenter createPresenter() {
        return new SetHealthPasswordPresenter();
    }

    @Override
    public void responseSetHealthPasswordResult(boolean isSuccess, String data) {
        hideLoading();
        if (isSuccess){
            // Only a first-time set posts the user-update event, which lets listeners refresh the
            // stored health-password state.
            EventBus.getDefault().post(new MessageEventUpdate(ENVs.EVEN_USER_UPDATE));
            ToastUtils.showCenterToast(data);
            finish();
        }
    }

    @Override
    public void responseModificationHealthPasswordResult(boolean isSuccess, String data) {
        hideLoading();
        // A successful change only shows the message and closes, posting no event.
        if (isSuccess){
            ToastUtils.showCenterToast(data);
            finish();
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_set_health_password;
    }

    @Override
    public void responseSms(boolean isSuccess, BaseNotDataResponse response) {
        hideLoading();
        if (isSuccess){

            ToastUtils.showCenterToast(response.errormessage);

            // The countdown starts only after the SMS request succeeds; a failure leaves the
            // button ready to tap again.
            CountDownUtil.performCountDownBTN(btnSendHealth, getBaseActivity());
        }
    }
}
