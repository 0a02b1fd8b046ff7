/*
 * Shows the details of one app message. The message object and a numeric type id arrive in the
 * launching Intent. The type id picks a placeholder title, and the message id is sent to the
 * presenter. The presenter answers through responseObtainSystemInfoListResult, which either fills
 * the title, sender, time, content and link views or closes the screen when the request fails.
 */
package com.dalmetro.user.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import com.dalmetro.user.libdev.base.BaseMvpFastActivity;
import com.dalmetro.user.libdev.ui.widget.TitleImageMaxViewBar;
import com.dalmetro.user.mvp.contract.IObtainSystemInfoListContract;
import com.dalmetro.user.mvp.presenter.ObtainSystemInfoListPresenter;
import com.dalmetro.user.network.bean.AppMessageListBean;
import com.dalmetro.user.network.bean.MessageDetailsBean;
import com.core.libcommon.utils.StringUtils;
import com.rendanix.user.R;

public class AppSystemDetailsActivity extends
        BaseMvpFastActivity<IObtainSystemInfoListContract.View, ObtainSystemInfoListPresenter> implements IObtainSystemInfoListContract.View {


    private TitleImageMaxViewBar titleImageMaxViewBar;
    private TextView mTvTypeType;
    private TextView mTvTypeTimes;
    private TextView mTvTypeContent;
    private TextView mTvUrl;

    @Override
    protected void initView() {

        titleImageMaxViewBar = findViewById(R.id.tv_max_title_type_parent);
        titleImageMaxViewBar.setTitleColor("#333333");
        titleImageMaxViewBar.setOnBackClick(v -> {
            finish();
        });


        // The type title is applied before the TextViews below are looked up. The request sent
        // from parseIntent is answered later through the contract callback, which writes into
        // those views.
        parseIntent(titleImageMaxViewBar);


        mTvTypeType = findViewById(R.id.tv_type_type);
        mTvTypeTimes = findViewById(R.id.tv_type_times);
        mTvTypeContent = findViewById(R.id.tv_type_content);
        mTvUrl = findViewById(R.id.tv_url);

    }

    /**
     * Reads the extras "bean" and "typeId", sets a title for the known type ids 1 to 6, shows the
     * loading indicator and asks the presenter for the message details. Both extras must be
     * present. bean.msgId is read directly, and Integer.parseInt throws on a null or non-numeric
     * typeId.
     */
    private void parseIntent(TitleImageMaxViewBar titleImageMaxViewBar) {

        Intent intent = getIntent();
        AppMessageListBean.DataBean bean = (AppMessageListBean.DataBean) intent.getSerializableExtra("bean");
        String mType = intent.getStringExtra("typeId");
        // For example, typeId "3" sets the report-reminder title. An id outside 1 to 6, such as
        // "7", leaves the title untouched, and the request is still sent.
        switch (Integer.parseInt(mType)) {
            case 1:
                titleImageMaxViewBar.setTitle("系统消息");
                break;
            case 2:
                titleImageMaxViewBar.setTitle("预约消息");
                break;
            case 3:
                titleImageMaxViewBar.setTitle("报告提醒");
                break;
            case 4:
                titleImageMaxViewBar.setTitle("咨询消息回复");
                break;
            case 5:
                titleImageMaxViewBar.setTitle("疫苗提醒");
                break;
            case 6:
                titleImageMaxViewBar.setTitle("产检提醒");
                break;
            default:
                break;
        }
        showLoading();
        // The message id is sent as a String and the raw typeId string is passed along unchanged.
        mPresenter.requestObtainSystemInfoList(String.valueOf(bean.msgId),mType);

    }

    @Override
    protected ObtainSystemInfoListPresenter createPresenter() {
        return new ObtainSystemInfoListPresenter();
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_obtain_system_info_list;
    }

    /**
     * 请求查询系统消息结果
     */
    @Override
    public void responseObtainSystemInfoListResult(boolean success, MessageDetailsBean bean) {

        // The loading indicator shown in parseIntent is hidden on both outcomes.
        hideLoading();
        if (success) {
            // On success the server's title replaces the placeholder chosen from typeId.
            titleImageMaxViewBar.setTitle(bean.megTitle);
            mTvTypeType.setText(bean.pushPerson);
            mTvTypeTimes.setText(bean.Expiration);
            // PushUrl (none when null) is appended after a space even when it is empty, while the
            // separate link view is filled only when it is non-empty.
            mTvTypeContent.setText(bean.msgContont+" "+(bean.PushUrl == null ? "" : bean.PushUrl));
            if (!StringUtils.isEmpty(bean.PushUrl)) {
                mTvUrl.setText(bean.PushUrl);
            }
        } else {
            // A failed lookup closes the screen, so no partly filled details page is shown.
            finish();
        }
    }
}
