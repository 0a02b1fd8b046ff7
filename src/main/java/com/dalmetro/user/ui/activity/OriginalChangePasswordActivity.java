/*
 * Lets a user change the password by entering the current one and the new one twice. The confirm
 * button's handler checks the three fields, shows a loading indicator and hands the old and new
 * password to the presenter. The presenter answers through responseOriginalChangePasswordResult,
 * which hides the indicator and, on success, shows the server message and closes both this screen
 * and any open ChangePasswordActivity.
 */
package com.dalmetro.user.ui.activity;

import com.dalmetro.user.libdev.base.BaseMvpFastActivity;
import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;
import com.dalmetro.user.libdev.ui.widget.TitleImageMaxViewBar;
import com.dalmetro.user.mvp.contract.IOriginalChangePasswordContract;
import com.dalmetro.user.mvp.presenter.OriginalChangePasswordPresenter;
import com.dalmetro.user.opsrc.supperbutton.SuperButton;
import com.core.libcommon.ui.widget.ClearEditText;
import com.core.libcommon.utils.ActivityUtils;
import com.core.libcommon.utils.StringUtils;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.okgo.model.Response;
import com.rendanix.user.R;

public class OriginalChangePasswordActivity extends BaseMvpFastActivity<IOriginalChangePasswordContract.View, OriginalChangePasswordPresenter> implements IOriginalChangePasswordContract.View {
    private SuperButton mSpChangeOk;
    private ClearEditText mCetOriginalChange;
    private ClearEditText mCetOriginalChangeSetNewPassword;
    private ClearEditText mCetOriginalChangeSetNewDuplicatePassword;

    @Override
    protected OriginalChangePasswordPresenter createPresenter() {
        return new OriginalChangePasswordPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        TitleImageMaxViewBar mImageMaxViewBar = findViewById(R.id.tv_original_change_password_title_parent);
        mImageMaxViewBar.setTitle("修改密码");
        mImageMaxViewBar.setTitleColor("#333333");

        mImageMaxViewBar.setOnBackClick((v) -> finish());

        mCetOriginalChange = findViewById(R.id.cet_original_change_);
        mCetOriginalChangeSetNewPassword = findViewById(R.id.cet_original_change_set_new_password);
        mCetOriginalChangeSetNewDuplicatePassword = findViewById(R.id.cet_original_change_set_new_duplicate_password);

        mSpChangeOk = findViewById(R.id.sp_change_ok);

        // Checks run in field order and stop at the first failure, so one toast appears per tap;
        // for example an empty old password is reported even if the two new entries also differ.
        mSpChangeOk.setOnClickListener((v) -> {
            String oldPassWord = mCetOriginalChange.getTextString();
            String newPassWord = mCetOriginalChangeSetNewPassword.getTextString();
            String confirmPassWord = mCetOriginalChangeSetNewDuplicatePassword.getTextString();

            if (StringUtils.isEmpty(oldPassWord)) {
                ToastUtils.showCenterToast("请输入登录密码");
                return;
            }

            if (StringUtils.isEmpty(newPassWord)) {
                ToastUtils.showCenterToast("请输入新密码");
                return;
            }

            if (StringUtils.isEmpty(confirmPassWord)) {
                ToastUtils.showCenterToast("请重复密码");
                return;
            }

            // The comparison runs only after both new fields are known to be non-empty, so two
            // empty fields never pass as a match.
            if (!StringUtils.equals(newPassWord, confirmPassWord)) {
                ToastUtils.showCenterToast("两次密码不一致");
                return;
            }

            showLoading();

            // confirmPassWord is sent as the new password; after the equality check above it holds
            // the same text as newPassWord.
            mPresenter.requestOriginalChangePassword(oldPassWord, confirmPassWord);
        });
    }

    @Override
    public void responseOriginalChangePasswordResult(boolean isSuccess, Response<BaseNotDataResponse> body) {
        // Loading is hidden on both outcomes so the indicator started in the click handler never
        // stays up; on failure nothing else happens here.
        hideLoading();

        if (isSuccess) {
            ToastUtils.showCenterToast(body.body().errormessage);

            // Also finishes any open ChangePasswordActivity, so neither password screen remains
            // after a successful change.
            ActivityUtils.finishActivity(ChangePasswordActivity.class);
            finish();
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_original_change_password;
    }
}
