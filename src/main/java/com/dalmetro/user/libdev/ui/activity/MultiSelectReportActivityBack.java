/*
 * Shows the signed-in user's reports as a selectable list and hands the chosen ones back to the
 * caller as JSON. initView asks the presenter for reports by the stored ID card number, and
 * responseMultiSelectReportResult fills the adapter. Row taps (through getReportDoc) and the title
 * bar's right button (all, inverse) flip the adapter's sIsSelected flags, which are keyed by list
 * position, and add or remove entries in selectDataS. Selecting rows opens a bottom popup. When
 * the popup reports a validity value, each entry of selectDataS is copied with that value into
 * mFinalBeanArrayList, which is put in the "data" extra, and the activity finishes with RESULT_OK.
 */
package com.dalmetro.user.libdev.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dalmetro.user.libdev.R;
import com.dalmetro.user.libdev.base.BaseMvpFastActivity;
import com.dalmetro.user.libdev.bean.ReportBean;
import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.mvp.contract.IMultiSelectReportContract;
import com.dalmetro.user.libdev.mvp.presenter.MultiSelectReportPresenter;
import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.libdev.network.bean.GetReportBean;
import com.dalmetro.user.libdev.network.bean.ReportGroupBean;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.ui.adapter.ReportMultiSelectListAdapter;
import com.dalmetro.user.libdev.ui.widget.PopupBottomSendReport;
import com.dalmetro.user.libdev.ui.widget.TitleImageMaxViewBar;
import com.core.libcommon.utils.JsonUtil;
import com.core.libcommon.utils.LogUtils;
import com.core.libcommon.utils.ToastUtils;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 已废弃.
 */
@Deprecated
public class MultiSelectReportActivityBack extends BaseMvpFastActivity<IMultiSelectReportContract.View, MultiSelectReportPresenter>
        implements IMultiSelectReportContract.View {

    private TitleImageMaxViewBar mTitleImageMaxViewBar;
    private RecyclerView mRecyclerView;
    private ReportMultiSelectListAdapter mReportListAdapter;
    private List<ReportBean> selectDataS = new ArrayList<>();//存放选中条目
    /**
     * Cleared and refilled each time a popup callback fires, so it holds only the copies sent back
     * in the result.
     */
    private List<ReportBean> mFinalBeanArrayList = new ArrayList<>();

    @Override
    protected void initView() {

        mTitleImageMaxViewBar = findViewById(R.id.tv_multi_select_report);
        mTitleImageMaxViewBar.setOnBackClick(view -> finish());
        mTitleImageMaxViewBar.setTitle("报告列表");
        // The right-hand text doubles as the mode of the button: "全选" runs all() and "反选" runs
        // inverse(), and each of those methods swaps the label to the other value.
        mTitleImageMaxViewBar.setRight("全选");

        mTitleImageMaxViewBar.setTitleColor("#333333");
        mTitleImageMaxViewBar.setonRightViewClick(v -> {
            String rightText = mTitleImageMaxViewBar.getRightText();
            if (rightText.equals("全选")) {
                all();
            }
            if (rightText.equals("反选")) {
                inverse();
            }
        });

        // Starts empty and is filled only by responseMultiSelectReportResult.
        mReportListAdapter = new ReportMultiSelectListAdapter(new ArrayList<>());
        mRecyclerView = findViewById(R.id.rv_my_report);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mReportListAdapter);

        // Row clicks and child-view clicks both pass the tapped row's item to getReportDoc, so
        // either kind of click toggles that row.
        mReportListAdapter.setOnItemClickListener((adapter1, view, position) -> {
            if (view.getId() == R.id.sck_select_report) {
                LogUtils.e("qqz>>>");
            }
            getReportDoc(position, (GetReportBean.ListsBean) adapter1.getData().get(position));
        });

        mReportListAdapter.setOnItemChildClickListener((adapter1, view, position) -> {
            getReportDoc(position, (GetReportBean.ListsBean) adapter1.getData().get(position));
        });

        // The spinner stays up until responseMultiSelectReportResult calls hideLoading.
        showLoading();
        mPresenter.requestMultiSelectReport(UserPreference.getInstance().getsUserIdCard());
    }

    /**
     * Toggles the row at position. An unselected row is flagged, repainted and added to
     * selectDataS, and then a new send popup opens, so every fresh selection shows its own popup.
     * A selected row is unflagged, repainted and removed from the list.
     */
    private void getReportDoc(int position, GetReportBean.ListsBean listsBean) {


        try {
            ReportBean mMReportBean = getGenerateReportBean(listsBean);

            if (!mReportListAdapter.sIsSelected.get(position)) {
                mReportListAdapter.sIsSelected.put(position, true);
                mReportListAdapter.notifyItemChanged(position);
                //先点亮才放进去
                selectDataS.add(mMReportBean);
                if (selectDataS.size() != 0) {
                    PopupBottomSendReport popupBottomSendReport = new PopupBottomSendReport(getContext());
                    new XPopup.Builder(getContext()).hasShadowBg(true).asCustom(popupBottomSendReport).show();

                    // Runs only when the user confirms in the popup. It uses the whole of
                    // selectDataS at that moment, not just the row that opened this popup.
                    popupBottomSendReport.setOnReportCallBack(reportValidity -> {
                        mFinalBeanArrayList.clear();
                        for (ReportBean bean : selectDataS) {
                            ReportBean mFinalBean = new ReportBean();
                            // The validity value is appended to the end of the stored URL.
                            mFinalBean.reportWebUrl = bean.reportWebUrl + reportValidity;
                            mFinalBean.reportName = bean.reportName;
                            mFinalBean.reportValidity = reportValidity;
                            // Each copy is stamped with the current wall-clock time in
                            // milliseconds when the callback runs.
                            mFinalBean.sendtime = System.currentTimeMillis();
                            mFinalBeanArrayList.add(mFinalBean);
                        }

                        Intent intent = new Intent();
                        intent.putExtra("data", JsonUtil.objectToJsonString(mFinalBeanArrayList));
                        setResult(RESULT_OK, intent);
                        finish();
                    });
                }

            } else {
                mReportListAdapter.sIsSelected.put(position, false);

                mReportListAdapter.notifyItemChanged(position);
                selectDataS.remove(mMReportBean);

            }

        } catch (NullPointerException cce) {
            ToastUtils.showCenterToast("请重新选择.");
        }

    }

    /**
     * Builds a bean that carries only the report name and a URL derived from report_url by
     * OpenApiUserUrls.getHostReportUrl. Validity and send time stay unset until the popup callback
     * copies the bean.
     */
    private ReportBean getGenerateReportBean(GetReportBean.ListsBean listsBean) {
        String hostReportUrl = OpenApiUserUrls.getHostReportUrl(listsBean.report_url, "", 0);
        ReportBean mMReportBean = new ReportBean();
        mMReportBean.reportName = listsBean.report_name;
        mMReportBean.reportWebUrl = hostReportUrl;
        return mMReportBean;
    }


    /**
     * Does nothing on an empty list. Otherwise it clears both lists, flags every row, rebuilds
     * selectDataS in list order, repaints once, switches the label to "反选" and opens the send
     * popup.
     */
    public void all() {
        if (mReportListAdapter.getData().size() != 0) {
            mFinalBeanArrayList.clear();
            selectDataS.clear();
            for (int i = 0; i < mReportListAdapter.getData().size(); i++) {
                mReportListAdapter.sIsSelected.put(i, true);
                ReportBean mMReportBean = getGenerateReportBean((GetReportBean.ListsBean) mReportListAdapter.getData().get(i));
                selectDataS.add(mMReportBean);
            }
            mReportListAdapter.notifyDataSetChanged();
            mTitleImageMaxViewBar.setRight("反选");

            if (selectDataS.size() != 0) {

                PopupBottomSendReport popupBottomSendReport = new PopupBottomSendReport(getContext());
                new XPopup.Builder(getContext()).hasShadowBg(true).asCustom(popupBottomSendReport).show();
                popupBottomSendReport.setOnReportCallBack(reportValidity -> {

                    mFinalBeanArrayList.clear();
                    for (ReportBean bean : selectDataS) {
                        ReportBean mFinalBean = new ReportBean();
                        mFinalBean.reportWebUrl = bean.reportWebUrl + reportValidity;
                        mFinalBean.reportName = bean.reportName;
                        mFinalBean.reportValidity = reportValidity;
                        mFinalBean.sendtime = System.currentTimeMillis();
                        mFinalBeanArrayList.add(mFinalBean);
                    }

                    Intent intent = new Intent();
                    intent.putExtra("data", JsonUtil.objectToJsonString(mFinalBeanArrayList));
                    setResult(RESULT_OK, intent);
                    finish();

                });
            }
        }

    }

    /**
     * Flips every row's flag. Because selectDataS is cleared first, it ends up holding beans only
     * for rows that were unselected before. For example, if rows 0 and 2 are selected and row 1 is
     * not, only row 1 is selected afterwards and selectDataS holds just row 1's bean. Unlike
     * all(), this method opens no popup.
     */
    public void inverse() {

        selectDataS.clear();

        for (int i = 0; i < mReportListAdapter.getData().size(); i++) {
            if (mReportListAdapter.sIsSelected.get(i)) {
                mReportListAdapter.sIsSelected.put(i, false);
                ReportBean mMReportBean = getGenerateReportBean((GetReportBean.ListsBean) mReportListAdapter.getData().get(i));
                selectDataS.remove(mMReportBean);
            } else {
                //先爆存对象，再变色，改状态
                ReportBean mMReportBean = getGenerateReportBean((GetReportBean.ListsBean) mReportListAdapter.getData().get(i));
                mReportListAdapter.sIsSelected.put(i, true);
                selectDataS.add(mMReportBean);
            }

        }
        // One full repaint after the loop covers every flag that changed.
        mReportListAdapter.notifyDataSetChanged();
        mTitleImageMaxViewBar.setRight("全选");
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_multi_select_report_back;
    }

    @Override
    protected MultiSelectReportPresenter createPresenter() {
        return new MultiSelectReportPresenter();
    }

    /**
     * The data is replaced only when ret is true. The empty view is attached in either case, so it
     * shows whenever the adapter has no rows.
     */
    @Override
    public void responseMultiSelectReportResult(boolean ret, BaseDataBean<GetReportBean> baseDataBean) {
        hideLoading();
        if (ret)
            mReportListAdapter.setNewData(baseDataBean.data.Lists);
        mReportListAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.include_empty_view, (ViewGroup) mRecyclerView.getParent(), false));
    }

    /**
     * Required by the contract, and left empty here.
     */
    @Override
    public void responseReportGroupResult(boolean ret, BaseDataBean<ReportGroupBean> baseDataBean) {

    }

    /**
     * Required by the contract, and left empty here.
     */
    @Override
    public void responseImCustomMessage() {

    }
}
