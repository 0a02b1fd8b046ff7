/*
 * Shows four mother-knowledge pages in a ViewPager kept in step with a four-button RadioGroup,
 * plus the same city label and message badges as the home screen. The pager adapter is built in an
 * RxJava Observable on the io scheduler and set on the main thread, so the pager has no adapter
 * until that delivery arrives. Radio checks move the pager, and page selections check the matching
 * radio, with yq=0, yc=1, et=2 and yf_jz=3 in both directions. The city comes from UserPreference
 * and is written back when the city-picker result returns.
 */
package com.dalmetro.user.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalmetro.user.constant.DynamicValue;
import com.dalmetro.user.libdev.base.BaseMvpFastFragment;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.mvp.contract.IFragmentCContract;
import com.dalmetro.user.mvp.presenter.CFragmentPresenter;
import com.dalmetro.user.ui.activity.AppMessageMainActivity;
import com.dalmetro.user.ui.activity.SwitchTheCityActivity;
import com.dalmetro.user.ui.fragment.mom.FragmentMotherKnowledgeA;
import com.dalmetro.user.ui.fragment.mom.FragmentMotherKnowledgeB;
import com.dalmetro.user.ui.fragment.mom.FragmentMotherKnowledgeC;
import com.dalmetro.user.ui.fragment.mom.FragmentMotherKnowledgeD;
import com.core.libcommon.ui.adapter.FragmentViewPageAdapter;
import com.core.libcommon.utils.StringUtils;
import com.rendanix.user.R;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainFragmentC extends BaseMvpFastFragment<IFragmentCContract.View, CFragmentPresenter> implements IFragmentCContract.View, ViewPager.OnPageChangeListener {
    /**
     * These four buttons are checked by onPageSelected to mirror pager positions 0 to 3.
     */
    private RadioButton  mRbYqP;
    private RadioButton  mRbYcP;
    private RadioButton  mRbEtP;
    private RadioButton  mRbYfJzP;
    private TextView     mMessageRed;
    private View         mView;
    private TextView     mAppMessageRedMsg;
    public  TextView mCity;

    @Override
    public void initView(View parent) {
        mView = parent;
        mRbYqP = mView.findViewById(R.id.rb_yq_p);
        mRbYcP = mView.findViewById(R.id.rb_yc_p);
        mRbEtP = mView.findViewById(R.id.rb_et_p);
        mRbYfJzP = mView.findViewById(R.id.rb_yf_jz_p);
        mMessageRed = mView.findViewById(R.id.tv_fragment_c_message_red);
        mAppMessageRedMsg = mView.findViewById(R.id.tv_fragment_app_c_message_red);
        //点击消息
        mView.findViewById(R.id.iv_index_c_bg_parent).setOnClickListener(v -> startActivityEx(AppMessageMainActivity.class));
        mCity = mView.findViewById(R.id.tv_index_current_location);
        mView.findViewById(R.id.rl_index_back_parent).setOnClickListener(v1 -> startActivityForResult(new Intent(getBaseActivity(), SwitchTheCityActivity.class), SwitchTheCityActivity.SELECT_CITY_REQUEST_CODE));
        ViewPager viewPager = mView.findViewById(R.id.vp_doctor_mother_knowledge);

        // The four page fragments and their adapter are created inside the Observable body, which
        // runs on io; the subscriber receives the adapter on the main thread.
        Observable.create(new Observable.OnSubscribe<FragmentViewPageAdapter>() {

            @Override
            public void call(Subscriber<? super FragmentViewPageAdapter> subscriber) {
                List<Fragment> list = new ArrayList<>();
                list.add(new FragmentMotherKnowledgeA());
                list.add(new FragmentMotherKnowledgeB());
                list.add(new FragmentMotherKnowledgeC());
                list.add(new FragmentMotherKnowledgeD());
                FragmentViewPageAdapter fragmentViewPageAdapter = new FragmentViewPageAdapter(getChildFragmentManager(), list);
                subscriber.onNext(fragmentViewPageAdapter);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fragmentViewPageAdapter -> {
                    // Keeps one page on each side of the current page alive.
                    viewPager.setOffscreenPageLimit(1);
                    viewPager.setAdapter(fragmentViewPageAdapter);
                });
        // Added right away, before the adapter arrives, so selection events from the first page
        // set are not missed.
        viewPager.addOnPageChangeListener(this);
        RadioGroup radioGroup = mView.findViewById(R.id.rg_fragment_c_parent);
        // Maps the checked id to a page index; any other id is ignored. Checking a radio that is
        // already checked does not fire this listener again, so this listener and onPageSelected
        // do not loop.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_et_p:
                    viewPager.setCurrentItem(2);
                    break;
                case R.id.rb_yc_p:
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.rb_yf_jz_p:
                    viewPager.setCurrentItem(3);
                    break;
                case R.id.rb_yq_p:
                    viewPager.setCurrentItem(0);
                    break;
                default:
                    break;
            }
        });


    }

    /**
     * 设置红点
     */
    public void setMessageRed() {
        // Same badge rule as on the home screen: a nonzero p2P count shows the numeric badge, and
        // the dot shows only when p2P is 0 and the platform count is nonzero. The null check skips
        // everything before initView has run.
        if (mAppMessageRedMsg!=null)
         {
            mAppMessageRedMsg.setVisibility(View.INVISIBLE);
            mMessageRed.setVisibility(View.INVISIBLE);
            final int p2PCount = DynamicValue.getP2PMessageCount();
            final int platformCount = DynamicValue.getAppMessageCount();
            if (platformCount == 0 || p2PCount == 0) {
                if (p2PCount != 0) {
                    mMessageRed.setText(String.valueOf(p2PCount));
                    mMessageRed.setVisibility(View.VISIBLE);
                } else if (platformCount != 0) {
                    mAppMessageRedMsg.setVisibility(View.VISIBLE);
                } else {
                    mAppMessageRedMsg.setVisibility(View.INVISIBLE);
                    mMessageRed.setVisibility(View.INVISIBLE);
                }
            } else {
                mMessageRed.setText(String.valueOf(p2PCount));
                mMessageRed.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected CFragmentPresenter createPresenter() {
        return new CFragmentPresenter();
    }

    /*
     * 当前城市
     */
    private void setCurrentCity() {
        String sChooseCity = UserPreference.getInstance().getsChooseCity();
        if (!StringUtils.isEmpty(sChooseCity)) {
            // mCity comes from initView. An empty saved city keeps the existing text.
            mCity.setText(sChooseCity);
        }
    }

    @Override
    public void loadData(boolean isCache) {
        super.loadData(isCache);
        // Each load refreshes the city label and both badges from stored values.
        setCurrentCity();
        //更换颜色
        setMessageRed();
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_c;
    }


    @Override
    public void responseCResult(boolean isSuccess, String message) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions outside 0 to 3 leave the radios unchanged.
        switch (position) {
            case 0:
                mRbYqP.setChecked(true);
                break;
            case 1:
                mRbYcP.setChecked(true);
                break;
            case 2:
                mRbEtP.setChecked(true);
                break;
            case 3:
                mRbYfJzP.setChecked(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Saves the picked city and code to UserPreference, then updates the label from the saved
        // value.
        if (resultCode == Activity.RESULT_OK && requestCode == SwitchTheCityActivity.SELECT_CITY_REQUEST_CODE) {
            String selectedCity = data.getStringExtra("selectedCity");
            String selectedCode = data.getStringExtra("selectedCode");
            UserPreference.getInstance().setsChooseCity(selectedCity);
            UserPreference.getInstance().setsChooseCityCode(selectedCode);
            setCurrentCity();
        }
    }

}
