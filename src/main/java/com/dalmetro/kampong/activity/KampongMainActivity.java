/*
 * Hosts the happy-school main screen: a view pager holding two fragments, switched from a badge
 * tab bar. initView pans the window when the soft keyboard opens and clears a shared kit flag that
 * hides group message blocking. It then puts the session fragment at index 0 and the group list at
 * index 1 into the pager adapter, and registers this activity as the tab listener.
 * onCheckedChanged maps each tab id to a fixed pager index, so the fragment order and the tab ids
 * must stay aligned. Presenter results arrive in responseHappySchoolResult, which does nothing
 * with them.
 */
package com.dalmetro.kampong.activity;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.view.WindowManager;

import com.dalmetro.kampong.R;
import com.dalmetro.kampong.fragment.KampongGroupListFragment;
import com.dalmetro.kampong.fragment.KampongSessionFragment;
import com.dalmetro.kampong.mvp.contract.IHappySchoolContract;
import com.dalmetro.kampong.mvp.presenter.HappySchoolPresenter;
import com.dalmetro.user.libdev.base.BaseMvpFastActivity;
import com.dalmetro.user.libdev.ui.widget.NoScrollViewPager;
import com.dalmetro.user.libdev.ui.widget.badge.BadgeTabLayout;
import com.core.libcommon.ui.adapter.FragmentViewPageAdapter;
import com.netease.nim.uikit.business.contact.KitConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * 快乐学堂 - 主页面
 */
public class KampongMainActivity extends BaseMvpFastActivity<IHappySchoolContract.View, HappySchoolPresenter>
        implements IHappySchoolContract.View, BadgeTabLayout.OnCheckedChangeListener {

    private NoScrollViewPager mViewPager;
    private BadgeTabLayout tabLayout;

    @Override
    protected int setContentView() {
        return R.layout.activity_main_kampong_school;
    }

    @Override
    protected void initView() {
        //软键盘弹出时平移窗口
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // The flag is a static field, so this assignment also applies to every later screen in the
        // process that reads it.
        KitConstant.SHOW_MODIFICATION = false;//隐藏群通讯中屏蔽群消息功能
        mViewPager = findViewById(R.id.vp_main_happy_school_pager);
        //Fragment集合
        List<Fragment> mFragments = new ArrayList<>();
        //注意顺序
        mFragments.add(new KampongSessionFragment());
        // Index matters: tab a selects page 0 (sessions) and tab b selects page 1 (groups), so
        // reordering this list swaps what each tab shows.
        mFragments.add(new KampongGroupListFragment());
        //创建FragmentViewPageAdapter 后面是Fragment列表
        FragmentViewPageAdapter mViewPageAdapter = new FragmentViewPageAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mViewPageAdapter); //设置Adapter
        //底部栏
        tabLayout = findViewById(R.id.rg_happy_main_parent);
        tabLayout.setOnCheckedChangeListener(this);

    }


    @Override
    protected HappySchoolPresenter createPresenter() {
        return new HappySchoolPresenter();
    }

    @Override
    public void onCheckedChanged(BadgeTabLayout group, @IdRes int checkedId) {
        // Each id is checked on its own; an id matching neither tab leaves the current page
        // unchanged.
        if (checkedId == R.id.rd_happy_main_tab_a) {
            mViewPager.setCurrentItem(0);

        }
        if (checkedId == R.id.rd_happy_main_tab_b) {
            mViewPager.setCurrentItem(1);

        }
    }

    @Override
    public void responseHappySchoolResult(boolean isSuccess, String msg) {
    }
}
