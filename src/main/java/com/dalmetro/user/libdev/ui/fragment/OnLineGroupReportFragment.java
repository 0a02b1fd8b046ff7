/*
 * Lists report groups for a patient, and tapping a group opens OutpatientActivity for it. The
 * "idCard" and "index" arguments, or setCurrentFragmentParam, supply the id card and the person
 * id. request() asks the presenter for the groups, and responseReportGroupResult fills the adapter
 * and signals a statically held RefreshFinish listener. Before the activity starts, a callback is
 * registered that calls request() again on success.
 */
package com.dalmetro.user.libdev.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.dalmetro.user.libdev.R;
import com.dalmetro.user.libdev.base.BaseMvpFastFragment;
import com.dalmetro.user.libdev.mvp.contract.IMultiSelectReportContract;
import com.dalmetro.user.libdev.mvp.presenter.MultiSelectReportPresenter;
import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.libdev.network.bean.GetReportBean;
import com.dalmetro.user.libdev.network.bean.ReportGroupBean;
import com.dalmetro.user.libdev.ui.activity.OutpatientActivity;
import com.dalmetro.user.libdev.ui.adapter.OnLineReportGroupAdapter;
import com.core.libcommon.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class OnLineGroupReportFragment extends BaseMvpFastFragment<IMultiSelectReportContract.View, MultiSelectReportPresenter> implements
    IMultiSelectReportContract.View {

  private RecyclerView mRecyclerView;
  private OnLineReportGroupAdapter mReportListAdapter;
  private ProgressBar mProgressBar;
  /**
   * sIdCard selects what request() loads; sBasePersonId is passed to OutpatientActivity as
   * "selectPersonId".
   */
  private String sIdCard, sBasePersonId;
  /**
   * Static, so one listener is shared by every instance; whichever instance receives a group
   * result next calls it.
   */
  private static RefreshFinish mRefreshFinish;

  @Override
  public void initView(View view) {
    mReportListAdapter = new OnLineReportGroupAdapter(new ArrayList<>());
    mRecyclerView = view.findViewById(R.id.rv_my_report);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
    mRecyclerView.setAdapter(mReportListAdapter);
    mProgressBar = view.findViewById(R.id.vp_multi_doctor_pg_bar);
    if (getArguments() != null) {
      sIdCard = getArguments().getString("idCard");
      // The person id comes from the "index" argument, which getInstance fills from its title
      // parameter.
      sBasePersonId = getArguments().getString("index");
      request();
    }

    mReportListAdapter.setOnItemClickListener((adapter, view1, position) -> {
      ReportGroupBean.ListsBean listsBean = (ReportGroupBean.ListsBean) adapter.getData()
          .get(position);
      Bundle bundle = new Bundle();
      bundle.putSerializable("jumpData", listsBean);
      bundle.putSerializable("selectPersonId",sBasePersonId);
      // A success reported by OutpatientActivity reloads this list, the one the group was opened
      // from. A failure is ignored.
      OutpatientActivity.setDataCallBack(new OutpatientActivity.dataCallBack() {
        @Override
        public void succeed() {
          request();
        }

        @Override
        public void fail() {
        }
      });
      // The callback is registered before the activity starts, so it is already in place when
      // OutpatientActivity reports back.
      startActivityEx(OutpatientActivity.class,bundle);
    });

  }

  /**
   * A blank or null id card skips the group request and asks for the plain report list with a
   * fixed literal id, without showing the progress bar.
   */
  public void request() {
    if (!StringUtils.isEmpty(sIdCard)) {
      mProgressBar.setVisibility(View.VISIBLE);
      mPresenter.requestReportGroup(sIdCard);
    } else {
      mPresenter.requestMultiSelectReport("000000000000000");
    }
  }

	@Override
	public void showLoadSkeletonView(View rootView, int idCards) {
		super.showLoadSkeletonView(rootView, idCards);
	}

	/**
	 * Only stores the values; the caller must call request() afterwards to load them. An int
	 * basePersonId such as 42 becomes the string "42".
	 */
	public void setCurrentFragmentParam(String idCard, int basePersonId) {
    this.sBasePersonId = basePersonId + "";
    sIdCard = idCard;
  }


  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
     super.onCreate(savedInstanceState);
  }

  /**
   * Returns a new fragment whose "index" and "idCard" arguments are read back in initView.
   */
  public OnLineGroupReportFragment getInstance(String title, String idCard) {
    OnLineGroupReportFragment sf = new OnLineGroupReportFragment();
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

  }

  @Override
  public void responseReportGroupResult(boolean success,
      BaseDataBean<ReportGroupBean> msgBean) {
    // The progress bar is hidden and the refresh listener is told to finish whether or not the
    // request succeeded.
    mProgressBar.setVisibility(View.GONE);
    if (mRefreshFinish != null) {
      mRefreshFinish.finish();
    }
    if (success) {
      // A null Lists from the server becomes an empty list, so setNewData never receives null.
      List<ReportGroupBean.ListsBean> lists = new ArrayList<>();
      if (msgBean.data.Lists != null) {
        lists = msgBean.data.Lists;
      }
      mReportListAdapter.setNewData(lists);
    }
    // The empty view is attached after every response, so it shows whenever the adapter holds no
    // groups.
    View emptyView = getLayoutInflater().inflate(R.layout.include_empty_view,
        (ViewGroup) mRecyclerView.getParent(), false);
    mReportListAdapter.setEmptyView(emptyView);
  }

  @Override
  public void responseImCustomMessage() {

  }

  public static void setRefreshFinish(RefreshFinish refreshFinish) {
    mRefreshFinish = refreshFinish;
  }

  /**
   * Lets a host stop its own refresh indicator once group data has arrived.
   */
  public interface RefreshFinish {

    void finish();
  }
}
