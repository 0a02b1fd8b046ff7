/*
 * Shows the account security screen, where three rows open the health password, phone change and
 * password change screens. A switch mirrors the fingerprint setting kept in UserPreference. The
 * switch is set from that preference when the view is built, again on each resume and again after
 * a failed reply, so it matches the stored value after FingerprintActivity or the off request.
 * Turning fingerprint off goes through the presenter, and its result arrives in
 * responseAccountSecurityResult.
 */
package com.dalmetro.user.ui.activity;

import com.dalmetro.user.libdev.base.BaseMvpFastActivity;
import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.ui.widget.SwitchButtonCompound;
import com.dalmetro.user.libdev.ui.widget.TitleImageMaxViewBar;
import com.dalmetro.user.mvp.contract.IAccountSecurityContract;
import com.dalmetro.user.mvp.presenter.AccountSecurityPresenter;
import com.dalmetro.user.network.bean.TouchidBindingBean;
import com.core.libcommon.utils.ToastUtils;
import com.rendanix.user.R;
import com.lxj.xpopup.XPopup;

public class AccountSecurityActivity extends BaseMvpFastActivity<IAccountSecurityContract.View, AccountSecurityPresenter> implements IAccountSecurityContract.View {
  /**
   * Assigned in initView and read by the click handler, onResume and the result callback.
   */
  private SwitchButtonCompound mButtonCompound;

  @Override
  protected void initView() {
    TitleImageMaxViewBar titleViewBar = findViewById(R.id.tv_account_security_title_parent);
    titleViewBar.setTitle("帐号安全");
    titleViewBar.setTitleColor("#333333");
    titleViewBar.setOnBackClick(item -> finish());
    findViewById(R.id.tv_user_set_health_password).setOnClickListener(view ->
            startActivityEx(SetHealthPasswordActivity.class)
    );
    findViewById(R.id.tv_change_phone).setOnClickListener(view ->
            startActivityEx(ModifyPhoneActivity.class)
    );
    mButtonCompound = findViewById(R.id.sb_default);
    mButtonCompound.setChecked(UserPreference.getInstance().getsTouchIsOpen());
    findViewById(R.id.tv_change_password).setOnClickListener(view ->
            startActivityEx(ChangePasswordActivity.class)
    );
    // A checked switch means the user is turning fingerprint on, which opens FingerprintActivity.
    // Turning it off asks first and only then calls the presenter; cancelling checks it again.
    mButtonCompound.setOnClickListener(view -> {
      if (mButtonCompound.isChecked()) {
        startActivityEx(FingerprintActivity.class);
      } else {
        new XPopup.Builder(getContext()).asConfirm("提示", "要关闭指纹验证吗?",
                () -> mPresenter.requestQueryingFingerprintsInfo(),
                () -> mButtonCompound.setChecked(true)
        ).show();
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();
    // Skipped while the switch is still unassigned. Once it is set, returning from
    // FingerprintActivity lands here and the switch shows whatever setting is now stored.
    if (mButtonCompound != null) {
      mButtonCompound.setChecked(UserPreference.getInstance().getsTouchIsOpen());
    }
  }

  @Override
  protected AccountSecurityPresenter createPresenter() {
    return new AccountSecurityPresenter();
  }

  @Override
  protected int setContentView() {
    return R.layout.activity_account_security;
  }

  @Override
  public void responseAccountSecurityResult(boolean isSuccess, BaseDataBean<TouchidBindingBean> result) {
    // A successful reply shows the server's message and unchecks the switch. On failure the
    // switch shows the stored setting again.
    if (isSuccess) {
      ToastUtils.showCenterToast(result.errormessage);
      // Only the switch is changed here, and the next onResume reads its state from UserPreference
      // again.
      mButtonCompound.setChecked(false);
    } else {
      mButtonCompound.setChecked(UserPreference.getInstance().getsTouchIsOpen());
    }
  }
}
