/*
 * Drives a profile tab: initView makes each row open another activity, some only through a
 * callback given to CardJumpEventCms.isPassed. loadData then fills in the chosen city, avatar,
 * nickname, phone and message badges. The city row launches SwitchTheCityActivity for a result.
 * UserPreference is the shared store: onActivityResult writes the picked city into it, and
 * setCurrentCity reads it back, so the label shows whatever was last saved. Badge counts are read
 * from DynamicValue on each loadData call rather than kept here. initView must run before loadData
 * or onHiddenChanged, because setCurrentCity uses mCity without a null check.
 */
package com.dalmetro.user.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmetro.user.constant.DynamicValue;
import com.dalmetro.user.libdev.base.BaseMvpFastFragment;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.utils.ShareUtils;
import com.dalmetro.user.mvp.contract.IFragmentDContract;
import com.dalmetro.user.mvp.presenter.FragmentDPresenter;
import com.dalmetro.user.ui.CardJumpEventCms;
import com.dalmetro.user.ui.activity.AboutUsActivity;
import com.dalmetro.user.ui.activity.AppMessageMainActivity;
import com.dalmetro.user.ui.activity.BabyManageActivity;
import com.dalmetro.user.ui.activity.ModificationPersonalDataActivity;
import com.dalmetro.user.ui.activity.MyFavoriteActivity;
import com.dalmetro.user.ui.activity.MyHealthRecordActivity;
import com.dalmetro.user.ui.activity.RecordSessionActivity;
import com.dalmetro.user.ui.activity.SettingActivity;
import com.dalmetro.user.ui.activity.SwitchTheCityActivity;
import com.core.libcommon.utils.StringUtils;
import com.core.libcommon.utils.loader.LoaderFactory;
import com.core.libcommon.utils.loader.Options;
import com.rendanix.user.R;

public class MainFragmentD extends BaseMvpFastFragment<IFragmentDContract.View, FragmentDPresenter> implements IFragmentDContract.View {
    /**
     * Avatar view. refreshUserInfo treats a non-null value as the sign that initView has already
     * run.
     */
    private ImageView mImageView;
    /**
     * Root view kept after initView so setText and later lookups can still find child views.
     */
    private View mRView;
    private TextView mCity;

    @Override
    public void initView(View view) {
        mRView = view;
        mImageView = view.findViewById(R.id.iv_user_d_card_user_ico);
        ((TextView) view.findViewById(R.id.tv_index_tab_a_location)).setText("我的");
        view.findViewById(R.id.tv_about_on_click).setOnClickListener(view1 -> startActivityEx(AboutUsActivity.class));
        view.findViewById(R.id.rl_fragment_user_parent_click).setOnClickListener(view1 ->
                startActivityEx(ModificationPersonalDataActivity.class)
        );
        view.findViewById(R.id.tv_user_setting).setOnClickListener(view1 -> startActivityEx(SettingActivity.class));
        // The health record screen opens only if isPassed invokes the callback it is given;
        // favorites, settings and about open directly.
        view.findViewById(R.id.tv_health_onclick).setOnClickListener(view1 -> CardJumpEventCms.isPassed(getBaseActivity(), () -> {
            startActivityEx(MyHealthRecordActivity.class);
        }));
        view.findViewById(R.id.tv_my_favorite).setOnClickListener(view1 -> {
            startActivityEx(MyFavoriteActivity.class);
        });
        view.findViewById(R.id.tv_baby_manage_click).setOnClickListener(view1 -> {
            CardJumpEventCms.isPassed(getBaseActivity(), () -> startActivityEx(BabyManageActivity.class));
        });
        //分享
        view.findViewById(R.id.tv_share_onclick).setOnClickListener(view1 -> {
            ShareUtils.share(getBaseActivity(), "乐宝下载地址 ", "快来乐宝~一起成长", "https://download.lebao.example/WebUI/APPQRCode.html");
        });
        //加载头像
        ImageView headView = view.findViewById(R.id.iv_user_d_card_user_ico);
        // Loaded here with no Options; refreshUserInfo reloads the same view with the default head
        // drawable passed as Options.
        LoaderFactory.getILoader().loadNet(headView, UserPreference.getInstance().getsUserHead());
        mCity = mRView.findViewById(R.id.tv_index_current_location);
        mRView.findViewById(R.id.iv_index_bg_parent).setOnClickListener(view1 -> {
            startActivityEx(AppMessageMainActivity.class);
        });
        mRView.findViewById(R.id.tv_session_record).setOnClickListener(view1 -> CardJumpEventCms.isPassed(getBaseActivity(),
                () -> startActivityEx(RecordSessionActivity.class)));

        RelativeLayout parentLayout = view.findViewById(R.id.rl_index_back_parent);
        parentLayout.setOnClickListener(view1 -> {
            Intent intent = new Intent(getBaseActivity(), SwitchTheCityActivity.class);
            // onActivityResult checks this request code, so a city result is handled only when it
            // was launched from here.
            startActivityForResult(intent, SwitchTheCityActivity.SELECT_CITY_REQUEST_CODE);
        });

        // Badge views are looked up last. setMessageRed skips all work while mMessageRed is still
        // null.
        mMessageRed = view.findViewById(R.id.tv_fragment_d_message_red);
        mImMessageRedMsg = view.findViewById(R.id.tv_fragment_d_message_red_msg);
        mAppMessageRedMsg = view.findViewById(R.id.tv_fragment_app_message_red_msg);
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_fragment_d;
    }

    @Override
    public void loadData(boolean isVisible) {
        // The three refreshes run whatever isVisible is, because none of them takes the flag.
        super.loadData(isVisible);
        //加载
        setCurrentCity();
        refreshUserInfo();
        setMessageRed();
    }

    @Override
    public void responseFragmentResult(boolean success, String returnStr) {

    }

    private TextView mMessageRed;
    private TextView mImMessageRedMsg;
    private TextView mAppMessageRedMsg;

    /**
     * Hides all three badges first, then shows some based on the two counts. Example: p2p 3 and
     * app 5 gives mMessageRed and mImMessageRedMsg the text "3" and leaves the app badge hidden.
     * p2p 0 and app 5 shows only mAppMessageRedMsg, with its text left unchanged.
     */
    public void setMessageRed() {
        if (mMessageRed != null) {
            mMessageRed.setVisibility(View.INVISIBLE);
            mImMessageRedMsg.setVisibility(View.INVISIBLE);
            mAppMessageRedMsg.setVisibility(View.INVISIBLE);
            int p2PCount = DynamicValue.getP2PMessageCount();
            int appCount = DynamicValue.getAppMessageCount();
            if (appCount != 0 && p2PCount != 0) {
                //当两个都不等于0
                mMessageRed.setText(String.valueOf(p2PCount));
                mMessageRed.setVisibility(View.VISIBLE);

                mImMessageRedMsg.setText(String.valueOf(p2PCount));
                mImMessageRedMsg.setVisibility(View.VISIBLE);
            } else if (p2PCount != 0) {
                //p2p不等于0的情况
                mMessageRed.setText(String.valueOf(p2PCount));
                mMessageRed.setVisibility(View.VISIBLE);

                mImMessageRedMsg.setText(String.valueOf(p2PCount));
                mImMessageRedMsg.setVisibility(View.VISIBLE);
            } else if (appCount != 0) {
                //P2P等于0，其他变量不等于0的情况
                mAppMessageRedMsg.setVisibility(View.VISIBLE);

            } else {
                //两个都等于0的情况
                mMessageRed.setVisibility(View.INVISIBLE);
                mImMessageRedMsg.setVisibility(View.INVISIBLE);
                mAppMessageRedMsg.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected FragmentDPresenter createPresenter() {
        return new FragmentDPresenter();
    }

    /**
     * 刷新个人信息
     */
    public void refreshUserInfo() {
        if (mImageView != null) {
            LoaderFactory.getILoader().loadNet(mImageView, UserPreference.getInstance().getsUserHead(), new Options(R.drawable.ic_default_user_head, R.drawable.ic_default_user_head));
            setText(R.id.tv_fragment_d_user, UserPreference.getInstance().getsUserNick());
            // The phone is passed through StringUtils.hideChar with 4 and 7 before it is shown.
            setText(R.id.tv_fragment_d_phone, StringUtils.hideChar(UserPreference.getInstance().getPhone(), 4, 7));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-reads the saved city every time visibility toggles, on hide as well as on show.
        setCurrentCity();
    }

    private void setCurrentCity() {
        String chooseCity = UserPreference.getInstance().getsChooseCity();
        // An empty saved city leaves the label with whatever text it already has.
        if (!StringUtils.isEmpty(chooseCity)) mCity.setText(chooseCity);
    }

    /**
     * The id must belong to a TextView under mRView, or the cast or the call throws.
     */
    public void setText(int id, String str) {
        ((TextView) mRView.findViewById(id)).setText(str);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == SwitchTheCityActivity.SELECT_CITY_REQUEST_CODE) {
            // data is used without a null check, so a RESULT_OK reply to this request is expected
            // to carry an Intent with the selectedCity and selectedCode extras.
            String selectedCity = data.getStringExtra("selectedCity");
            String selectedCode = data.getStringExtra("selectedCode");
            UserPreference.getInstance().setsChooseCity(selectedCity);
            UserPreference.getInstance().setsChooseCityCode(selectedCode);
            //action 刷新页面
            setCurrentCity();
        }
    }
}
