/*
 * Shows per-person online reports as a tab strip over a view pager, with one report fragment per
 * eligible person. initView wires the views, shows a loading state and asks the presenter for the
 * person list. responseBabyTabResult then rebuilds three index-aligned lists (tab entities,
 * fragments, source beans) and binds them to the pager and tab layout. Tab and page selection read
 * those lists by position to update the header image and hand the chosen person's id card and id
 * to its fragment. Pull-to-refresh asks the current fragment to reload, and the fragment's finish
 * callback stops the spinner.
 */
package com.dalmetro.user.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ImageView;

import com.dalmetro.user.libdev.base.BaseMvpFastActivity;
import com.dalmetro.user.libdev.bean.TabEntity;
import com.dalmetro.user.libdev.network.bean.BabyManageListBean;
import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.libdev.network.bean.GetReportBean;
import com.dalmetro.user.libdev.ui.fragment.OnLineGroupReportFragment;
import com.dalmetro.user.libdev.ui.widget.TitleImageMaxViewBar;
import com.dalmetro.user.mvp.contract.IOnLineReportContract;
import com.dalmetro.user.mvp.presenter.OnLineReportPresenter;
import com.dalmetro.user.opsrc.base.BaseQuickAdapter;
import com.dalmetro.user.opsrc.tablayout.NewSlidingTabLayout;
import com.dalmetro.user.opsrc.tablayout.listener.CustomTabEntity;
import com.dalmetro.user.opsrc.tablayout.listener.OnTabSelectListener;
import com.core.libcommon.ui.adapter.FragmentViewNoCachePageAdapter;
import com.core.libcommon.utils.ResUtils;
import com.core.libcommon.utils.StringUtils;
import com.rendanix.user.R;

import java.util.ArrayList;
import java.util.List;

public class OnLineReportActivity extends BaseMvpFastActivity<IOnLineReportContract.View, OnLineReportPresenter> implements IOnLineReportContract.View, BaseQuickAdapter.RequestLoadMoreListener, ViewPager.OnPageChangeListener, OnTabSelectListener {

    private List<BabyManageListBean.DataBean> mDataBeans;
    // Beans that actually got a tab, index-aligned with mTabEntities and mFragments
    private List<BabyManageListBean.DataBean> mTabDataBeans = new ArrayList<>();
    private ImageView mIvOnLineReport;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private OnLineGroupReportFragment selectFragment;
    private ViewPager mViewPager;
    private NewSlidingTabLayout mSlidingTabLayout;
    private FragmentViewNoCachePageAdapter mFragmentViewPageAdapter;
    /**
     * Tab labels and icons. Position i here matches position i in mFragments and mTabDataBeans.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList();
    private List<Fragment> mFragments = new ArrayList();

    @Override
    protected int setContentView() {
        return R.layout.activity_on_line_report;
    }

    @Override
    protected void initView() {
        TitleImageMaxViewBar titleMaxV = findViewById(R.id.tv_max_v_bar);
        titleMaxV.setTitle(ResUtils.getString(R.string.txt_on_line_report));
        titleMaxV.setTitleColor("#333333");
        titleMaxV.setOnBackClick(v -> finish());
        mSlidingTabLayout = findViewById(R.id.stl_on_line_layout_horizontal);
        mSlidingTabLayout.setGravity(true);
        mSlidingTabLayout.setOnTabSelectListener(this);
        mIvOnLineReport = findViewById(R.id.iv_on_line_report);
        mViewPager = findViewById(R.id.vp_my_health_record_parent);
        mViewPager.addOnPageChangeListener(this);
        mSwipeRefreshLayout = findViewById(R.id.sr_report_pull_refresh);
        mSwipeRefreshLayout.setColorSchemeColors(ResUtils.getColor(R.color.left_ball_colors));
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // Refreshes the page at the current pager position. The cast holds because every entry
            // added to mFragments is an OnLineGroupReportFragment. Before any tab there is no page.
            if (mFragments.isEmpty()) {
                mSwipeRefreshLayout.setRefreshing(false);
                return;
            }
            selectFragment = (OnLineGroupReportFragment) mFragments.get(mViewPager.getCurrentItem());
            selectFragment.request();
        });
        // Registered through a static method on the fragment class rather than on any one
        // fragment, so the spinner is stopped by this single lambda whichever page did the
        // refresh.
        OnLineGroupReportFragment.setRefreshFinish(() -> mSwipeRefreshLayout.setRefreshing(false));
        showLoading();
        // The loading indicator shown just above is hidden in responseBabyTabResult, on success
        // and failure alike.
        mPresenter.requestBabyTab();
    }

    @Override
    protected OnLineReportPresenter createPresenter() {
        return new OnLineReportPresenter();
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The position comes from the pager, so it indexes mTabEntities only while the pager's
        // page count equals that list's size.
        CustomTabEntity customTabEntity = mTabEntities.get(position);
        mIvOnLineReport.setImageResource(customTabEntity.getTabSelectedIcon());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTabSelect(int position) {
        // The pager position is changed first so that the lookups below read the same index the
        // user tapped.
        mViewPager.setCurrentItem(position);
        CustomTabEntity customTabEntity = mTabEntities.get(position);
        mIvOnLineReport.setImageResource(customTabEntity.getTabSelectedIcon());
        selectFragment = (OnLineGroupReportFragment) mFragments.get(mViewPager.getCurrentItem());
        BabyManageListBean.DataBean dataBean = mTabDataBeans.get(mViewPager.getCurrentItem());
        int parentInfoId = dataBean.basic_persinfo_id;
        String idcard = dataBean.idcard;
        // Pushes the person's id card and id into the page's fragment, even if it was already
        // built with the same values.
        selectFragment.setCurrentFragmentParam(idcard,parentInfoId);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void responseBabyTabResult(boolean success, List<BabyManageListBean.DataBean> dataList) {
        hideLoading();
        // On failure nothing is cleared, so the previous tabs and pages stay on screen.
        if (success) {
            mDataBeans = dataList;
            // All three lists are cleared together so that a repeated response cannot leave them
            // out of step.
            mTabEntities.clear();
            mFragments.clear();
            mTabDataBeans.clear();
            for (BabyManageListBean.DataBean dataBean : mDataBeans) {
                // The two conditions are mutually exclusive on social_relations, so each bean adds
                // at most one tab. Entries with "0" always get a tab with the default head icon.
                if ("0".equals(dataBean.social_relations)) {
                    TabEntity tabEntity = new TabEntity(dataBean.name, R.drawable.ic_default_user_head, R.drawable.ic_default_user_head, "");
                    mTabEntities.add(tabEntity);
                    OnLineGroupReportFragment fragment = new OnLineGroupReportFragment();
                    // The fragment stored is the one returned by getInstance, built from the id
                    // (as a string) and the id card.
                    mFragments.add(fragment.getInstance(String.valueOf(dataBean.basic_persinfo_id),dataBean.idcard));
                    mTabDataBeans.add(dataBean);
                }
                // Other entries get a tab only when is_babymanagement is 1 and the id card is
                // non-empty. With three beans where one fails both tests, two tabs, two fragments
                // and two beans are added.
                if (!"0".equals(dataBean.social_relations) && dataBean.is_babymanagement == 1 && !StringUtils.isEmpty(dataBean.idcard)) {
                    int headIcon = R.drawable.ic_boy_head;
                    // The girl head icon is used only when gender equals this literal; any other
                    // value, including null, keeps the boy icon.
                    if ("女".equals(dataBean.gender)) {
                        headIcon = R.drawable.ic_girl_head;
                    }
                    TabEntity tabEntity = new TabEntity(dataBean.name, headIcon, headIcon, "");
                    mTabEntities.add(tabEntity);
                    OnLineGroupReportFragment fragment = new OnLineGroupReportFragment();
                    mFragments.add(fragment.getInstance(String.valueOf(dataBean.basic_persinfo_id),dataBean.idcard));
                    mTabDataBeans.add(dataBean);
                }
            }
            // With no eligible person the pager gets no adapter. The refresh listener's empty
            // check covers this state.
            if (mTabEntities.size() != 0) {
                mFragmentViewPageAdapter = new FragmentViewNoCachePageAdapter(getSupportFragmentManager(), mFragments);
                mViewPager.setAdapter(mFragmentViewPageAdapter);
                mFragmentViewPageAdapter.notifyDataSetChanged();
                // Tabs are bound after the adapter, so the tab count matches the page count.
                mSlidingTabLayout.setViewPager(mViewPager, mTabEntities);
            }
        }
    }

    @Override
    public void responseOnLineReportResult(boolean success, BaseDataBean<GetReportBean> dataBeanBaseDataBean) {

    }
}
