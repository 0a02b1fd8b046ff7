/*
 * Fills the about screen with the app's name and version from AppUtils. It wires three text links
 * that each open an agreement page through AppRouter, and it starts a Bugly upgrade check. The
 * presenter is only created for the MVP base class, and its result callback does nothing.
 */
package com.dalmetro.user.ui.activity;

import android.widget.TextView;

import com.dalmetro.user.libdev.base.BaseMvpFastActivity;
import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.ui.widget.TitleImageMaxViewBar;
import com.dalmetro.user.mvp.contract.IAboutUsContract;
import com.dalmetro.user.mvp.presenter.AboutUsPresenter;
import com.dalmetro.user.router.AppRouter;
import com.core.libcommon.utils.AppUtils;
import com.rendanix.user.R;
import com.tencent.bugly.beta.Beta;

public class AboutUsActivity extends BaseMvpFastActivity<IAboutUsContract.View, AboutUsPresenter> implements IAboutUsContract.View {
  @Override
  protected void initView() {
    TitleImageMaxViewBar titleBar = findViewById(R.id.tb_about_us_title);
    titleBar.setTitle("关于啵咿呀");
    titleBar.setTitleColor("#333333");
    titleBar.setOnBackClick(item -> finish());
    TextView textView = findViewById(R.id.tv_app_version);
    TextView versionView = findViewById(R.id.tv_app_version_name);
    versionView.setText(AppUtils.getAppName());
    // The version name goes through String.valueOf, so a null value shows as the text "null"
    // rather than throwing.
    textView.setText(String.valueOf(AppUtils.getAppVersionName()));
    // Each link passes a different agreement id to OpenApiUserUrls.getAgreement, and the resulting
    // page opens in a web view started from the current base activity.
    findViewById(R.id.tv_about_on_click).setOnClickListener(view -> AppRouter.openWebView(
        OpenApiUserUrls.getAgreement(5), getBaseActivity(), "false", "false"
    ));
    findViewById(R.id.tv_about_us_server_agreement).setOnClickListener(view -> AppRouter.openWebView(
        OpenApiUserUrls.getAgreement(8), getBaseActivity(), "false", "false"
    ));
    findViewById(R.id.tv_about_user_protocol).setOnClickListener(view -> AppRouter.openWebView(
        OpenApiUserUrls.getAgreement(9), getBaseActivity(), "false", "false"
    ));
    Beta.checkUpgrade(false, false);
  }

  @Override
  protected AboutUsPresenter createPresenter() {
    return new AboutUsPresenter();
  }

  @Override
  protected int setContentView() {
    return R.layout.activity_about_us;
  }

  @Override
  public void responseAboutUsResult(boolean isSuccess, String result) {

  }
}
