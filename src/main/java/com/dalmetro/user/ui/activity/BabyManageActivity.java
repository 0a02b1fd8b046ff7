/*
 * Lists the current user's family members and lets each be switched in or out of baby management.
 * The header shows the avatar, nickname and real-name state from UserPreference. The presenter
 * loads the list through requestBabyManage, and each toggle calls requestAddBabyManage with 1 or
 * 0. Every toggle response triggers a fresh list load. A successful toggle sets a flag that makes
 * onDestroy broadcast user and baby update events over EventBus.
 */
package com.dalmetro.user.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmetro.user.libdev.base.BaseMvpFastActivity;
import com.dalmetro.user.libdev.bean.MessageEventUpdate;
import com.dalmetro.user.libdev.constant.ENVs;
import com.dalmetro.user.libdev.network.bean.BabyManageListBean;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.ui.widget.TitleImageMaxViewBar;
import com.dalmetro.user.mvp.contract.IBabyManageContract;
import com.dalmetro.user.mvp.presenter.BabyManagePresenter;
import com.dalmetro.user.ui.adapter.BabyBabyMultipleAdapter;
import com.dalmetro.user.ui.widget.PopupBabyIdCardInput;
import com.core.libcommon.utils.loader.LoaderFactory;
import com.core.libcommon.utils.loader.Options;
import com.rendanix.user.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 宝宝管理
 */
public class BabyManageActivity extends BaseMvpFastActivity<IBabyManageContract.View, BabyManagePresenter> implements IBabyManageContract.View {


    private RecyclerView mRvBabyManage;
    /**
     * Holds the member rows. Its sIsSelected map, keyed by list position, is updated before each
     * toggle request is sent.
     */
    BabyBabyMultipleAdapter mBabyBabyMultipleAdapter;
    private Animation mAnimation;
    private ImageView mIvShowParent;
    /**
     * Becomes true after any successful toggle and stays true. onDestroy reads it to decide
     * whether other screens must be told to reload.
     */
    private boolean mIsUpdated = false;

    @Override
    protected void initView() {
        TitleImageMaxViewBar titleImageMaxViewBar = findViewById(R.id.tv_baby_manage_title);
        titleImageMaxViewBar.setTitle("宝宝管理");
        titleImageMaxViewBar.setTitleColor("#333333");
        titleImageMaxViewBar.setOnBackClick(v -> {
            finish();
        });

        ImageView mIvBabyUserManage = findViewById(R.id.iv_baby_user_manage);
        // Loads the avatar URL from UserPreference and uses ic_default_user_head as both the
        // placeholder and the error image.
        LoaderFactory.getILoader()
                .loadNet(mIvBabyUserManage
                        , UserPreference.getInstance().getsUserHead()
                        , new Options(R.drawable.ic_default_user_head, R.drawable.ic_default_user_head));

        TextView mTvBabyManageUserName = findViewById(R.id.tv_baby_manage_user_name);
        mTvBabyManageUserName.setText(UserPreference.getInstance().getsUserNick());


        mRvBabyManage = findViewById(R.id.rv_baby_manage_list);
        mBabyBabyMultipleAdapter = new BabyBabyMultipleAdapter(new ArrayList<>());
        mRvBabyManage.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvBabyManage.setAdapter(mBabyBabyMultipleAdapter);

        mBabyBabyMultipleAdapter.setOnItemClickListener((adapter, view, position) -> {

            // The clicked row's model is read from the adapter's current data at the clicked
            // position.
            BabyManageListBean.DataBean bean = (BabyManageListBean.DataBean) adapter.getData().get(position);
            // A member whose is_babymanagement is not 1 must first supply ID-card details. The
            // chain is a confirm dialog, then a PopupBabyIdCardInput, and the add request (value
            // 1) is sent only from that popup's success callback.
            if (bean.is_babymanagement != 1) {

                //需要补充实名认证的
                new XPopup.Builder(getContext())
                        .asConfirm("提示", "[ " + bean.name + " ]宝宝需要您补充身份证信息,才能获取档案报告,是否补充?"
                                , () -> {

                                    PopupBabyIdCardInput mPopupBabyIdCardInput = new PopupBabyIdCardInput(getContext(), String.valueOf(bean.basic_persinfo_id), bean.name);
                                    new XPopup.Builder(getContext()).asCustom(mPopupBabyIdCardInput).show();
                                    mPopupBabyIdCardInput.setCallBack(new PopupBabyIdCardInput.CallBack() {
                                        @Override
                                        public void success() {

                                            // Marks the row selected in the adapter, then sends
                                            // the add request. The resulting list reload replaces
                                            // the rows.
                                            mBabyBabyMultipleAdapter.sIsSelected.put(position, true);
                                            mPresenter.requestAddBabyManage(String.valueOf(bean.basic_persinfo_id), 1);
                                        }

                                        @Override
                                        public void failure() {
                                        }
                                    });

                                }, () -> {
                            //取消使用了的
                            if (bean.is_babymanagement == 1) {
                                showLoading();
                                mBabyBabyMultipleAdapter.sIsSelected.put(position, false);
                                mPresenter.requestAddBabyManage(String.valueOf(bean.basic_persinfo_id), 0);
                            }
                        })
                        .show();

            } else {
                // For an already managed member (is_babymanagement == 1), confirming the dialog
                // shows the loading indicator, marks the row unselected and sends 0 to remove the
                // member from management.
                new XPopup.Builder(getContext())
                        .asConfirm("提示", "取消则会在,[我的档案]、[近期档案]不再显示该家庭成员"
                                , new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {

                                        showLoading();
                                        if (bean.is_babymanagement != 1) {
                                            mBabyBabyMultipleAdapter.sIsSelected.put(position, true);
                                            mPresenter.requestAddBabyManage(String.valueOf(bean.basic_persinfo_id), 1);
                                        } else {
                                            mBabyBabyMultipleAdapter.sIsSelected.put(position, false);
                                            mPresenter.requestAddBabyManage(String.valueOf(bean.basic_persinfo_id), 0);
                                        }
                                    }
                                }).show();
            }
        });


        TextView mTvIsRealName = findViewById(R.id.tv_is_real_name);
        mTvIsRealName.setText(UserPreference.getInstance().getRealNameState());
        // The rotation animation on the refresh icon runs from a tap on the refresh area until the
        // next list response arrives.
        mAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotate_refresh);
        LinearLayout mLlRefreshParentClick = findViewById(R.id.ll_refresh_parent_click);
        mIvShowParent = findViewById(R.id.iv_refresh_parent_show);
        mLlRefreshParentClick.setOnClickListener(v -> {
            startRefresh();
        });

        // The first list load happens as soon as the views are wired.
        showLoading();
        mPresenter.requestBabyManage();

    }


    @Override
    protected BabyManagePresenter createPresenter() {
        return new BabyManagePresenter();
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_baby_manage;
    }

    /**
     * Called for every list load, whether it came from the initial request, the refresh area or a
     * toggle. It always stops the refresh animation and the loading indicator. On failure the
     * previous rows stay. An empty view is inflated and attached after each response, and the
     * adapter shows it when the data is empty.
     */
    @Override
    public void responseBabyManageResult(boolean success, List<BabyManageListBean.DataBean> dataBeans) {

        stopFresh();
        hideLoading();
        if (success) {
            mBabyBabyMultipleAdapter.setNewData(dataBeans);
        }

        mBabyBabyMultipleAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.include_empty_view, (ViewGroup) mRvBabyManage.getParent(), false));
    }

    /**
     * The list is reloaded whether or not the toggle succeeded, so the rows and their states come
     * from the server again. Only success marks the screen as updated.
     */
    @Override
    public void responseAddBabyManageResult(boolean success, String msg) {
        hideLoading();
        if (success){
            mIsUpdated = true;
        }
        mPresenter.requestBabyManage();
    }

    private void stopFresh() {
        mAnimation.reset();
        mIvShowParent.clearAnimation();
    }

    /**
     * reset and clearAnimation come before startAnimation so that repeated taps restart the
     * rotation from the beginning.
     */
    private void startRefresh() {
        mAnimation.reset();
        mIvShowParent.clearAnimation();
        mIvShowParent.startAnimation(mAnimation);
        mPresenter.requestBabyManage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both events are posted only when at least one toggle succeeded while the screen was
        // open.
        if (mIsUpdated){
            EventBus.getDefault().post(new MessageEventUpdate(ENVs.EVEN_USER_UPDATE));
            EventBus.getDefault().post(new MessageEventUpdate(ENVs.EVEN_BABY_UPDATE));
        }
    }
}
