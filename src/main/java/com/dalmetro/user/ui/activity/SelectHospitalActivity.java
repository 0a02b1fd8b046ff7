/*
 * Lists the hospitals the user can pick and sends the chosen one to the presenter. The title reads
 * as switching hospitals when the intent carries a hospitalName and as a local list otherwise. A
 * loading skeleton covers the list until the presenter returns the hospital list. Picking a
 * hospital shows loading and sends its hospitalPid. A successful switch posts a user-update event
 * on EventBus so other screens can refresh, and then closes this one.
 */
package com.dalmetro.user.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalmetro.user.libdev.base.BaseMvpFastActivity;
import com.dalmetro.user.libdev.bean.MessageEventUpdate;
import com.dalmetro.user.libdev.constant.ENVs;
import com.dalmetro.user.mvp.contract.ISelectHospitalContract;
import com.dalmetro.user.mvp.presenter.SelectHospitalPresenter;
import com.dalmetro.user.network.bean.HospitalListBean;
import com.dalmetro.user.opsrc.base.BaseQuickAdapter;
import com.dalmetro.user.ui.adapter.SelectHospitalAdapter;
import com.dalmetro.user.ui.widget.TitleImageViewBar;
import com.core.libcommon.utils.StringUtils;
import com.core.libcommon.utils.ToastUtils;
import com.rendanix.user.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectHospitalActivity extends BaseMvpFastActivity<ISelectHospitalContract.View, SelectHospitalPresenter> implements ISelectHospitalContract.View {

    private SelectHospitalAdapter mSelectHospitalAdapter;
    private RecyclerView mRvSelectHospitalList;

    @Override
    protected void initView() {
        String hospitalName = getIntent().getStringExtra("hospitalName");

        TitleImageViewBar tvSwitchHospitalTitleParent = findViewById(R.id.tv_switch_hospital_title_parent);
        tvSwitchHospitalTitleParent.setTitleImageView(R.drawable.ic_title_top_bg);

        // A non-empty hospitalName extra means a hospital is already chosen, so the title says
        // switch hospital instead of local hospitals.
        if(!StringUtils.isEmpty(hospitalName)){
            tvSwitchHospitalTitleParent.setTitle("切换医院");
        }else {
            tvSwitchHospitalTitleParent.setTitle("本市医院");
        }
        tvSwitchHospitalTitleParent.setTitleColor("#333333");
        tvSwitchHospitalTitleParent.setOnBackClick(v -> finish());

        mRvSelectHospitalList = findViewById(R.id.rv_select_hospital_list);
        mSelectHospitalAdapter = new SelectHospitalAdapter(new ArrayList<>());
        mRvSelectHospitalList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvSelectHospitalList.setAdapter(mSelectHospitalAdapter);

        // Clicks read the item from the adapter's current data by position and send only its
        // hospitalPid to the presenter.
        mSelectHospitalAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position)->{
            showLoading();
            HospitalListBean.DataBean item = (HospitalListBean.DataBean) adapter.getData().get(position);
            mPresenter.requestSelectHospital(item.hospitalPid);

        });
        // The skeleton stands in for the list until responseHospitalListResult calls
        // hindLoadSkeleton.
        showLoadSkeleton(mRvSelectHospitalList,mSelectHospitalAdapter,0);

        // Requested last, after the adapter and skeleton are in place, so the response always has
        // a list to fill.
        mPresenter.requestHospitalList();
    }

    @Override
    protected SelectHospitalPresenter createPresenter() {
        return new SelectHospitalPresenter();
    }

    @Override
    public void responseHospitalListResult(boolean isSuccess, List<HospitalListBean.DataBean> list) {
        hindLoadSkeleton();
        // The empty view is attached after every list response, so a failed load leaves the empty
        // placeholder showing over the list.
        mSelectHospitalAdapter.setEmptyView(LayoutInflater.from(getBaseActivity()).inflate(R.layout.include_empty_view, (ViewGroup) mRvSelectHospitalList.getParent(), false));
        if (isSuccess){
            mSelectHospitalAdapter.setNewData(list);

        }

    }

    @Override
    public void responseSelectHospitalListResult(boolean isSuccess, String data) {
        hideLoading();
        // On failure only loading is hidden; the list stays so another hospital can be tapped.
        if (isSuccess){
            ToastUtils.showCenterToast(data);
            // The update event tells listeners that the user's hospital changed before this screen
            // closes.
            EventBus.getDefault().post(new MessageEventUpdate(ENVs.EVEN_USER_UPDATE));
            finish();
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_select_hospital;
    }
}
