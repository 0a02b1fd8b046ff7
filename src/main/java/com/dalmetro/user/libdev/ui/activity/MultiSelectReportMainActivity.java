/*
 * Hosts one report-selection page per family member in a ViewPager with a sliding tab strip, and
 * each page is a MultiSelectReportFragment. initView wires the title bar and the tab layout and
 * asks the presenter for the member list. responseMultiSelectReportMainResult then builds tabs and
 * fragments from that list in the same order, so tab i, page i and mFragments.get(i) refer to the
 * same member. The title bar's right button forwards "全选" or "反选" to the fragment on the current
 * page, and fragments change that label through the static setRightTitle.
 */
package com.dalmetro.user.libdev.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.dalmetro.user.libdev.R;
import com.dalmetro.user.libdev.base.BaseMvpFastActivity;
import com.dalmetro.user.libdev.bean.TabEntity;
import com.dalmetro.user.libdev.mvp.contract.IMultiSelectReportMainContract;
import com.dalmetro.user.libdev.mvp.presenter.MultiSelectReportMainPresenter;
import com.dalmetro.user.libdev.network.bean.BabyManageListBean;
import com.dalmetro.user.libdev.ui.fragment.MultiSelectReportFragment;
import com.dalmetro.user.libdev.ui.widget.TitleImageMaxViewBar;
import com.dalmetro.user.opsrc.tablayout.NewSlidingTabLayout;
import com.dalmetro.user.opsrc.tablayout.listener.CustomTabEntity;
import com.dalmetro.user.opsrc.tablayout.listener.OnTabSelectListener;
import com.core.libcommon.ui.adapter.FragmentViewNoCachePageAdapter;
import com.core.libcommon.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MultiSelectReportMainActivity extends BaseMvpFastActivity<IMultiSelectReportMainContract.View, MultiSelectReportMainPresenter>
        implements IMultiSelectReportMainContract.View, ViewPager.OnPageChangeListener {
    /**
     * Static so that setRightTitle works without an instance. It refers to the bar of the most
     * recently initialised activity and is null until initView runs.
     */
    private static TitleImageMaxViewBar mTitleImageMaxViewBar;
    private ViewPager mViewPager;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    private FragmentViewNoCachePageAdapter mFragmentViewPageAdapter;

    private NewSlidingTabLayout mSlidingTabLayout;

    @Override
    protected void initView() {

        mTitleImageMaxViewBar = findViewById(R.id.tv_multi_select_report);
        mTitleImageMaxViewBar.setOnBackClick(view -> finish());
        mTitleImageMaxViewBar.setTitle(" 报告列表");
        mTitleImageMaxViewBar.setRight("全选");
        mTitleImageMaxViewBar.setTitleColor("#333333");
        mTitleImageMaxViewBar.setonRightViewClick(v -> {
            String rightText = mTitleImageMaxViewBar.getRightText();
            // Skips the click when no pages exist yet, for example before the member list arrives
            // or when no member qualified for a tab.
            if (mFragments != null && mFragments.size() != 0) {
                // The cast holds because responseMultiSelectReportMainResult adds only
                // MultiSelectReportFragment instances.
                MultiSelectReportFragment fragment  = (MultiSelectReportFragment)mFragments.get(mViewPager.getCurrentItem());
                if (rightText.equals("全选")) {

                    fragment.all();
                }
                if (rightText.equals("反选")) {
                    fragment.inverse();
                }
            }
        });

        mSlidingTabLayout = findViewById(R.id.stl_layout_horizontal);
        mSlidingTabLayout.setGravity(true);
        // Both callbacks are empty, because setViewPager binds the tabs to the pager for switching
        // pages.
        mSlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        mViewPager = findViewById(R.id.vp_my_health_record_parent);
        mViewPager.addOnPageChangeListener(this);
        showLoading();
        mPresenter.requestMultiSelectReportMain();

    }


    /**
     * Lets fragments set the button label after they change their selection.
     */
    public static void setRightTitle(String name) {
        mTitleImageMaxViewBar.setRight(name);
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_multi_select_report_main;
    }

    @Override
    protected MultiSelectReportMainPresenter createPresenter() {
        return new MultiSelectReportMainPresenter();
    }

    @Override
    public void responseMultiSelectReportMainResult(boolean ret, List<BabyManageListBean.DataBean> dataBeans) {
        hideLoading();
        // Tabs and fragments are appended to the lists kept from earlier calls. A member whose
        // social_relations is "0" always gets a tab with the default head icon. Any other member
        // gets a tab only when is_babymanagement is 1 and idcard is non-empty.
        for (BabyManageListBean.DataBean bean : dataBeans) {
            if ( "0".equals(bean.social_relations)) {
                mTabEntities.add(new TabEntity(bean.name, R.drawable.ic_default_user_head, R.drawable.ic_default_user_head, ""));
                // Each page receives the member's basic_persinfo_id as a string together with the
                // ID card number.
                mFragments.add(new MultiSelectReportFragment().getInstance(String.valueOf(bean.basic_persinfo_id), bean.idcard));
            }


            if ( !"0".equals(bean.social_relations) && 1 == bean.is_babymanagement && !StringUtils.isEmpty(bean.idcard)) {
                int icon;
                // Only "女" selects the girl icon; every other gender value, including an empty
                // one, gets the boy icon.
                if (bean.gender.equals("女")) {
                    icon = R.drawable.ic_girl_head;
                } else  {
                    icon = R.drawable.ic_boy_head;
                }
                mTabEntities.add(new TabEntity(bean.name, icon, icon, ""));
                mFragments.add(new MultiSelectReportFragment().getInstance(String.valueOf(bean.basic_persinfo_id), bean.idcard));
            }

        }
        // With no qualifying members the pager gets no adapter, and the title button does nothing
        // because mFragments stays empty.
        if (mTabEntities.size() != 0) {

            mFragmentViewPageAdapter = new FragmentViewNoCachePageAdapter(getSupportFragmentManager(), mFragments);
            mViewPager.setAdapter(mFragmentViewPageAdapter);
            mFragmentViewPageAdapter.notifyDataSetChanged();
            mSlidingTabLayout.setViewPager(mViewPager, mTabEntities);
        }
    }

    /**
     * The activity registers itself as a page listener in initView, but all three callbacks are
     * empty.
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
