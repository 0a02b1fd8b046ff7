/*
 * Shows a tabbed health-record screen, with one tab and one page for each eligible person in the
 * presenter's baby list. initView registers for EventBus, wires the back, add and filter buttons,
 * and requests the list. responseBabyList rebuilds mTabEntities and mFragments together, pads the
 * tab bar, and binds the ViewPager, or shows the empty view. The list kept in mDataBeans also
 * decides whether the add-baby popup opens, and an update event or a popup callback repeats the
 * request. The time filter sends a chosen range to the page at mViewPageFragmentPosition, which a
 * page listener keeps current.
 */
package com.dalmetro.user.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dalmetro.user.libdev.base.BaseMvpFastActivity;
import com.dalmetro.user.libdev.bean.MessageEventUpdate;
import com.dalmetro.user.libdev.constant.ENVs;
import com.dalmetro.user.libdev.bean.TabEntity;
import com.dalmetro.user.libdev.network.bean.BabyManageListBean;
import com.dalmetro.user.mvp.contract.IMyHealthRecordContract;
import com.dalmetro.user.mvp.presenter.MyHealthRecordPresenter;
import com.dalmetro.user.network.bean.HealthRecordBean;
import com.dalmetro.user.opsrc.tablayout.CommonTabLayout;
import com.dalmetro.user.opsrc.tablayout.NewSlidingTabLayout;
import com.dalmetro.user.opsrc.tablayout.listener.CustomTabEntity;
import com.dalmetro.user.opsrc.tablayout.listener.OnTabSelectListener;
import com.dalmetro.user.ui.CardJumpEventCms;
import com.dalmetro.user.ui.fragment.MyHealthFragmentFragment;
import com.dalmetro.user.ui.widget.PopupBabyManage;
import com.dalmetro.user.ui.widget.PopupFiltrateTimeBottom;
import com.core.libcommon.ui.adapter.FragmentViewNoCachePageAdapter;
import com.core.libcommon.utils.ResUtils;
import com.core.libcommon.utils.StringUtils;
import com.core.libcommon.utils.ToastUtils;
import com.rendanix.user.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * description: 我的健康档案
 **/
public class MyHealthRecordActivity
        extends BaseMvpFastActivity<IMyHealthRecordContract.View, MyHealthRecordPresenter>
        implements IMyHealthRecordContract.View, OnTabSelectListener, ViewPager.OnPageChangeListener {

    private NewSlidingTabLayout mSlidingTabLayout;
    private CommonTabLayout mCommonTabLayout;
    private ViewPager mViewPager;
    private FragmentViewNoCachePageAdapter mFragmentViewPageAdapter;

    /**
     * Tab titles and icons, index-aligned with mFragments for real people; padding entries from
     * addData have no matching fragment.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Last successful baby list; null until the first success, and left unchanged by a failed
     * reload.
     */
    private List<BabyManageListBean.DataBean> mDataBeans;
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Index of the page the time filter applies to; starts at 0 and changes only through the page
     * listener added in responseBabyList.
     */
    private int mViewPageFragmentPosition;


    @Override
    protected int setContentView() {
        return R.layout.activity_my_health_record;
    }

    @Override
    protected void initView() {
        // Registers for the events handled in upDate, so a baby change made elsewhere reloads this
        // screen.
        EventBus.getDefault().register(this);
        findViewById(R.id.iv_title_max_back).setOnClickListener(v -> finish());
        mSlidingTabLayout = findViewById(R.id.stl_layout_horizontal);
        mSlidingTabLayout.setGravity(true);
        mViewPager = findViewById(R.id.vp_my_health_record_parent);
        mViewPager.addOnPageChangeListener(this);
        final TextView createRecord = findViewById(R.id.tv_new_create_record);
        createRecord.setOnClickListener(v -> onClickAddBabyDialog());

        findViewById(R.id.tv_filtrate_parent_click).setOnClickListener(v -> filtrateTime());
        // The loading indicator stays until responseBabyList calls hideLoading, whether the
        // request succeeds or fails.
        showLoading();
        mPresenter.requestBabyList();
    }

    /**
     * Runs on the main thread, so views and the loading dialog can be touched here; events with
     * other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDate(MessageEventUpdate event) {
        if (event.code == ENVs.EVEN_BABY_UPDATE) {
            showLoading();
            mPresenter.requestBabyList();
        }
    }

    private void filtrateTime() {
        final PopupFiltrateTimeBottom timeBottom = new PopupFiltrateTimeBottom(getContext());
        new XPopup.Builder(getContext())
                .setPopupCallback(
                    new SimpleCallback(){
                        @Override
                        public void onCreated() {
                            super.onCreated();
                            // The cancel-button listener is attached once the popup reports that
                            // it has been created.
                            timeBottom.setBtnCancelListener((v) -> {
                                try {
                                    final MyHealthFragmentFragment fragment = (MyHealthFragmentFragment) mFragments.get(mViewPageFragmentPosition);
                                    // getSelectTime is expected to hold a start and an end joined
                                    // by "@". A missing part, a null value or a page of another
                                    // type throws and lands in the catch, which shows a retry
                                    // toast instead of querying.
                                    final String[] split = timeBottom.getSelectTime().split("@");
                                    fragment.queryScope(split[0], split[1]);
                                }catch (Exception e) {
                                    ToastUtils.showCenterToast("异常,请重新尝试");
                                }
                                // Dismisses the popup on both success and failure.
                                timeBottom.dissmi();
                            });
                        }
                    }
                )
                .asCustom(timeBottom)
                .show();
    }

    private void onClickAddBabyDialog() {
        // A list with zero or one entry counts as having no baby, so the add-baby prompt is shown
        // without counting.
        if (mDataBeans == null || mDataBeans.size() == 0 || mDataBeans.size() == 1) {
            showEmptyBabyTips();
            return;
        }
        // Counts entries whose social_relations is not "0" and whose is_babymanagement is 1.
        // Example: a list with only a "0" entry and a child with is_babymanagement 0 gives
        // managedBabyCount 0, so the prompt is shown instead of the popup.
        int managedBabyCount = 0;
        for (BabyManageListBean.DataBean dataBean : mDataBeans) {
            if (!"0".equals(dataBean.social_relations) && dataBean.is_babymanagement == 1) {
                managedBabyCount++;
            }
        }
        if (managedBabyCount == 0) {
            showEmptyBabyTips();
            return;
        }

        // The popup gets the full list, including the "0" entry, and its callback reloads the list
        // so the tabs reflect any change made in it.
        final PopupBabyManage babyManagePopup = new PopupBabyManage(getContext(),
                mDataBeans);
        new XPopup.Builder(getContext())
                .dismissOnTouchOutside(true)
                .autoDismiss(true)
                .dismissOnBackPressed(true)
                .setPopupCallback(
                    new SimpleCallback(){
                        @Override
                        public void onCreated() {
                            super.onCreated();
                            babyManagePopup.setCallBack(() -> {
                                showLoading();
                                mPresenter.requestBabyList();
                            });
                        }
                    }
                )
                .asCustom(babyManagePopup)
                .show();
    }

    private void showEmptyBabyTips() {
        new XPopup.Builder(getContext())
                .asConfirm(ResUtils.getString(R.string.txt_hint_title),
                        ResUtils.getString(R.string.txt_user_baby_list_is_empty),
                        () -> {
                            // Confirming runs the CardJumpEventCms.isPassed check first;
                            // BabyManageActivity opens only through its callback.
                            CardJumpEventCms.isPassed(getBaseActivity(), () ->
                                startActivityEx(BabyManageActivity.class));
                        })
                .show();
    }

    @Override
    protected MyHealthRecordPresenter createPresenter() {
        return new MyHealthRecordPresenter();
    }

    @Override
    public void responseMyHealthRecordResult(boolean isSuccess, List<HealthRecordBean.DataBean> bean) {

    }

    /**
     * Minimum number of tab entries shown; shorter tab bars are filled with blank entries.
     */
    private int mNeedAddCount = 3;

    @Override
    public void responseBabyList(boolean isSuccess, List<BabyManageListBean.DataBean> bean) {
        hideLoading();
        if (isSuccess) {
            mDataBeans = bean;
            // Both lists are cleared together, so each reload rebuilds tabs and pages from scratch
            // and their indexes stay aligned.
            mTabEntities.clear();
            mFragments.clear();
            for (BabyManageListBean.DataBean dataBean : mDataBeans) {
                // A "0" relation entry always gets a tab with the default head, without the idcard
                // check applied to the other entries.
                if ("0".equals(dataBean.social_relations)) {
                    mTabEntities.add(new TabEntity(dataBean.name, R.drawable.ic_default_user_head,
                            R.drawable.ic_default_user_head, ""));
                    mFragments.add(new MyHealthFragmentFragment().getInstance(String.valueOf(dataBean.basic_persinfo_id), dataBean.idcard));
                }
                // Other entries need is_babymanagement 1 and a non-empty idcard, and their head
                // icon depends on gender. Example: self "0", a managed child with an idcard and a
                // managed child without one give two tabs and two pages.
                if (!"0".equals(dataBean.social_relations) && dataBean.is_babymanagement == 1 && !StringUtils.isEmpty(dataBean.idcard)) {
                    final int headIcon = dataBean.gender.equals("女") ? R.drawable.ic_girl_head : R.drawable.ic_boy_head;
                    mTabEntities.add(new TabEntity(dataBean.name, headIcon, headIcon, ""));
                    mFragments.add(new MyHealthFragmentFragment().getInstance(String.valueOf(dataBean.basic_persinfo_id), dataBean.idcard));
                }
            }
            // Stops here when no tab was built, leaving the empty view shown.
            if (emptyDataView()) {
                return;
            }
            // pad the tab bar with blank entries up to the minimum count
            if (mTabEntities.size() < mNeedAddCount) {
                // Example: two real tabs give addSize 1, so one blank TabEntity is appended and
                // the bar shows three tabs over two pages.
                int addSize = mNeedAddCount - mTabEntities.size();
                final ArrayList<CustomTabEntity> customTabEntities = addData(addSize);
                mTabEntities.addAll(customTabEntities);
            }
            // Selecting tab 0 is delayed 200 ms and delivered on the main thread, so it runs after
            // this method, including setViewPager, has finished.
            Observable.timer(200, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(state -> {
                        mSlidingTabLayout.setCurrentTab(0);
                    });
            // A new adapter is built on each reload over the rebuilt mFragments list.
            mFragmentViewPageAdapter = new FragmentViewNoCachePageAdapter(getSupportFragmentManager(), mFragments);
            mViewPager.setAdapter(mFragmentViewPageAdapter);
            mFragmentViewPageAdapter.notifyDataSetChanged();
            // Records the selected page so that filtrateTime can find the matching fragment.
            mViewPager.addOnPageChangeListener(
                    new ViewPager.SimpleOnPageChangeListener(){
                        @Override
                        public void onPageSelected(int position) {
                            super.onPageSelected(position);
                            mViewPageFragmentPosition = position;
                        }
                    }
            );
            // Binds the tab bar to the pager using the padded tab list.
            mSlidingTabLayout.setViewPager(mViewPager, mTabEntities);
        }
        // Runs after both outcomes. After a failure it decides visibility from whatever mDataBeans
        // and mTabEntities still hold.
        emptyDataView();
    }

    public ArrayList<CustomTabEntity> addData(int size) {
        final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        // Zero or negative sizes give an empty list, so callers may pass any difference.
        if (size <= 0) {
            return tabEntities;
        }
        for (int i = 0; i < size; i++) {
            tabEntities.add(new TabEntity("", 0, 0, ""));
        }
        return tabEntities;
    }

    private boolean emptyDataView() {
        // Counts as empty when nothing has loaded, the loaded list is empty, or no entry qualified
        // for a tab. It then shows a toast and the placeholder layout and returns true.
        if (mDataBeans == null || mTabEntities.size() == 0 || mDataBeans.size() == 0) {
            ToastUtils.showCenterToast("您还没有宝宝,快去添加试试");
            mViewPager.setVisibility(View.GONE);
            findViewById(R.id.ll_empty_view_page).setVisibility(View.VISIBLE);
            return true;
        }
        mViewPager.setVisibility(View.VISIBLE);
        findViewById(R.id.ll_empty_view_page).setVisibility(View.GONE);
        return false;
    }

    @Override
    public void onTabSelect(int position) {
        // Keeps the pager in step when a tab is tapped.
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
