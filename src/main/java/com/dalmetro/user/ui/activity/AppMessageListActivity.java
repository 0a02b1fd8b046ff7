/*
 * Lists the messages of one category, named by the "messageType" intent extra, and opens
 * AppSystemDetailsActivity for a tapped message. initView builds an empty adapter, then
 * requestMessageList sets the click handler, shows loading and asks the presenter, and the reply
 * fills the adapter. Leaving the screen posts an update event on EventBus.
 */
package com.dalmetro.user.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dalmetro.user.libdev.base.BaseMvpFastActivity;
import com.dalmetro.user.libdev.bean.MessageEventUpdate;
import com.dalmetro.user.libdev.constant.ENVs;
import com.dalmetro.user.libdev.ui.widget.TitleImageMaxViewBar;
import com.dalmetro.user.mvp.contract.IAppMessageListContract;
import com.dalmetro.user.mvp.presenter.AppMessageListPresenter;
import com.dalmetro.user.network.bean.AppMessageListBean;
import com.dalmetro.user.ui.adapter.SystemInfoListAdapter;
import com.rendanix.user.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AppMessageListActivity extends BaseMvpFastActivity<IAppMessageListContract.View, AppMessageListPresenter> implements IAppMessageListContract.View {
  private RecyclerView mRvSystemTypeMessage;
  private SystemInfoListAdapter mSystemInfoListAdapter;

  @Override
  protected void initView() {
    TitleImageMaxViewBar titleImageView =
            findViewById(R.id.tv_max_title_parent);
    titleImageView.setTitle("消息列表");
    titleImageView.setTitleColor("#333333");
    titleImageView.setOnBackClick(item -> finish());
    mRvSystemTypeMessage = findViewById(R.id.rv_message_list);
    mSystemInfoListAdapter = new SystemInfoListAdapter(new ArrayList<>());
    mRvSystemTypeMessage.setLayoutManager(new LinearLayoutManager(getContext()));
    mRvSystemTypeMessage.setAdapter(mSystemInfoListAdapter);
    requestMessageList();

  }

  private void requestMessageList() {
    // A missing extra gives null, which is passed on unchanged to both the presenter and the
    // details bundle.
    String messageType = getIntent().getStringExtra("messageType");
    mSystemInfoListAdapter.setOnItemClickListener((adapter, view, position) -> {
      // The adapter is only given AppMessageListBean.DataBean items through setNewData, so the
      // cast matches its contents.
      AppMessageListBean.DataBean dataBean = (AppMessageListBean.DataBean) adapter.getData().get(position);
      Bundle bundle = new Bundle();
      bundle.putString("typeId", messageType);
      bundle.putSerializable("bean", dataBean);
      startActivityEx(AppSystemDetailsActivity.class, bundle);
    });
    showLoading();
    mPresenter.requestAppMessageList(messageType);
  }

  @Override
  protected AppMessageListPresenter createPresenter() {
    return new AppMessageListPresenter();
  }

  @Override
  protected int setContentView() {
    return R.layout.activity_app_message_list;
  }

  @Override
  public void responseAppMessageListResult(boolean isSuccess, AppMessageListBean result) {
    // Loading ends on failure too, and a failed reply leaves the empty list from initView in
    // place.
    hideLoading();
    if (isSuccess) {
      mSystemInfoListAdapter.setNewData(result.data);
    }
    // The empty view is attached only after the first reply, so no empty placeholder shows while
    // loading.
    mSystemInfoListAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.include_empty_view, (ViewGroup) mRvSystemTypeMessage.getParent(), false));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Posted after super.onDestroy on every exit, so subscribers to ENVs.EVEN_USER_UPDATE hear of
    // it whenever this list closes.
    EventBus.getDefault().post(new MessageEventUpdate(ENVs.EVEN_USER_UPDATE));
  }
}
