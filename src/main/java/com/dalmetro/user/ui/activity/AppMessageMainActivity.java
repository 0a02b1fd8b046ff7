/*
 * Shows the message categories returned by the presenter and routes a tapped category to its
 * screen. Each onResume asks the presenter again, so the list is reloaded after returning from a
 * child screen. When a push opens this screen with a "messageId" extra, the first successful reply
 * also starts one list request per category through OkGo. Any message whose id matches is opened
 * in AppSystemDetailsActivity.
 */
package com.dalmetro.user.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dalmetro.user.constant.DynamicValue;
import com.dalmetro.user.libdev.base.BaseMvpFastActivity;
import com.dalmetro.user.libdev.bean.MessageEventUpdate;
import com.dalmetro.user.libdev.constant.ENVs;
import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.dalmetro.user.libdev.ui.widget.TitleImageMaxViewBar;
import com.dalmetro.user.mvp.contract.ISystemMessageContract;
import com.dalmetro.user.mvp.presenter.SystemMessagePresenter;
import com.dalmetro.user.network.bean.AppMessageBean;
import com.dalmetro.user.network.bean.AppMessageListBean;
import com.dalmetro.user.network.bean.MessageBean;
import com.dalmetro.user.ui.adapter.SystemPushMessageAdapter;
import com.core.libcommon.utils.StringUtils;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.model.Response;
import com.rendanix.user.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AppMessageMainActivity extends BaseMvpFastActivity<ISystemMessageContract.View, SystemMessagePresenter> implements ISystemMessageContract.View {
  /**
   * Filled by responseSystemMessageResult; it starts empty so the empty view can show before the
   * first reply.
   */
  private SystemPushMessageAdapter mSystemPushMessageAdapter;

  @Override
  protected void initView() {
    TitleImageMaxViewBar titleImageView = findViewById(R.id.tv_max_title_parent);
    titleImageView.setTitle("消息");
    titleImageView.setTitleColor("#333333");
    titleImageView.setOnBackClick(item -> finish());

    RecyclerView recyclerView = findViewById(R.id.rv_system_message);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    mSystemPushMessageAdapter = new SystemPushMessageAdapter(new ArrayList<>());
    recyclerView.setAdapter(mSystemPushMessageAdapter);
    mSystemPushMessageAdapter.setOnItemClickListener((adapter, view, position) -> {
      AppMessageBean.DataBean dataBean = (AppMessageBean.DataBean) adapter.getData().get(position);
      // typeId 4 is the only category handled differently: it opens RecordSessionActivity directly
      // and posts the same update event that AppMessageListActivity posts when it closes. Every
      // other typeId is passed as a string in the "messageType" extra to AppMessageListActivity.
      if (dataBean.typeId == 4) {
        startActivityEx(RecordSessionActivity.class);
        EventBus.getDefault().post(new MessageEventUpdate(ENVs.EVEN_USER_UPDATE));
      } else {
        Bundle bundle = new Bundle();
        bundle.putString("messageType", String.valueOf(dataBean.typeId));
        startActivityEx(AppMessageListActivity.class, bundle);
      }
    });
    mSystemPushMessageAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.include_empty_view, (ViewGroup) recyclerView.getParent(), false));
  }

  @Override
  public void onResume() {
    super.onResume();
    // Requested on every resume rather than once in initView, so the categories are fetched again
    // each time this screen returns to the front.
    mPresenter.requestSystemMessage();
  }

  private List<MessageBean.DataBean> buildData() {
    List<MessageBean.DataBean> dataBeanList = new ArrayList<>();
    MessageBean.DataBean subscribeData = new MessageBean.DataBean();
    subscribeData.title = "预约成功";
    subscribeData.types = "2";
    subscribeData.contonct = "暂无消息";
    dataBeanList.add(subscribeData);
    MessageBean.DataBean dataBean = new MessageBean.DataBean();
    dataBean.title = "报告提醒";
    dataBean.types = "3";
    dataBean.contonct = "暂无消息";
    dataBeanList.add(dataBean);
    MessageBean.DataBean dataBeanSession = new MessageBean.DataBean();
    dataBeanSession.title = "未读对话消息";
    dataBeanSession.types = "4";
    dataBeanSession.contonct = "最近咨询记录";
    dataBeanSession.unread = DynamicValue.getP2PMessageCount();
    dataBeanList.add(dataBeanSession);
    MessageBean.DataBean dataBeanRemind = new MessageBean.DataBean();
    dataBeanRemind.title = "疫苗提醒";
    dataBeanRemind.types = "5";
    dataBeanRemind.contonct = "暂无消息";
    dataBeanList.add(dataBeanRemind);
    MessageBean.DataBean dataBeanSystem = new MessageBean.DataBean();
    dataBeanSystem.title = "官方系统消息";
    dataBeanSystem.types = "1";
    dataBeanSystem.contonct = "暂无消息";
    dataBeanList.add(dataBeanSystem);
    MessageBean.DataBean dataBeanCheck = new MessageBean.DataBean();
    dataBeanCheck.title = "产检消息";
    dataBeanCheck.types = "6";
    dataBeanCheck.contonct = "暂无消息";
    dataBeanList.add(dataBeanCheck);
    return dataBeanList;
  }

  @Override
  protected SystemMessagePresenter createPresenter() {
    return new SystemMessagePresenter();
  }

  @Override
  protected int setContentView() {
    return R.layout.activity_system_message;
  }

  @Override
  public void responseSystemMessageResult(boolean isSuccess, List<AppMessageBean.DataBean> result) {
    if (isSuccess) {
      mSystemPushMessageAdapter.setNewData(result);
      // Runs only after a successful reply, with the category list that was just shown.
      openPushedMessage(result);
    }
    hideLoading();
  }

  /**
   * A push opens this screen with its "messageId" extra: that message is looked up in each
   * category's list and opened.
   */
  private void openPushedMessage(List<AppMessageBean.DataBean> result) {
    String messageId = getIntent().getStringExtra("messageId");
    if (StringUtils.isEmpty(messageId) || result == null) {
      return;
    }
    // The extra is removed before any request, so later onResume replies find it empty and return
    // at once. Without this, every resume would open the message again.
    getIntent().removeExtra("messageId");
    // One request is sent per category, and the callbacks come in no fixed order. For example,
    // with messageId "12" and categories with typeIds 1 and 3, two lists are fetched; if only the
    // list for 3 holds msgId 12, details opens with typeId "3". Each match starts its own details
    // screen.
    for (AppMessageBean.DataBean dataBean : result) {
      OKGO.<AppMessageListBean>post(OpenApiUserUrls.API_GET_USER_MESSAGE_LIST).params("typeId", String.valueOf(dataBean.typeId)).execute(new JsonCallback<AppMessageListBean>() {
        @Override
        public void onSuccess(Response<AppMessageListBean> response) {
          // msgId is turned into a string before comparing, so a numeric id can match the string
          // extra captured above.
          for (AppMessageListBean.DataBean bean : response.body().data) {
            if (messageId.equals(String.valueOf(bean.msgId))) {
              Bundle bundle = new Bundle();
              bundle.putString("typeId", String.valueOf(dataBean.typeId));
              bundle.putSerializable("bean", bean);
              startActivityEx(AppSystemDetailsActivity.class, bundle);
            }
          }
        }
      });
    }
  }
}
