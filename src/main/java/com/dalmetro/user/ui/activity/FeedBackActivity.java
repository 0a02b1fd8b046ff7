/*
 * Collects free-text feedback and sends it through the presenter. Empty input is rejected locally.
 * A successful send thanks the user and closes the screen, while a failure leaves it open for
 * editing.
 */
package com.dalmetro.user.ui.activity;

import android.widget.EditText;

import com.dalmetro.user.libdev.base.BaseMvpFastActivity;
import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;
import com.dalmetro.user.libdev.ui.widget.TitleImageMaxViewBar;
import com.dalmetro.user.mvp.contract.IFeedBackContract;
import com.dalmetro.user.mvp.presenter.FeedBackPresenter;
import com.core.libcommon.utils.StringUtils;
import com.core.libcommon.utils.ToastUtils;
import com.rendanix.user.R;

/**
 * 描述 : 意见反馈
 */
public class FeedBackActivity extends BaseMvpFastActivity<IFeedBackContract.View, FeedBackPresenter>
        implements IFeedBackContract.View {

    @Override
    protected void initView() {
        // The title bar's back button only closes the screen; nothing typed is kept.
        TitleImageMaxViewBar tv_feed_back_title = findViewById(R.id.tv_feed_back_title);
        tv_feed_back_title.setTitle("意见反馈");
        tv_feed_back_title.setTitleColor("#333333");
        tv_feed_back_title.setOnBackClick(v -> finish());

        EditText et_feed_comment = findViewById(R.id.et_feed_comment);

        findViewById(R.id.sp_submit_change_ok).setOnClickListener(v -> {
            String comment = et_feed_comment.getText().toString();
            // Empty text only shows a toast. No loading is shown and no request is sent, so
            // responseFeedBackResult is not called in that case.
            if (StringUtils.isEmpty(comment)) {
                ToastUtils.showCenterToast("请输入内容");
            } else {
                // The loading shown here is hidden only in responseFeedBackResult, which must
                // therefore be called for every request.
                showLoading();
                mPresenter.requestFeedBack(comment);
            }
        });
    }

    @Override
    protected FeedBackPresenter createPresenter() {
        return new FeedBackPresenter();
    }

    /**
     * The loading is hidden for both outcomes. Success shows a thank-you toast and closes the
     * screen; on failure the presenter has shown the message and the screen stays open.
     */
    @Override public void responseFeedBackResult(boolean isSuccess, BaseNotDataResponse baseNotDataResponse) {
        hideLoading();
        if(isSuccess){
            ToastUtils.showCenterToast("您的建议,我们已经收到啦,谢谢您的反馈");
            finish();
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_feed_back;
    }
}
