/*
 * Shows a patient's reports as a read-only list in which tapping a report opens it in a web page.
 * initView asks the presenter for the reports by id card, and responseMultiSelectReportResult
 * fills the adapter. jumpWeb turns a row's report_url into a host URL and passes it to
 * openWebView. openWebView starts the app's web screen through the router with display flags in a
 * Bundle.
 */
package com.dalmetro.user.libdev.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.dalmetro.user.libdev.R;
import com.dalmetro.user.libdev.base.BaseMvpFastFragment;
import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.mvp.contract.IMultiSelectReportContract;
import com.dalmetro.user.libdev.mvp.presenter.MultiSelectReportPresenter;
import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.libdev.network.bean.GetReportBean;
import com.dalmetro.user.libdev.network.bean.ReportGroupBean;
import com.dalmetro.user.libdev.ui.adapter.OnLineReportListAdapter;
import com.core.libcommon.router.RouterWrapper;
import com.core.libcommon.utils.StringUtils;

import java.util.ArrayList;

//普通报告
@Deprecated
public class OnLineReportFragment extends BaseMvpFastFragment<IMultiSelectReportContract.View, MultiSelectReportPresenter> implements
    IMultiSelectReportContract.View {

  private RecyclerView mRecyclerView;
  private OnLineReportListAdapter mReportListAdapter;
  private ProgressBar mProgressBar;

  @Override
  public void initView(View view) {
    mReportListAdapter = new OnLineReportListAdapter(new ArrayList<>());
    mRecyclerView = view.findViewById(R.id.rv_my_report);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
    mRecyclerView.setAdapter(mReportListAdapter);
    mProgressBar = view.findViewById(R.id.vp_multi_doctor_pg_bar);
    // Tapping a row and tapping a child view of the row both open that row's report.
    mReportListAdapter.setOnItemClickListener((adapter, view1, position) -> {
      GetReportBean.ListsBean listsBean = (GetReportBean.ListsBean) adapter.getData()
          .get(position);
      jumpWeb(listsBean);
    });

    mReportListAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
      GetReportBean.ListsBean listsBean = (GetReportBean.ListsBean) adapter.getData()
          .get(position);
      jumpWeb(listsBean);
    });

    // Nothing is requested when arguments are missing; a blank or null "idCard" falls back to a
    // fixed literal id.
    if (getArguments() != null) {
      String idCard = getArguments().getString("idCard");
      if (!StringUtils.isEmpty(idCard)) {
        mPresenter.requestMultiSelectReport(idCard);
      } else {
        mPresenter.requestMultiSelectReport("000000000000000");
      }
    }
  }

  private void jumpWeb(GetReportBean.ListsBean bean) {
    // Calls getHostReportUrl with "0" and 0 as its extra arguments.
    String hostReportUrl = OpenApiUserUrls.getHostReportUrl(bean.report_url, "0",0);
    openWebView(hostReportUrl);
  }

  /**
   * The router target "router.app.open-web" reads the URL from "webUrl". The remaining string
   * flags ask for a title bar and no state tab, and tag the source as "report".
   */
  private void openWebView(String webUrl) {
    Bundle bundle = new Bundle();
    bundle.putString("webUrl", webUrl);
    bundle.putString("isShowTitle", "true");
    bundle.putString("isShowStateTab", "false");
    bundle.putString("sourceTag", "report");
    RouterWrapper.Companion.routerJump("router.app.open-web", bundle).go(getBaseActivity());
  }

  /**
   * Returns a new fragment rather than setting up this one; only "idCard" is read back in
   * initView.
   */
  public OnLineReportFragment getInstance(String title, String idCard) {
    OnLineReportFragment sf = new OnLineReportFragment();
    Bundle bundle = new Bundle();
    bundle.putString("index", title);
    bundle.putString("idCard", idCard);
    sf.setArguments(bundle);
    return sf;
  }

  @Override
  public int setContentView() {
    return R.layout.activity_look_on_line_report_list;
  }

  @Override
  protected MultiSelectReportPresenter createPresenter() {
    return new MultiSelectReportPresenter();
  }

  @Override
  public void responseMultiSelectReportResult(boolean success,
      BaseDataBean<GetReportBean> msgBean) {
    // The progress bar is hidden on failure too; a failed load keeps the previous rows, and the
    // empty view set below shows whenever there are none.
    mProgressBar.setVisibility(View.GONE);
    if (success) {
      mReportListAdapter.setNewData(msgBean.data.Lists);
    }
    View emptyView = getLayoutInflater().inflate(R.layout.include_empty_view,
        (ViewGroup) mRecyclerView.getParent(), false);
    mReportListAdapter.setEmptyView(emptyView);
  }

  @Override
  public void responseImCustomMessage() {

  }

  @Override
  public void responseReportGroupResult(boolean success,
      BaseDataBean<ReportGroupBean> msgBean) {

  }

}
