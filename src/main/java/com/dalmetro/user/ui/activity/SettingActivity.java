/*
 * Settings screen for a logged-in user. initView first sends anyone who is not logged in to the
 * login screen and closes. Otherwise it wires the title bar back button and four rows. Logout asks
 * for confirmation before it clears the stored login and the DynamicValue fields, and each of the
 * other rows opens its own screen. The presenter callbacks from ISettingContract take no action
 * here.
 */
package com.dalmetro.user.ui.activity;

import com.dalmetro.user.constant.DynamicValue;
import com.dalmetro.user.libdev.base.BaseMvpFastActivity;
import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.ui.widget.TitleImageMaxViewBar;
import com.dalmetro.user.mvp.contract.ISettingContract;
import com.dalmetro.user.mvp.presenter.SettingPresenter;
import com.dalmetro.user.network.bean.TouchidBindingBean;
import com.rendanix.user.R;
import com.lxj.xpopup.XPopup;

public class SettingActivity extends BaseMvpFastActivity<ISettingContract.View, SettingPresenter>
        implements ISettingContract.View {

    @Override
    protected void initView() {
        // The return after finish keeps the listeners below from being set on a screen that is
        // already closing.
        if (!UserPreference.getInstance().getIsLogin()) {
            startActivityEx(LoginActivity.class);
            finish();
            return;
        }

        TitleImageMaxViewBar tvSettingTitle = findViewById(R.id.tv_setting_title);
        tvSettingTitle.setOnBackClick(view -> {
            finish();
        });
        tvSettingTitle.setTitle("设置");
        tvSettingTitle.setTitleColor("#333333");

        //退出登录
        findViewById(R.id.btn_exit_click).setOnClickListener(v -> {
            // Nothing is cleared until the user confirms in the XPopup dialog; dismissing it
            // leaves the session as it is.
            new XPopup.Builder(getContext())
                    .asConfirm("退出", "您确定要退出登录吗?", () -> {
                        UserPreference.getInstance().exitLogin();
                        startActivityEx(LoginActivity.class);
                        // Both DynamicValue fields are reset to empty strings, so the values held
                        // for the logged-out account are not kept for the next login.
                        DynamicValue.setmGuaHao("");
                        DynamicValue.setmGuaHaoCode("");
                        //执行退出账号的方法
                        finish();
                    }).show();

        });
        //账户设置
        findViewById(R.id.tv_account_security_onclick).setOnClickListener(v -> {
            startActivityEx(AccountSecurityActivity.class);
        });
        //意见反馈
        findViewById(R.id.tv_feed_back_parent).setOnClickListener(v ->{
            startActivityEx(FeedBackActivity.class);
        });

        findViewById(R.id.tv_setting_clear_cache).setOnClickListener(v -> {
            startActivityEx(ClearCacheActivity.class);
        });

    }

    @Override
    protected int setContentView() {
        return R.layout.activity_setting;
    }

    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter();
    }


    /**
     * This screen takes no action on either ISettingContract callback.
     */
    @Override
    public void responseSettingResult(boolean result, BaseDataBean<TouchidBindingBean> response) {

    }


    @Override
    public void onOpenTouchResponse() {
    }
}
