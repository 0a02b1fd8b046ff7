/*
 * Shows a paged, pull-to-refresh list of health records for the index and idCard read from the
 * fragment arguments, and opens a web view when a record is tapped. The presenter is asked for the
 * first page in initView, on refresh, and when queryScope sets a time range; it answers through
 * responseMyHealthFragmentResult. Scrolling to the end asks for page mNextRequestPage, and the
 * presenter answers through responseLoadMoreResult. Both responses feed setData, which advances
 * the page counter and compares the batch size with PAGE_SIZE to decide whether more pages remain.
 * The current start and end times are kept so that load-more requests reuse the active range.
 */
package com.dalmetro.user.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.dalmetro.user.libdev.base.BaseMvpFastFragment;
import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.mvp.contract.IMyHealthFragmentContract;
import com.dalmetro.user.mvp.presenter.MyHealthFragmentPresenter;
import com.dalmetro.user.network.bean.HealthRecordBean;
import com.dalmetro.user.opsrc.base.BaseQuickAdapter;
import com.dalmetro.user.router.AppRouter;
import com.dalmetro.user.ui.adapter.NewCreateDocumentTypeAdapter;
import com.core.libcommon.utils.Base64Util;
import com.core.libcommon.utils.PhoneUtils;
import com.core.libcommon.utils.ResUtils;
import com.core.libcommon.utils.StringUtils;
import com.core.libcommon.utils.ToastUtils;
import com.rendanix.user.R;

import java.util.ArrayList;
import java.util.List;

public class MyHealthFragmentFragment extends BaseMvpFastFragment<IMyHealthFragmentContract.View, MyHealthFragmentPresenter> implements IMyHealthFragmentContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * A batch smaller than this ends paging. With 8, a reply of 5 records marks the list complete,
     * while a reply of 8 keeps load-more enabled.
     */
    private static final int PAGE_SIZE = 8;        //每页请求条数
    private ProgressBar mProgressBar;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Set by queryScope, and so also by each refresh, so that an empty first-page reply shows the
     * not-found toast once; the flag is then cleared.
     */
    private boolean isQuery = false;  //是否为查询的第一个
    //adapter
    private NewCreateDocumentTypeAdapter mTypeAdapter;

    /**
     * Read from the arguments in initView and passed unchanged with every presenter request.
     */
    private String index, idCard;
    String mStartTime;
    String mEndTime;

    /**
     * Returns a new instance that carries index and idCard in its arguments, and leaves the
     * receiver unchanged. initView reads those keys back.
     */
    public MyHealthFragmentFragment getInstance(String index, String idCard) {
        MyHealthFragmentFragment fragment = new MyHealthFragmentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("index", index);
        bundle.putString("idCard", idCard);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 时间内进行查询条件
     *
     * @param mStartTime 开始时间
     * @param mEndTime   时间截止时间
     */
    public void queryScope(String mStartTime, String mEndTime) {
        this.mStartTime = mStartTime;
        this.mEndTime = mEndTime;
        // Resets paging so that the reply, which is handled as a refresh, counts again from page
        // one.
        mNextRequestPage = 1;
        // Uses mProgressBar, so this must not be called before initView.
        mProgressBar.setVisibility(View.VISIBLE);
        mPresenter.requestMyHealthFragment(index, idCard, mStartTime, mEndTime);
        isQuery = true;
    }

    @Override
    protected MyHealthFragmentPresenter createPresenter() {
        return new MyHealthFragmentPresenter();
    }

    private int mNextRequestPage = 1;

    @Override
    public void responseMyHealthFragmentResult(boolean isSuccess, List<HealthRecordBean.DataBean> list) {
        // Turns load-more back on, since onRefresh turns it off while the first page is in flight.
        mTypeAdapter.setEnableLoadMore(true);
        mSwipeRefreshLayout.setRefreshing(false);
        if (isSuccess) {
            // After initView, queryScope or onRefresh the counter is 1, so a successful reply
            // replaces the list and setData moves the counter to 2.
            setData(true, list);
        }
        // This check also runs when the request failed, so a failed filtered query with a null
        // list shows the not-found toast as well.
        if ((list == null || list.size() == 0) && isQuery) {
            ToastUtils.showCenterToast("没有查询到,筛选范围的档案");
            isQuery = false;
        }
        // After every first-page reply, success or not, the progress bar is hidden and a freshly
        // inflated empty view is attached.
        mProgressBar.setVisibility(View.GONE);
        //设置默认的空白页面
        mTypeAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.include_empty_view, (ViewGroup) mRecyclerView.getParent(), false));
    }

    @Override
    public void responseLoadMoreResult(boolean isSuccess, List<HealthRecordBean.DataBean> list) {
        if (isSuccess) {
            // The counter is still 1 here only if no first page has been applied yet; in that case
            // the batch replaces the list instead of being appended.
            setData(mNextRequestPage == 1, list);
        } else {
            // The page counter is not advanced on failure, so the next load-more asks for the same
            // page again.
            mTypeAdapter.loadMoreFail();
        }
    }

    @Override
    public void onRefresh() {
        mNextRequestPage = 1;
        mTypeAdapter.setEnableLoadMore(false);
        // Refreshing drops any active date filter; queryScope stores the same empty values again.
        mStartTime = "";
        mEndTime = "";
        queryScope("", "");
    }

    /**
     * 根据后台返回的参数进行设置分页加载更多或者是数据
     *
     * @param isRefresh
     * @param data
     */
    private void setData(boolean isRefresh, List data) {
        // Incremented even for an empty batch. Example: page 2 is requested and 3 records arrive;
        // the counter becomes 3, the records are appended, and because 3 < 8 loading ends.
        mNextRequestPage++;
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mTypeAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mTypeAdapter.addData(data);
            }
        }
        // isRefresh is passed to loadMoreEnd so that a short first page is handled apart from a
        // short later page.
        if (size < PAGE_SIZE) {
            //第一页如果不够一页就不显示 没有更多数据
            mTypeAdapter.loadMoreEnd(isRefresh);
        } else {
            mTypeAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Sends the stored range together with the page counter as setData last advanced it.
        mPresenter.requestMyHealtLoadMore(index, idCard, mStartTime, mEndTime, mNextRequestPage);
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_my_health;
    }

    @Override
    public void initView(View view) {
        mProgressBar = view.findViewById(R.id.vp_my_record_pg_bar);
        mSwipeRefreshLayout = view.findViewById(R.id.sw_layout_parent);
        mSwipeRefreshLayout.setColorSchemeColors(ResUtils.getColor(R.color.left_ball_colors));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView = view.findViewById(R.id.rv_my_document_record);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts empty. The first reply fills it through setNewData.
        mTypeAdapter = new NewCreateDocumentTypeAdapter(new ArrayList<>());
        //加载更多
        mTypeAdapter.setOnLoadMoreListener(this, mRecyclerView);
        //设置适配器
        mRecyclerView.setAdapter(mTypeAdapter);
        // Without arguments, index and idCard stay null and no first request is made.
        if (getArguments() != null) {
            this.index = getArguments().getString("index");
            this.idCard = getArguments().getString("idCard");
            mPresenter.requestMyHealthFragment(index, idCard, "", "");
        }

        //recyclerView子条目点击事件
        mTypeAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // The cast expects HealthRecordBean.DataBean items, which are the only items the
            // responses feed to the adapter.
            HealthRecordBean.DataBean data = (HealthRecordBean.DataBean) adapter.getData().get(position);
            //开始判断是哪一个条目点击进入的
            jumpWeb(data);
        });
    }

    /**
     * Only call_type 3 opens anything; any other type does nothing. For document types 7 and 6,
     * the Base64-decoded document_url gets token, personage id, device id and phone appended,
     * starting with "&" for type 7 and with "?" for type 6. Types 1 and 2 hand the raw
     * document_url to OpenApiUserUrls.getHostReportUrl. Every other document type opens the
     * decoded URL directly.
     */
    private void jumpWeb(HealthRecordBean.DataBean data) {
        if (data.call_type == 3 && data.document_type == 7) {
            String sToken = UserPreference.getInstance().getsToken();
            String personageId = UserPreference.getInstance().getPersonageId();
            String phone = UserPreference.getInstance().getPhone();
            UserPreference.getInstance().getUserId();
            String decodeUrl = Base64Util.decodeBase64AsStr(data.document_url) + "&token=" + sToken + "&persinfo_id=" + personageId + "&deviceid=" + PhoneUtils.getIMEI() + "&account_name=" + phone;
            AppRouter.openWebView(decodeUrl, getBaseActivity());
        } else if (data.call_type == 3 && data.document_type == 6) {
            String sToken = UserPreference.getInstance().getsToken();
            String personageId = UserPreference.getInstance().getPersonageId();
            String phone = UserPreference.getInstance().getPhone();
            String phoneImei = PhoneUtils.getIMEI();
            String decodeUrl = Base64Util.decodeBase64AsStr(data.document_url) + "?token=" + sToken + "&persinfo_id=" + personageId + "&deviceid=" + phoneImei + "&account_name=" + phone;
            AppRouter.openWebView(decodeUrl, getBaseActivity());
        } else if (data.call_type == 3) {
            if (data.document_type == 1 || data.document_type == 2) {
                AppRouter.openWebView(OpenApiUserUrls.getHostReportUrl(data.document_url, "0", data.document_type), getBaseActivity(), "true", "false");
            } else if (data.document_type == 5) {
                // Type 5 is the only branch that checks for an empty URL before decoding; it shows
                // a toast instead of opening.
                if (!StringUtils.isEmpty(data.document_url)) {
                    AppRouter.openWebView(Base64Util.decodeBase64AsStr(data.document_url), getBaseActivity());
                } else {
                    ToastUtils.showCenterToast("链接地址是空的,无法打开");
                }
            } else {
                AppRouter.openWebView(Base64Util.decodeBase64AsStr(data.document_url), getBaseActivity());
            }
        }
    }
}
