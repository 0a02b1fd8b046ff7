/*
 * Shows a patient's reports as a multi-select list and hands the chosen ones back to the calling
 * activity as a JSON result. The presenter loads the list, and responseMultiSelectReportResult
 * fills the adapter. Each tap goes through getReportDoc, which flips the adapter's per-position
 * flag in sIsSelected and keeps selectDataS in step. The send button, all() and inverse() all work
 * from those two structures. A bottom popup asks for a time value, each selected report is copied
 * with that value, and the activity finishes with RESULT_OK.
 */
package com.dalmetro.user.libdev.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.dalmetro.user.libdev.R;
import com.dalmetro.user.libdev.base.BaseMvpFastFragment;
import com.dalmetro.user.libdev.bean.ReportBean;
import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.mvp.contract.IMultiSelectReportContract;
import com.dalmetro.user.libdev.mvp.presenter.MultiSelectReportPresenter;
import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.libdev.network.bean.GetReportBean;
import com.dalmetro.user.libdev.network.bean.ReportGroupBean;
import com.dalmetro.user.libdev.ui.activity.MultiSelectReportMainActivity;
import com.dalmetro.user.libdev.ui.adapter.ReportMultiSelectListAdapter;
import com.dalmetro.user.libdev.ui.widget.PopupBottomSendReport;
import com.dalmetro.user.opsrc.supperbutton.SuperButton;
import com.core.libcommon.utils.JsonUtil;
import com.core.libcommon.utils.StringUtils;
import com.core.libcommon.utils.ToastUtils;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

//普通报告
public class MultiSelectReportFragment extends
    BaseMvpFastFragment<IMultiSelectReportContract.View, MultiSelectReportPresenter> implements
    IMultiSelectReportContract.View {

  private RecyclerView mRecyclerView;
  private ReportMultiSelectListAdapter mReportListAdapter;
  /**
   * Reports the user has currently chosen, built by getGenerateReportBean; it must stay in step
   * with the adapter's sIsSelected flags.
   */
  private List<ReportBean> selectDataS = new ArrayList<>();
  private ProgressBar mProgressBar;
  /**
   * Output list rebuilt from selectDataS each time the popup returns a time; it is serialized into
   * the result intent under "data".
   */
  private List<ReportBean> mFinalBeanArrayList = new ArrayList<>();
  private SuperButton mSuperButton;

  @Override
  public void initView(View view) {
    mReportListAdapter = new ReportMultiSelectListAdapter(new ArrayList<>());
    mRecyclerView = view.findViewById(R.id.rv_my_report);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    mRecyclerView.setAdapter(mReportListAdapter);
    mProgressBar = view.findViewById(R.id.vp_multi_doctor_pg_bar);
    // Tapping a row and tapping a child view of the row both toggle that row's selection.
    mReportListAdapter.setOnItemClickListener(
        (adapter, view1, position) -> {
          getReportDoc(position, (GetReportBean.ListsBean) adapter.getData().get(position));
        });

    mReportListAdapter.setOnItemChildClickListener(
        (adapter, view1, position) -> {
          getReportDoc(position, (GetReportBean.ListsBean) adapter.getData().get(position));
        });

    // A report list is only requested when arguments exist; a blank or null "idCard" falls back to
    // a fixed literal id.
    if (getArguments() != null) {
      String idCard = getArguments().getString("idCard");
      if (!StringUtils.isEmpty(idCard)) {
        mPresenter.requestMultiSelectReport(idCard);
      } else {
        mPresenter.requestMultiSelectReport("000000000000000");
      }
    }

    mSuperButton = view.findViewById(R.id.sb_authorized_report);
    mSuperButton.setOnClickListener(
        v -> {
          // With nothing selected, only a toast is shown and no popup opens.
          if (selectDataS.size() != 0) {
            mFinalBeanArrayList.clear();
            PopupBottomSendReport popup = new PopupBottomSendReport(getBaseActivity());
            new XPopup.Builder(getContext())
                .hasShadowBg(true)
                .asCustom(popup)
                .show();
            popup.setOnReportCallBack(
                time -> {
                  // Each selected report is copied rather than changed, so selectDataS keeps its
                  // base URLs; for example, two selected reports yield two beans whose URLs both
                  // end with the same time value.
                  for (ReportBean reportBean : selectDataS) {
                    ReportBean bean = new ReportBean();
                    bean.reportWebUrl = reportBean.reportWebUrl + time;
                    bean.reportName = reportBean.reportName;
                    bean.reportValidity = time;
                    bean.sendtime = System.currentTimeMillis();
                    mFinalBeanArrayList.add(bean);
                  }
                  Intent intent = new Intent();
                  intent.putExtra("data", JsonUtil.objectToJsonString(mFinalBeanArrayList));
                  // The activity that opened this screen receives the JSON list in its result
                  // under the "data" extra.
                  getBaseActivity().setResult(Activity.RESULT_OK, intent);
                  getBaseActivity().finish();

                });
          } else {
            ToastUtils.showCenterToast("没有选择报告");
          }
        });
  }

  /**
   * Builds a new fragment rather than setting up this one; title is stored under "index" and
   * idCard under "idCard", and initView reads "idCard" back.
   */
  public MultiSelectReportFragment getInstance(String title, String idCard) {
    MultiSelectReportFragment sf = new MultiSelectReportFragment();
    Bundle bundle = new Bundle();
    bundle.putString("index", title);
    bundle.putString("idCard", idCard);
    sf.setArguments(bundle);
    return sf;
  }

  @Override
  public int setContentView() {
    return R.layout.activity_multi_select_report;
  }

  @Override
  protected MultiSelectReportPresenter createPresenter() {
    return new MultiSelectReportPresenter();
  }

  /**
   * The progress bar is hidden on failure too; on failure the previous rows stay in place.
   */
  @Override
  public void responseMultiSelectReportResult(boolean success,
      BaseDataBean<GetReportBean> msgBean) {
    mProgressBar.setVisibility(View.GONE);
    if (success) {
      mReportListAdapter.setNewData(msgBean.data.Lists);
    }
    // The empty view is set after every response, so it appears whenever the adapter ends up with
    // no rows.
    View emptyView = getLayoutInflater().inflate(R.layout.include_empty_view,
        (ViewGroup) mRecyclerView.getParent(), false);
    mReportListAdapter.setEmptyView(emptyView);
  }

  /**
   * Toggles the row at position: an unselected row is marked and its bean is added to selectDataS,
   * and a selected row is unmarked and its bean is removed. A NullPointerException raised while
   * building the bean or toggling is caught, and the user is asked to choose again, so no
   * exception reaches the click listener.
   */
  private void getReportDoc(int position, GetReportBean.ListsBean bean) {
    try {
      ReportBean generateReportBean = getGenerateReportBean(bean);
      if (!mReportListAdapter.sIsSelected.get(position)) {
        mReportListAdapter.sIsSelected.put(position, true);
        selectDataS.add(generateReportBean);
        mReportListAdapter.notifyItemChanged(position);
      } else {
        mReportListAdapter.sIsSelected.put(position, false);
        selectDataS.remove(generateReportBean);
        mReportListAdapter.notifyItemChanged(position);
      }
    } catch (NullPointerException e) {
      ToastUtils.showCenterToast("请重新选择");
    }

  }

  @NonNull
  private ReportBean getGenerateReportBean(GetReportBean.ListsBean bean) {
    String hostReportUrl = OpenApiUserUrls.getHostReportUrl(bean.report_url,"",0);
    ReportBean reportBean = new ReportBean();
    reportBean.reportName = bean.report_name;
    reportBean.reportWebUrl = hostReportUrl;
    return reportBean;
  }

  /**
   * Does nothing when the list is empty; otherwise it selects every row, rebuilds selectDataS from
   * scratch and immediately opens the send popup.
   */
  public void all() {
    if (mReportListAdapter.getData().size() != 0) {
      //全选获取全局全选数据
      mFinalBeanArrayList.clear();
      selectDataS.clear();
      for (int i = 0; i < mReportListAdapter.getData().size(); i++) {
        mReportListAdapter.sIsSelected.put(i, true);
        ReportBean generateReportBean = getGenerateReportBean(
            (GetReportBean.ListsBean) mReportListAdapter.getData().get(i));
        selectDataS.add(generateReportBean);
      }
      mReportListAdapter.notifyDataSetChanged();
      // The activity's right title switches to the invert action once everything is selected.
      MultiSelectReportMainActivity.setRightTitle("反选");

      if (selectDataS.size() != 0) {
        PopupBottomSendReport popup = new PopupBottomSendReport(getBaseActivity());
        new XPopup.Builder(getContext())
            .hasShadowBg(true)
            .asCustom(popup)
            .show();
        popup.setOnReportCallBack(
            time -> {
              // Clearing here keeps repeated callbacks from stacking copies of the same reports
              // into the result.
              mFinalBeanArrayList.clear();

              for (ReportBean reportBean : selectDataS) {
                ReportBean bean = new ReportBean();
                bean.reportWebUrl = reportBean.reportWebUrl + time;
                bean.reportName = reportBean.reportName;
                bean.reportValidity = time;
                bean.sendtime = System.currentTimeMillis();
                mFinalBeanArrayList.add(bean);
              }
              Intent intent = new Intent();
              intent.putExtra("data", JsonUtil.objectToJsonString(mFinalBeanArrayList));
              getBaseActivity().setResult(Activity.RESULT_OK, intent);
              getBaseActivity().finish();

            });
      }
    }

  }

  /**
   * Inverts every row's selection; selectDataS is emptied first and ends up holding only the beans
   * of rows that were unselected before. For example, with three rows where only row 1 is
   * selected, rows 0 and 2 end up selected and selectDataS holds two beans.
   */
  public void inverse() {
    selectDataS.clear();
    for (int i = 0; i < mReportListAdapter.getData().size(); i++) {
      if (mReportListAdapter.sIsSelected.get(i)) {
        //反选清除内容
        mReportListAdapter.sIsSelected.put(i, false);
        ReportBean generateReportBean = getGenerateReportBean(
            (GetReportBean.ListsBean) mReportListAdapter.getData().get(i));
        //清除选取的内容
        selectDataS.remove(generateReportBean);
      } else {
        ReportBean generateReportBean = getGenerateReportBean(
            (GetReportBean.ListsBean) mReportListAdapter.getData().get(i));
        mReportListAdapter.sIsSelected.put(i, true);
        selectDataS.add(generateReportBean);
      }
    }
    mReportListAdapter.notifyDataSetChanged();
    // After an inversion, the right title switches back to the select-all action.
    MultiSelectReportMainActivity.setRightTitle("全选");
  }

  @Override
  public void responseReportGroupResult(boolean success,
      BaseDataBean<ReportGroupBean> msgBean) {

  }

  @Override
  public void responseImCustomMessage() {

  }
}
