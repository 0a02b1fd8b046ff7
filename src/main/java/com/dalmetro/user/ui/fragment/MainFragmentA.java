/*
 * Drives the home screen: a pull-to-refresh list filled by IndexPresenter through
 * onResponseIndexResult, an ad footer loaded by its own POST request, a city label read from
 * UserPreference, and two message badges driven by counts in DynamicValue. Child clicks inside
 * list cards open the state, baby and hospital screens, and each click first passes AppDialog's
 * approval check. Three static callback fields are set through static setters and are shared by
 * all instances; sStartCallBack is installed only after a successful load, one second after the
 * data is set. initView must run before loadData or onResponseIndexResult, because both use the
 * views and the adapter it creates.
 */
package com.dalmetro.user.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmetro.user.bean.IndexMultipleItemBean;
import com.dalmetro.user.constant.DynamicValue;
import com.dalmetro.user.libdev.base.BaseMvpFastFragment;
import com.dalmetro.user.libdev.bean.MessageEventUpdate;
import com.dalmetro.user.libdev.constant.ENVs;
import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.dalmetro.user.mvp.contract.IIndexContract;
import com.dalmetro.user.mvp.presenter.IndexPresenter;
import com.dalmetro.user.network.bean.ADbean;
import com.dalmetro.user.router.AppRouter;
import com.dalmetro.user.ui.activity.AppMessageMainActivity;
import com.dalmetro.user.ui.activity.BabyManageActivity;
import com.dalmetro.user.ui.activity.NewUsersSelectStateActivity;
import com.dalmetro.user.ui.activity.SelectHospitalActivity;
import com.dalmetro.user.ui.activity.SwitchTheCityActivity;
import com.dalmetro.user.ui.adapter.IndexAdapter;
import com.dalmetro.user.ui.widget.AppDialog;
import com.core.libcommon.utils.ResUtils;
import com.core.libcommon.utils.StringUtils;
import com.core.libcommon.utils.ToastUtils;
import com.core.libcommon.utils.loader.LoaderFactory;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.model.Response;
import com.rendanix.user.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页
 */
public class MainFragmentA extends BaseMvpFastFragment<IIndexContract.View, IndexPresenter> implements IIndexContract.View {

    /**
     * Created in initIndexAdapter. It holds the home cards and carries the ad layout as its
     * footer.
     */
    IndexAdapter mIndexAdapter;
    private View    mRootV;
    public  TextView mCity;
    private TextView mImMessageRed;
    private TextView mMessageAppRed;
    /**
     * Static and set through setLoadComplete. It is called one second after each successful index
     * response.
     */
    static  loadComplete mLoadComplete;

    private SwipeRefreshLayout mSwipeRefreshLayout;//刷新控件
    LinearLayoutManager linearLayoutManager;
    private RecyclerView                                    mRvView;
    /**
     * Taken from the first card of the last successful response. addBaby reads its size to decide
     * whether previous/next may switch babies.
     */
    private List<IndexMultipleItemBean.CardData.BabyList> mBabyLists;//宝宝列表

    public interface loadComplete {
        /**
         * 数据加载完成
         */
        void loaded();
    }

    public interface BabySwitchCallBack {
        /**
         * 上一个
         */
        void previous();

        /**
         * 下一个
         */
        void onNext();
    }

    /**
     * Receives the baby card's previous/next taps, except when exactly one baby is listed.
     */
    private static BabySwitchCallBack babySwitchCallBack;

    public interface startCallBack {
        void down();

        void up();
    }

    /**
     * Installed by onResponseIndexResult with down/up actions that scroll this instance's layout
     * manager to the last or first position.
     */
    public static startCallBack sStartCallBack;

    @Override
    protected IndexPresenter createPresenter() {
        return new IndexPresenter();
    }

    @Override
    public void initView(View v) {
        mRootV = v;
        // The city header opens the city picker for a result; onActivityResult stores the returned
        // city and code.
        mRootV.findViewById(R.id.rl_index_back_parent).setOnClickListener(v1 -> startActivityForResult(new Intent(getBaseActivity(), SwitchTheCityActivity.class), SwitchTheCityActivity.SELECT_CITY_REQUEST_CODE));
        mImMessageRed = mRootV.findViewById(R.id.tv_fragment_a_message_red);
        mMessageAppRed = mRootV.findViewById(R.id.tv_fragment_app_index_message_red);
        //点击消息
        mRootV.findViewById(R.id.iv_index_bg_parent).setOnClickListener(v12 -> startActivityEx(AppMessageMainActivity.class));
        //扫码点击事件
        mRootV.findViewById(R.id.iv_index_scan_qr).setOnClickListener(v13 -> mPresenter.scanQR());
        // Creates the refresh layout, adapter, footer ad and click handling that loadData and
        // onResponseIndexResult depend on.
        initIndexAdapter();
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter.getKeyWord();
    }

    /**
     * 设置红点
     */
    public void setMessageRed() {
        if (mImMessageRed != null) {
            // Both badges are hidden first, so each branch below only has to show the one it
            // needs.
            mMessageAppRed.setVisibility(View.INVISIBLE);
            mImMessageRed.setVisibility(View.INVISIBLE);
            final int p2PCount = DynamicValue.getP2PMessageCount();
            final int platformCount = DynamicValue.getAppMessageCount();
            // A nonzero p2P count always shows the numeric badge and hides the dot, e.g. p2P 3
            // with platform 5 shows "3". The dot appears only when p2P is 0 and the platform count
            // is nonzero. When both are 0, both badges stay hidden.
            if (platformCount == 0 || p2PCount == 0) {
                if (p2PCount != 0) {
                    mImMessageRed.setText(String.valueOf(p2PCount));
                    mImMessageRed.setVisibility(View.VISIBLE);
                } else if (platformCount != 0) {
                    mMessageAppRed.setVisibility(View.VISIBLE);
                } else {
                    mMessageAppRed.setVisibility(View.INVISIBLE);
                    mImMessageRed.setVisibility(View.INVISIBLE);
                }
            } else {
                mImMessageRed.setText(String.valueOf(p2PCount));
                mImMessageRed.setVisibility(View.VISIBLE);
            }
            // Rebinds the list after the badges change.
            mIndexAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadData(boolean failed) {
        super.loadData(failed);
        if (failed) {
            // After a failed load, skeleton placeholders fill the list; onResponseIndexResult
            // hides them.
            showLoadSkeletonRv(mRvView, mIndexAdapter, 0);
        }
        // Rereads the city from preferences on every load, so a city saved elsewhere also shows up
        // here.
        setCurrentCity();
        //更换颜色
        setMessageRed();
    }

    private void initIndexAdapter() {
        mSwipeRefreshLayout = mRootV.findViewById(R.id.sr_a_pull_refresh);
        //设置旋转的色子
        mSwipeRefreshLayout.setColorSchemeColors(ResUtils.getColor(R.color.left_ball_colors));
        // Pull-to-refresh does not call the presenter here. It posts EVEN_USER_UPDATE, and
        // the spinner stops only when onResponseIndexResult is called.
        mSwipeRefreshLayout.setOnRefreshListener(() -> EventBus.getDefault().post(new MessageEventUpdate(ENVs.EVEN_USER_UPDATE)));
        mRvView = mRootV.findViewById(R.id.rv_main_a_recycle_view);
        // Starts empty; setNewData in onResponseIndexResult replaces its contents.
        mIndexAdapter = new IndexAdapter(new ArrayList<>());
        linearLayoutManager = new LinearLayoutManager(getContext());
        mRvView.setLayoutManager(linearLayoutManager);
        mRvView.setAdapter(mIndexAdapter);
        //广告
        View parent = getLayoutInflater().inflate(R.layout.item_empty_view, (ViewGroup) mRvView.getParent(), false);
        ImageView mIvAdImage = parent.findViewById(R.id.iv_ad_image);
        mIndexAdapter.setFooterView(parent);
        loadAd(mIvAdImage);

        mIndexAdapter.setOnItemChildClickListener((adapter, view, pos) -> {
            // Until AppDialog reports approval, every child click is ignored.
            if (!AppDialog.getInstance(getBaseActivity()).isApprove()){
                return;
            }
            // pos indexes the adapter data, so this is the card that contains the clicked child.
            IndexMultipleItemBean multipleItemBean = (IndexMultipleItemBean) adapter.getData().get(pos);
            if (view.getId() == R.id.ll_change_user_state) {
                String stage = multipleItemBean.mCardData.pregStageName;
                Bundle bundle1 = new Bundle();
                bundle1.putString("currentState", stage);
                // Passes the card's stage name and stage number, with initiative true, to the
                // state-selection screen.
                bundle1.putInt("preg_stage", multipleItemBean.mCardData.preg_stage);
                bundle1.putBoolean("initiative", true);
                startActivityEx(NewUsersSelectStateActivity.class, bundle1);
            }
            if (view.getId() == R.id.iv_pregnancy_previous) {
                // Pregnancy previous/next only show a "no more" toast.
                ToastUtils.showCenterToast("暂无更多");
            }
            if (view.getId() == R.id.iv_pregnancy_next) {
                ToastUtils.showCenterToast("暂无更多");
            }
            if (view.getId() == R.id.ll_baby_previous) {
                // With exactly one baby, previous/next open baby management instead of switching.
                if (addBaby()) {
                    return;
                }
                if (babySwitchCallBack != null) {
                    babySwitchCallBack.previous();
                }

            }
            if (view.getId() == R.id.ll_baby_next) {
                if (addBaby()) {
                    return;
                }
                if (babySwitchCallBack != null) {
                    babySwitchCallBack.onNext();
                }
            }
            //如果为添加宝宝
            if (view.getId() == R.id.ll_baby_not_info_sync || view.getId() == R.id.tv_index_baby_manage_click) {
                startActivityEx(BabyManageActivity.class);
            }

            // Opens hospital selection prefilled with the hospital name from the card's CreateTab.
            if (view.getId() == R.id.tv_recommend_hospital_title || view.getId() == R.id.tv_index_select_hospital) {
                IndexMultipleItemBean.CreateTab createTab = multipleItemBean.mCreateTab;
                Bundle bundle = new Bundle();
                bundle.putString("hospitalName", createTab.hospitalName);
                startActivityEx(SelectHospitalActivity.class, bundle);
            }
        });
    }

    /**
     * 加载广告
     */
    private void loadAd(ImageView mIvAdImage) {
        // Requests ads for region "1"; the callback fills the footer image passed in.
        OKGO.<ADbean>post(OpenApiUserUrls.API_GET_ADVERTISEMENT)
                .params("region", "1")
                .execute(new JsonCallback<ADbean>() {

                    /**
                     * 请求成功时回调
                     */
                    @Override
                    public void onSuccess(Response<ADbean> response) {
                        // Only the first entry of the returned list is used.
                        List<ADbean.DataBean> list = response.body().data;

                        // If the data list is null or empty, the exception from get(0) is caught,
                        // and the footer keeps no image and no click handler.
                        try {
                            LoaderFactory.getILoader().loadNet(mIvAdImage, list.get(0).img_url);
                            // The click reads the first ad's URL at click time and opens it in a
                            // web view, passing two "true" flags.
                            mIvAdImage.setOnClickListener(v ->
                                    AppRouter.openWebView(list.get(0).advertising_url, getBaseActivity(), "true", "true")
                            );
                        } catch (Exception e) {
                        }

                    }

                    /**
                     * 请求异常时回调
                     */
                    @Override
                    public void onError(Response<ADbean> response) {
                        // Errors get only the base callback's handling; the footer stays blank.
                        super.onError(response);
                    }
                });
    }

    /**
     * 添加宝宝
     *
     * @return 是否已跳转到宝宝管理
     */
    private boolean addBaby() {
        // Returns true only for exactly one baby. A null list or any other size returns false, so
        // switching goes ahead.
        if (mBabyLists != null && mBabyLists.size() == 1) {
            startActivityEx(BabyManageActivity.class);
            return true;
        }
        return false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both extras are saved to UserPreference before setCurrentCity reads them back, so later
        // loads show the same city.
        if (resultCode == Activity.RESULT_OK && requestCode == SwitchTheCityActivity.SELECT_CITY_REQUEST_CODE) {

            String selectedCity = data.getStringExtra("selectedCity");
            String selectedCode = data.getStringExtra("selectedCode");
            UserPreference.getInstance().setsChooseCity(selectedCity);
            UserPreference.getInstance().setsChooseCityCode(selectedCode);
            setCurrentCity();
        }
    }

    /*
     * 当前城市
     */
    private void setCurrentCity() {
        // Looks the label up on every call and stores it in the public mCity field.
        mCity = mRootV.findViewById(R.id.tv_index_current_location);

        setCurrentCity(mCity);
    }

    /**
     * 设置城市
     */
    public void setCurrentCity(TextView city) {
        String sChooseCity = UserPreference.getInstance().getsChooseCity();
        // An empty or null saved city leaves the label as it is, and a null view is skipped.
        if (!StringUtils.isEmpty(sChooseCity)) {
            if (city != null) {
                city.setText(sChooseCity);
            }
        }
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_a;
    }


    @Override
    public void onResponseIndexResult(boolean isSuccess, List<IndexMultipleItemBean> multipleItemBeans, List<IndexMultipleItemBean> list2) {
        // The spinner and skeleton are cleared on both success and failure.
        mSwipeRefreshLayout.setRefreshing(false);
        hindLoadSkeletonRv();
        //如果成功
        if (isSuccess) {
            try {
                // If the list is empty or the first card has no card data, the catch keeps the
                // previous mBabyLists.
                mBabyLists =  multipleItemBeans.get(0).mCardData.mBabyLists;
            } catch (Exception e) {

            }

            mIndexAdapter.setNewData(multipleItemBeans);
            // The Handler is bound to the calling thread's looper. After 1000 ms it notifies
            // mLoadComplete and installs the scroll callbacks.
            new Handler().postDelayed(() -> {
                if (mLoadComplete != null) {
                    mLoadComplete.loaded();
                }

                setStartCallBack(new startCallBack() {
                    @Override
                    public void down() {
                        // The last adapter position includes the ad footer, so down scrolls to the
                        // ad.
                        linearLayoutManager.scrollToPosition(mIndexAdapter.getItemCount() - 1);
                    }

                    @Override
                    public void up() {
                        linearLayoutManager.scrollToPosition(0);
                    }
                });
            }, 1000);

        }
    }


    public static void setLoadComplete(MainFragmentA.loadComplete loadComplete) {
        MainFragmentA.mLoadComplete = loadComplete;
    }

    public static void setBabySwitchCallBack(BabySwitchCallBack callBack) {
        babySwitchCallBack = callBack;
    }

    public void rollView() {
        // Scrolls to the last position, which is the footer, just as the installed down callback
        // does.
        linearLayoutManager.scrollToPosition(mIndexAdapter.getItemCount() - 1);
    }

    public static void setStartCallBack(MainFragmentA.startCallBack startCallBack) {
        MainFragmentA.sStartCallBack = startCallBack;
    }
}
