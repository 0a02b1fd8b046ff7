/*
 * Binds the home-screen list, whose rows come in three types chosen by getItemViewType: 0 for the
 * user card, 1 for the hospital row and 2 for the paged service menu. convert switches on that
 * type and fills the recycled holder from the matching part of IndexMultipleItemBean. The card row
 * also registers callbacks on MainFragmentA: one shows a one-time guide overlay after load, and
 * one drives the left and right baby switch buttons against a ViewPager built during the bind.
 * Guide removal is reported through the static sGuideCallBack listener, which any instance can set
 * with setGuideCallBack.
 */
package com.dalmetro.user.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmetro.user.bean.IndexMultipleItemBean;
import com.dalmetro.user.libdev.sp.ConfigPreference;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.opsrc.base.BaseMultiItemQuickAdapter;
import com.dalmetro.user.opsrc.base.BaseViewHolder;
import com.dalmetro.user.opsrc.guide.NewbieGuide;
import com.dalmetro.user.opsrc.guide.core.Controller;
import com.dalmetro.user.opsrc.guide.listener.OnGuideChangedListener;
import com.dalmetro.user.opsrc.guide.model.GuidePage;
import com.dalmetro.user.opsrc.guide.model.RelativeGuide;
import com.dalmetro.user.ui.activity.BabyManageActivity;
import com.dalmetro.user.ui.adapter.callback.GuideCallBack;
import com.dalmetro.user.ui.fragment.BabySwitchFragment;
import com.dalmetro.user.ui.fragment.MainFragmentA;
import com.dalmetro.user.ui.fragment.TabLayoutFragmentFragment;
import com.dalmetro.user.ui.widget.SelfHeightViewPagerN;
import com.dalmetro.user.ui.widget.ViewPagerIndicator;
import com.core.libcommon.base.BaseActivity;
import com.core.libcommon.ui.adapter.FragmentViewNoCachePageAdapter;
import com.core.libcommon.utils.ConvertUtils;
import com.core.libcommon.utils.ScreenUtils;
import com.core.libcommon.utils.StringUtils;
import com.core.libcommon.utils.ToastUtils;
import com.core.libcommon.utils.Utils;
import com.core.libcommon.utils.loader.LoaderFactory;
import com.core.libcommon.utils.loader.Options;
import com.rendanix.user.R;
import com.netease.nim.avchatkit.common.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class IndexAdapter extends BaseMultiItemQuickAdapter<IndexMultipleItemBean, BaseViewHolder> {
    /**
     * Read once per adapter from the app-wide context. The width sums in the constructor and in
     * the type-2 branch subtract it twice.
     */
    private int mDimensionPixelSize = Utils.getContext().getResources().getDimensionPixelSize(R.dimen.dp_60);
    private boolean isInit = false;
    private LinearLayout.LayoutParams mParams;

    public IndexAdapter(List<IndexMultipleItemBean> data) {
        super(data);

        int mScreenWidth = ScreenUtils.getScreenWidth();
        // Screen width minus 25dp minus the dimension twice, split into three columns. For
        // example, on a 1080 px screen at density 3 with a 180 px dimension: 1080 - 75 - 360 =
        // 645, and 645 / 3 = 215 px per column.
        int dp_items_catalog_tabs = mScreenWidth - ConvertUtils.dp2px(25) - (mDimensionPixelSize * 2);
        int items_width = dp_items_catalog_tabs / 3;
        // Height is one column width plus 220dp. The type-2 branch replaces this with a 165dp
        // variant before it applies any params.
        mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, items_width + ConvertUtils.dp2px(220));

        // The numbers passed here are the view types that convert switches on, so a bean must
        // report 0, 1 or 2 to get a layout.
        addItemType(0, R.layout.item_card_master_mama);
        addItemType(1, R.layout.item_card_index_recommend_hospital);
        addItemType(2, R.layout.item_rv_base_server);

    }

    @Override
    protected void convert(BaseViewHolder helper, IndexMultipleItemBean item) {
        TextView tvCloseAn;
        View llChangeUserState;
        LinearLayout llPregnancyParent, llBabySwitch, llBabyNotInfoSync;
        // Views are recycled, so each branch sets every visibility it depends on rather than
        // relying on the inflated defaults.
        int viewType = helper.getItemViewType();
        switch (viewType) {
            case 0:
                //头像
                ImageView ivCardUserIco = helper.getView(R.id.iv_card_user_ico);
                LoaderFactory.getILoader().loadNet(ivCardUserIco, UserPreference.getInstance().getsUserHead(), new Options(R.drawable.ic_default_user_head, R.drawable.ic_default_user_head));
                TextView tvTodayBabyChange = helper.getView(R.id.tv_today_baby_change);
                TextView tvTodayMomChange = helper.getView(R.id.tv_today_mom_change);
                TextView tvIndexBabyManageClick = helper.getView(R.id.tv_index_baby_manage_click);
                TextView tvCardUserName = helper.getView(R.id.tv_card_user_name);
                ImageView ivPregnancyPrevious = helper.getView(R.id.iv_pregnancy_previous);
                ImageView ivPregnancyNext = helper.getView(R.id.iv_pregnancy_next);
                llBabySwitch = helper.getView(R.id.ll_baby_switch);
                llPregnancyParent = helper.getView(R.id.ll_pregnancy_parent);
                tvCloseAn = helper.getView(R.id.tv_close_an);
                llBabyNotInfoSync = helper.getView(R.id.ll_baby_not_info_sync);
                helper.setText(R.id.tv_card_is_real_name, UserPreference.getInstance().getRealNameState() + " | ");
                helper.addOnClickListener(R.id.ll_change_user_state);
                helper.addOnClickListener(R.id.iv_pregnancy_previous);
                helper.addOnClickListener(R.id.iv_pregnancy_next);
                helper.addOnClickListener(R.id.ll_baby_not_info_sync);
                helper.addOnClickListener(R.id.tv_index_baby_manage_click);
                llChangeUserState = helper.getView(R.id.ll_change_user_state);
                // Each bind of a card row gives MainFragmentA a new load callback that captures
                // this bind's llChangeUserState. The guide highlights that view only while the
                // group-A flag is false and the real-name state equals 2.
                MainFragmentA.setLoadComplete(new MainFragmentA.loadComplete() {
                    @Override
                    public void loaded() {
                        if (!ConfigPreference.getInstance().getsGroupA() && UserPreference.getInstance().getsIsRealName() == 2) {
                            NewbieGuide.with((BaseActivity) mContext)
                                    .setLabel("guidea")
                                    .alwaysShow(true)
                                    .addGuidePage(GuidePage.newInstance()
                                            .addHighLight(llChangeUserState, new RelativeGuide(R.layout.view_guide_simple, Gravity.BOTTOM))
                                            .setOnLayoutInflatedListener((view, controller) -> (view.findViewById(R.id.ll_change_user_state))))
                                    .setOnGuideChangedListener(new OnGuideChangedListener() {
                                        @Override
                                        public void onShowed(Controller controller) {
                                            // Setting the flag once the guide has shown makes
                                            // later loaded() calls skip it, even though
                                            // alwaysShow(true) is passed to the builder.
                                            ConfigPreference.getInstance().setsGroupA(true);
                                        }

                                        @Override
                                        public void onRemoved(Controller controller) {
                                            // sGuideCallBack is static and may never have been set.
                                            if (sGuideCallBack != null) {
                                                sGuideCallBack.onFirstGuideRemoved();
                                            }
                                        }
                                    })
                                    .show();
                        }
                    }
                });


                //根据孕期阶段设置各控件的显示
                View tvExpectedDate = helper.getView(R.id.tv_expected_date);
                View tvCardUserPeriod = helper.getView(R.id.tv_card_user_period);
                // These three are hidden before the stage checks, and only the branch that needs
                // them turns them back on. This stops a recycled card from keeping another stage's
                // baby controls.
                llBabyNotInfoSync.setVisibility(View.GONE);
                llBabySwitch.setVisibility(View.GONE);
                tvIndexBabyManageClick.setVisibility(View.GONE);
                if ("孕妈咪".equals(item.mCardData.pregStageName)) {
                    tvExpectedDate.setVisibility(View.VISIBLE);
                    tvCardUserPeriod.setVisibility(View.VISIBLE);
                    ivPregnancyPrevious.setVisibility(View.VISIBLE);
                    ivPregnancyNext.setVisibility(View.VISIBLE);
                    tvTodayBabyChange.setVisibility(View.VISIBLE);
                    tvTodayMomChange.setVisibility(View.VISIBLE);
                    llPregnancyParent.setVisibility(View.VISIBLE);
                    // Only the first entry of mToDayInfos is read, so this stage needs at least
                    // one entry.
                    String todayBabyChange = item.mCardData.mToDayInfos.get(0).todayBabyChange;
                    Spannable mTodayBabyData = new SpannableStringBuilder(todayBabyChange);
                    // The span runs from index 0 to just past the first full-width colon. For
                    // "ab：cd" the colon is at 2, so "ab：" is drawn at 11dp and the rest keeps the
                    // view's size.
                    mTodayBabyData.setSpan(new AbsoluteSizeSpan(ConvertUtils.dp2px(11))
                            , 0, todayBabyChange.indexOf("：") + 1
                            , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvTodayBabyChange.setText(mTodayBabyData);

                    String todayMomChange = item.mCardData.mToDayInfos.get(0).todayMomChange;
                    Spannable mTodayMomData = new SpannableStringBuilder(todayMomChange);
                    mTodayMomData.setSpan(new AbsoluteSizeSpan(ConvertUtils.dp2px(11))
                            , 0, todayMomChange.indexOf("：") + 1
                            , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvTodayMomChange.setText(mTodayMomData);
                } else if ("备孕中".equals(item.mCardData.pregStageName)) {
                    tvTodayMomChange.setVisibility(View.GONE);
                    ivPregnancyPrevious.setVisibility(View.GONE);
                    ivPregnancyNext.setVisibility(View.GONE);
                    tvExpectedDate.setVisibility(View.GONE);
                    tvTodayBabyChange.setVisibility(View.VISIBLE);
                    llPregnancyParent.setVisibility(View.VISIBLE);
                    String todayMomChange = item.mCardData.mToDayInfos.get(0).todayMomChange;
                    // In this stage the mom text is shown in the baby TextView. When it is empty,
                    // setText is skipped and the view keeps whatever text it already had.
                    if (!StringUtils.isEmpty(todayMomChange)) {
                        Spannable mTodayBabyData = new SpannableStringBuilder(todayMomChange);
                        mTodayBabyData.setSpan(new AbsoluteSizeSpan(ConvertUtils.dp2px(11)), 0, todayMomChange.indexOf("：") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvTodayBabyChange.setText(mTodayBabyData);
                    }
                } else if ("儿童期".equals(item.mCardData.pregStageName)) {
                    tvTodayMomChange.setVisibility(View.GONE);
                    tvExpectedDate.setVisibility(View.GONE);
                    llPregnancyParent.setVisibility(View.GONE);
                    // With no babies, only the sync prompt shows. The switch pager, its side
                    // labels and the manage link stay hidden.
                    if (item.mCardData.mBabyLists.size() == 0) {
                        llBabyNotInfoSync.setVisibility(View.VISIBLE);
                    } else {
                        llBabyNotInfoSync.setVisibility(View.GONE);
                        llBabySwitch.setVisibility(View.VISIBLE);
                        tvIndexBabyManageClick.setVisibility(View.VISIBLE);
                        helper.addOnClickListener(R.id.ll_baby_previous);
                        helper.addOnClickListener(R.id.ll_baby_next);
                        //给宝宝左右切换按钮加上去
                        List<IndexMultipleItemBean.CardData.BabyList> babyLists = item.mCardData.mBabyLists;
                        TextView tvBabyThree = helper.getView(R.id.tv_index_baby_three);
                        TextView tvBabyOne = helper.getView(R.id.tv_index_baby_one);
                        // Both side labels start invisible. A list of two or more shows the first
                        // name on the left, and a list of three or more also shows the third name
                        // on the right.
                        tvBabyThree.setVisibility(View.INVISIBLE);
                        tvBabyOne.setVisibility(View.INVISIBLE);
                        if (babyLists.size() == 2 || babyLists.size() > 2) {
                            tvBabyOne.setText(babyLists.get(0).baby_name);
                            tvBabyOne.setVisibility(View.VISIBLE);
                        }
                        if (babyLists.size() == 3 || babyLists.size() > 3) {
                            tvBabyThree.setText(babyLists.get(2).baby_name);
                            tvBabyThree.setVisibility(View.VISIBLE);
                        }
                        if (babyLists.size() == 4) {
                            // Only a list of exactly four is trimmed, by removing its last entry
                            // from the bean's own list. A rebind of the same item therefore sees
                            // three entries.
                            babyLists.remove(babyLists.get(babyLists.size() - 1));
                        }
                        ViewPager vpBabySwitchPage = helper.getView(R.id.vp_baby_switch_page);
                        List<Fragment> fragments = new ArrayList<>();
                        for (IndexMultipleItemBean.CardData.BabyList babyList : babyLists) {
                            fragments.add(new BabySwitchFragment().getInstance(babyList));
                        }
                        // A new adapter and a new set of fragments are created on every bind,
                        // using the host activity's support FragmentManager.
                        FragmentViewNoCachePageAdapter babySwitchAdapter = new FragmentViewNoCachePageAdapter(((BaseActivity) mContext).getSupportFragmentManager(), fragments);
                        vpBabySwitchPage.setAdapter(babySwitchAdapter);
                        vpBabySwitchPage.clearOnPageChangeListeners();
                        vpBabySwitchPage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                            @Override
                            public void onPageSelected(int position) {
                                super.onPageSelected(position);
                                // position indexes the fragments list captured here. An earlier
                                // bind's listener, with its own list, was cleared above.
                                BabySwitchFragment babySwitchFragment = (BabySwitchFragment) fragments.get(position);
                                babySwitchFragment.getSelectValue();
                            }
                        });
                        // A single page is moved to one less than the current index. Three or four
                        // pages start on index 1, the middle one, so there is a page on each side.
                        if (fragments.size() == 1) {
                            vpBabySwitchPage.setCurrentItem(vpBabySwitchPage.getCurrentItem() - 1);
                        } else if (fragments.size() == 3 || fragments.size() == 4) {
                            vpBabySwitchPage.setCurrentItem(1);
                        }
                        // The right button reads the right label. When the label equals "添加宝宝",
                        // the baby management screen opens; otherwise it pages by comparing the
                        // label with the list names. With babies A, B and C the label shows C: the
                        // first press goes to page 2 and relabels B, and the next goes to page 1
                        // and relabels C. With two babies it toggles between pages 0 and 1, each
                        // time swapping the label to the other name.
                        MainFragmentA.setBabySwitchCallBack(new MainFragmentA.BabySwitchCallBack() {
                            @Override
                            public void onNext() {
                                // getChildCount counts the pager's attached child views, not
                                // adapter pages. The toast does not stop the paging logic below.
                                if (vpBabySwitchPage.getChildCount() == 1) {
                                    ToastUtils.showCenterToast("没有更多啦");
                                }
                                String s = tvBabyThree.getText().toString();
                                if (s.equals("添加宝宝")) {
                                    ((BaseActivity) mContext).startActivityEx(BabyManageActivity.class);
                                } else {
                                    if (babyLists.size() == 1) {
                                        if (babyLists.get(0).baby_name.equals(s)) {
                                            vpBabySwitchPage.setCurrentItem(0);
                                        }
                                    }
                                    if (babyLists.size() == 2) {
                                        if (babyLists.get(1).baby_name.equals(s)) {
                                            vpBabySwitchPage.setCurrentItem(1);
                                            tvBabyThree.setText(babyLists.get(0).baby_name);
                                        } else {
                                            vpBabySwitchPage.setCurrentItem(0);
                                            tvBabyThree.setText(babyLists.get(1).baby_name);
                                        }
                                    }
                                    if (babyLists.size() == 3) {
                                        if (babyLists.get(2).baby_name.equals(s)) {
                                            vpBabySwitchPage.setCurrentItem(2);
                                            tvBabyThree.setText(babyLists.get(1).baby_name);
                                        } else {
                                            vpBabySwitchPage.setCurrentItem(1);
                                            tvBabyThree.setText(babyLists.get(2).baby_name);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void previous() {
                                // Same child-count check as onNext. The toast is shown and
                                // execution continues.
                                if (vpBabySwitchPage.getChildCount() == 1) {
                                    ToastUtils.showCenterToast("没有更多啦");
                                }
                                // Mirrors onNext on the left label. With A, B and C the label
                                // shows A: a press goes to page 0 and relabels B, and the next
                                // goes to page 1 and relabels A. With two babies it compares
                                // against the second name and toggles between pages 0 and 1.
                                String s = tvBabyOne.getText().toString();
                                if (s.equals("添加宝宝")) {
                                    ((BaseActivity) mContext).startActivityEx(BabyManageActivity.class);
                                } else {
                                    if (babyLists.size() == 1) {
                                        if (babyLists.get(0).baby_name.equals(s)) {
                                            vpBabySwitchPage.setCurrentItem(0);
                                        }
                                    }
                                    if (babyLists.size() == 2) {
                                        if (babyLists.get(1).baby_name.equals(s)) {
                                            vpBabySwitchPage.setCurrentItem(1);
                                            tvBabyOne.setText(babyLists.get(0).baby_name);
                                        } else {
                                            vpBabySwitchPage.setCurrentItem(0);
                                            tvBabyOne.setText(babyLists.get(1).baby_name);
                                        }
                                    }
                                    if (babyLists.size() == 3) {
                                        if (babyLists.get(0).baby_name.equals(s)) {
                                            vpBabySwitchPage.setCurrentItem(0);
                                            tvBabyOne.setText(babyLists.get(1).baby_name);
                                        } else {
                                            vpBabySwitchPage.setCurrentItem(1);
                                            tvBabyOne.setText(babyLists.get(0).baby_name);
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
                // Statuses 0 and 1 only hide the closed label. Status 2 hides all three stage
                // containers, shows the closed label and replaces the select-hospital text. Any
                // other value leaves the visibilities from the stage branch as they are.
                if (item.mCardData != null) {
                    int filingStatus = item.mCardData.filingStatus;
                    switch (filingStatus) {
                        case 0:
                        case 1:
                            tvCloseAn.setVisibility(View.GONE);
                            break;
                        case 2:
                            llBabyNotInfoSync.setVisibility(View.GONE);
                            llPregnancyParent.setVisibility(View.GONE);
                            llBabySwitch.setVisibility(View.GONE);
                            tvCloseAn.setVisibility(View.VISIBLE);
                            helper.setText(R.id.tv_index_select_hospital, "已结案");
                            break;
                    }
                }
                try {
                    if (item.mCardData != null) {
                        String theDays = item.mCardData.theDays;
                        // Cleared first, so an empty or missing theDays does not leave a recycled
                        // row's old count.
                        helper.setText(R.id.tv_card_pregnant_time, "");
                        if (!StringUtils.isEmpty(theDays)) {
                            // Takes the text between the first "第" and the last "天"; for "第12天"
                            // that is indices 1 to 3, giving "12". If "天" is absent, lastIndex is
                            // -1 and substring throws. The catch then skips the remaining fields
                            // and shows a toast.
                            int firstIndex = theDays.indexOf("第");
                            int lastIndex = theDays.lastIndexOf("天");
                            helper.setText(R.id.tv_card_pregnant_time, item.mCardData.theDays.substring(firstIndex + 1, lastIndex));
                        }
                        helper.setText(R.id.tv_card_user_name, item.mCardData.name);
                        helper.setText(R.id.tv_card_user_status, item.mCardData.pregStageName);
                        helper.setText(R.id.tv_expected_date, "预产期: " + item.mCardData.expectedDate);
                        helper.setText(R.id.tv_card_user_period, item.mCardData.days_pregna);
                        // This field shows the device's current date in the given pattern, not a
                        // value from the bean.
                        helper.setText(R.id.tv_register_time, String.valueOf(TimeUtil.getNowDateTime("yyyy年MM月dd日")));
                    }
                } catch (Exception e) {
                    ToastUtils.showCenterToast("index error");
                }
                break;
            case 1:
                // An empty name shows a placeholder title and changes the action text. Otherwise
                // only the title is replaced.
                String hospitalName = item.mCreateTab.hospitalName;
                TextView tvRecommendHospitalTitle = helper.getView(R.id.tv_recommend_hospital_title);
                if (StringUtils.isEmpty(hospitalName)) {
                    tvRecommendHospitalTitle.setText("选择产检医院");
                    helper.setText(R.id.tv_index_select_hospital, "去选择");
                } else {
                    tvRecommendHospitalTitle.setText(hospitalName);
                }
                //计算出线的长度
                View vDynamicLine = helper.getView(R.id.v_dynamic_line);
                // The view is not laid out yet during binding, so it is measured with UNSPECIFIED
                // specs to get its natural text width.
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                tvRecommendHospitalTitle.measure(w, w);
                int mMeasuredWidth = tvRecommendHospitalTitle.getMeasuredWidth();
                // The underline is the title's measured width plus 2 px wide and 8dp tall, placed
                // 20dp from the top so it tracks the text length.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mMeasuredWidth + 2, ConvertUtils.dp2px(8));
                layoutParams.topMargin = ConvertUtils.dp2px(20);
                vDynamicLine.setLayoutParams(layoutParams);
                helper.addOnClickListener(R.id.tv_index_select_hospital);
                helper.addOnClickListener(R.id.tv_recommend_hospital_title);
                break;
            case 2:
                // Builds one page fragment per menu tab entry. An empty list hides the pager and
                // shows the empty view instead.
                List<Fragment> fragments = new ArrayList<>();
                for (IndexMultipleItemBean.MenuTabData menuTabData : item.mMenuTabData) {
                    fragments.add((new TabLayoutFragmentFragment().getInstance(menuTabData)));
                }

                FragmentViewNoCachePageAdapter adapter = new FragmentViewNoCachePageAdapter(((BaseActivity) mContext).getSupportFragmentManager(), fragments);
                SelfHeightViewPagerN viewPagerN = helper.getView(R.id.vp_item_tab_layout);
                if (fragments.size() == 0) {
                    viewPagerN.setVisibility(View.GONE);
                    helper.getView(R.id.i_empty_view).setVisibility(View.VISIBLE);
                } else {
                    viewPagerN.setVisibility(View.VISIBLE);
                    helper.getView(R.id.i_empty_view).setVisibility(View.GONE);
                }
                int mScreenWidth = ScreenUtils.getScreenWidth();
                int dp_items_catalog_tabs = mScreenWidth - ConvertUtils.dp2px(25) - (mDimensionPixelSize * 2);
                int items_width = dp_items_catalog_tabs / 3;
                // Height is one column width, derived as in the constructor, plus 165dp. This
                // replaces the field set in the constructor, and it is applied whether or not the
                // pager is visible.
                mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, items_width + ConvertUtils.dp2px(165));
                viewPagerN.setLayoutParams(mParams);
                viewPagerN.setAdapter(adapter);
                ViewPagerIndicator indicatorCircle = helper.getView(R.id.indicator_circle);
                //viewPager和指示器绑定
                indicatorCircle.setViewPager(viewPagerN);
                break;
        }
    }


    /**
     * Static, so one listener is shared by every IndexAdapter. Whatever setGuideCallBack stored
     * last is what the guide's onRemoved calls.
     */
    public static GuideCallBack.OnFirstGuideRemovedListener sGuideCallBack;

    public static void setGuideCallBack(GuideCallBack.OnFirstGuideRemovedListener callBack) {
        sGuideCallBack = callBack;
    }
}
