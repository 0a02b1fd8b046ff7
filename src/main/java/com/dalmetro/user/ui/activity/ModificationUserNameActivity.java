/*
 * A nickname editor launched for a result: it rejects empty input, asks the presenter to save the
 * text, and on success returns the saved name to the caller as the "userName" extra with
 * RESULT_OK. The sent text is kept in mSentName between the request and the presenter callback.
 */
package com.dalmetro.user.ui.activity;

import android.content.Intent;
import android.view.View;

import com.dalmetro.user.libdev.base.BaseMvpFastActivity;
import com.dalmetro.user.libdev.ui.widget.TitleImageMaxViewBar;
import com.dalmetro.user.mvp.contract.IModificationUserNameContract;
import com.dalmetro.user.mvp.presenter.ModificationUserNamePresenter;
import com.core.libcommon.ui.widget.ClearEditText;
import com.core.libcommon.utils.StringUtils;
import com.core.libcommon.utils.ToastUtils;
import com.rendanix.user.R;

public class ModificationUserNameActivity extends BaseMvpFastActivity<IModificationUserNameContract.View, ModificationUserNamePresenter> implements IModificationUserNameContract.View {

    private ClearEditText mClearEditText;
    /**
     * Set only just before a request goes out, so the callback reports the text that request
     * carried.
     */
    private String mSentName;

    @Override
    protected int setContentView() {
        return R.layout.activity_modification_user_name;
    }

    @Override
    public void initView() {

        TitleImageMaxViewBar titleImageMaxViewBar = findViewById(R.id.tv_modification_name);
        titleImageMaxViewBar.setTitle("修改昵称");
        titleImageMaxViewBar.setTitleColor("#333333");
        titleImageMaxViewBar.setOnBackClick(v -> {
            finish();
        });
        mClearEditText = findViewById(R.id.et_modification_user);

        findViewById(R.id.btn_modification_user_click).setOnClickListener(this::btnSubmit);

    }

    @Override
    public ModificationUserNamePresenter createPresenter() {
        return new ModificationUserNamePresenter();
    }


    @Override
    public void responseModificationUserNameResult(boolean isSuccess, String errMsg) {
        hideLoading();
        if (isSuccess) {
            ToastUtils.showCenterToast(errMsg);
            Intent intent = new Intent();
            // The name returned is the one sent, whatever the field holds now.
            intent.putExtra("userName",mSentName);
            setResult(RESULT_OK,intent);
            finish();

        }
    }

    /**
     * Bound as the button's click handler; empty input shows a toast and sends nothing.
     */
    public void btnSubmit(View view) {
        String textString = mClearEditText.getTextString();
        if (StringUtils.isEmpty(textString)) {
            ToastUtils.showCenterToast("不能什么都不输入哦");
           return;
        }
        mSentName = textString;
        mPresenter.requestModificationUserName(textString);
    }
}
