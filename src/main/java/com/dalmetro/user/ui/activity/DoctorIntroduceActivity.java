/*
 * Shows one advisor's profile, fetched through the presenter using the doctor id passed in the
 * intent. When a successful reply arrives, the screen fills in the name and avatar and builds a
 * two-page pager with an indicator: page 0 holds the project text and page 1 the experience text.
 * A radio group and the pager stay in step. Checking a button styles it and moves the pager, and
 * swiping the pager clicks the matching button. The consult and write-comment buttons read the
 * profile kept from that reply.
 */
package com.dalmetro.user.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalmetro.user.libdev.base.BaseMvpFastActivity;
import com.dalmetro.user.mvp.contract.IDoctorIntroduceContract;
import com.dalmetro.user.mvp.presenter.DoctorIntroducePresenter;
import com.dalmetro.user.network.bean.DoctorInfo;
import com.dalmetro.user.ui.CardJumpEventCms;
import com.dalmetro.user.ui.fragment.DoctorIntroducePageFragment;
import com.dalmetro.user.ui.widget.ViewPagerIndicator;
import com.core.libcommon.ui.adapter.FragmentViewPageAdapter;
import com.core.libcommon.utils.ConvertUtils;
import com.core.libcommon.utils.StringUtils;
import com.core.libcommon.utils.ToastUtils;
import com.core.libcommon.utils.loader.LoaderFactory;
import com.core.libcommon.utils.loader.Options;
import com.rendanix.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 : 顾问介绍
 */
public class DoctorIntroduceActivity extends BaseMvpFastActivity<IDoctorIntroduceContract.View,
        DoctorIntroducePresenter> implements IDoctorIntroduceContract.View {

    private ViewPager mVpDoctorItem;
    private ViewPagerIndicator mPagerIndicator;
    /**
     * Assigned only in responseDoctorIntroduceResult on success; until then it is null, which the
     * consult button handles by toasting and closing the screen.
     */
    private DoctorInfo doctorInfo;
    private String mDepartmentName;

    @Override
    protected void initView() {
        findViewById(R.id.rl_title_back_parent).setOnClickListener(v -> finish());
        String doctorId = getIntent().getStringExtra("doctorId");
        // The department name is used three ways: as the header label, as the value forwarded to
        // WriteCommentActivity, and as the text that stays in the header when the profile has a
        // DoctorType.
        mDepartmentName = getIntent().getStringExtra("DepartmentName");
        findViewById(R.id.rl_doctor_introduce_consult).setOnClickListener(v -> {
            // Consulting needs both a loaded profile and its IM account; if either is missing, the
            // screen shows a toast and closes instead of opening IM.
            if (doctorInfo == null || doctorInfo.IMAccid == null) {
                ToastUtils.showCenterToast("咨询帐号是空的.请检查后台管理");
                finish();
            } else {
                CardJumpEventCms.openIm(getBaseActivity(), doctorInfo.IMAccid);
            }
        });
        findViewById(R.id.rl_go_to_write_comment).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("doctorInfo", doctorInfo);
            bundle.putString("DepartmentName", mDepartmentName);
            startActivityEx(WriteCommentActivity.class, bundle);
        });
        // The loading view is hidden in responseDoctorIntroduceResult for both outcomes, so every
        // request sent here must end in that callback.
        showLoading();
        ((TextView) findViewById(R.id.tv_doctor_introduce_label)).setText(mDepartmentName);
        mPresenter.requestDoctorIntroduce(doctorId);
        mPagerIndicator = findViewById(R.id.doctor_indicator_circle);
        mVpDoctorItem = findViewById(R.id.vp_doctor_item_tab_layout);
        RadioGroup rgDoctorIntroduce = findViewById(R.id.rg_doctor_introduce);
        RadioButton rbIntroduceA = findViewById(R.id.rb_doctor_introduce_a);
        RadioButton rbIntroduceB = findViewById(R.id.rb_doctor_introduce_b);

        // The checked button gets 15sp bold text and the other 12sp normal text, and the pager
        // moves to the matching index. These indexes must match the fragment order built in
        // responseDoctorIntroduceResult.
        rgDoctorIntroduce.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_doctor_introduce_a://专业项目
                    rbIntroduceA.setTextSize(15);
                    rbIntroduceA.setTypeface(Typeface.DEFAULT_BOLD);
                    rbIntroduceB.setTextSize(12);
                    rbIntroduceB.setTypeface(Typeface.DEFAULT);
                    mVpDoctorItem.setCurrentItem(0);
                    break;
                case R.id.rb_doctor_introduce_b://从业经历
                    rbIntroduceB.setTextSize(15);
                    rbIntroduceB.setTypeface(Typeface.DEFAULT_BOLD);
                    rbIntroduceA.setTextSize(12);
                    rbIntroduceA.setTypeface(Typeface.DEFAULT);
                    mVpDoctorItem.setCurrentItem(1);
                    break;
            }
        });
        // Checking the first button at start styles the tabs and selects page 0, even though the
        // adapter is only set later when the reply arrives.
        rbIntroduceA.performClick();
        mVpDoctorItem.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Position 0 maps to the first button and any other position to the second.
                // Clicking a button that is already checked fires no check change, so the two
                // listeners do not feed each other in a loop.
                if (position == 0) {
                    rbIntroduceA.performClick();
                } else {
                    rbIntroduceB.performClick();
                }
            }
        });
    }

    @Override
    protected DoctorIntroducePresenter createPresenter() {
        return new DoctorIntroducePresenter();
    }

    @Override
    public void responseDoctorIntroduceResult(boolean isSuccess, DoctorInfo doctorInfo) {
        hideLoading();
        if (isSuccess) {
            this.doctorInfo = doctorInfo;
            ((TextView) findViewById(R.id.tv_doctor_introduce_name)).setText(doctorInfo.DoctorName);
            // If DoctorType is empty, the header shows the unclassified text in place of the
            // department name; otherwise the name from the intent stays.
            if (StringUtils.isEmpty(doctorInfo.DoctorType)) {
                ((TextView) findViewById(R.id.tv_doctor_introduce_label)).setText("未分类顾问");
            }
            // The same default drawable is passed twice to Options, so a missing or failed avatar
            // shows the default advisor icon.
            LoaderFactory.getILoader().loadNet(findViewById(R.id.c_iv_introduce_user_ico), doctorInfo.DoctorHead, new Options(R.drawable.ic_doctor_defalt, R.drawable.ic_doctor_defalt));

            // The order here defines the pages: index 0 is DoctorProject and index 1 is
            // DoctorExperience, as the radio listener expects.
            List<Fragment> fragmentList = new ArrayList<>();
            fragmentList.add(DoctorIntroducePageFragment.getInstance(doctorInfo.DoctorProject));
            fragmentList.add(DoctorIntroducePageFragment.getInstance(doctorInfo.DoctorExperience));
            FragmentViewPageAdapter adapter = new FragmentViewPageAdapter(getSupportFragmentManager(), fragmentList);
            mVpDoctorItem.setAdapter(adapter);
            // The indicator spacing is 25dp converted to pixels, and the indicator is bound only
            // after the adapter exists.
            mPagerIndicator.setDistance(ConvertUtils.dp2px(25));
            mPagerIndicator.setViewPager(mVpDoctorItem);
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_doctor_introduce;
    }
}
