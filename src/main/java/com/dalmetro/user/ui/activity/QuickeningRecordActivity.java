/*
 * Shows a history list fetched by the presenter for the value passed in the "week" intent extra.
 * initView attaches an empty adapter, starts the request under a loading indicator and sets an
 * empty view. responseQuickeningRecordResult later replaces the list contents in one step.
 */
package com.dalmetro.user.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dalmetro.user.libdev.base.BaseMvpFastActivity;
import com.dalmetro.user.libdev.ui.widget.TitleImageMaxViewBar;
import com.dalmetro.user.mvp.contract.IQuickeningRecordContract;
import com.dalmetro.user.mvp.presenter.QuickeningRecordPresenter;
import com.dalmetro.user.network.bean.HistoryBean;
import com.dalmetro.user.ui.adapter.QuickeningRecordAdapter;
import com.rendanix.user.R;

import java.util.ArrayList;
import java.util.List;

public class QuickeningRecordActivity extends BaseMvpFastActivity<IQuickeningRecordContract.View, QuickeningRecordPresenter>
        implements IQuickeningRecordContract.View {

    private QuickeningRecordAdapter quickeningRecordAdapter;

    @Override
    protected QuickeningRecordPresenter createPresenter() {
        return new QuickeningRecordPresenter();
    }

    @Override
    protected void initView() {
        super.initView();

        TitleImageMaxViewBar quickeningRecordTitle = findViewById(R.id.tv_baby_fa_yu_ico);
        quickeningRecordTitle.setTitle("历史记录");
        quickeningRecordTitle.setTitleColor("#333333");

        quickeningRecordTitle.setOnBackClick((v) -> finish());


        // The extra is passed on as it is; if it is absent this is null and the presenter receives
        // null.
        String estimatedDueDate = getIntent().getStringExtra("week");

        RecyclerView quickeningRecordRV = findViewById(R.id.rv_quickening_record_view);
        // Starting with an empty list lets the RecyclerView be attached before any data arrives.
        quickeningRecordAdapter = new QuickeningRecordAdapter(new ArrayList<>());

        quickeningRecordRV.setLayoutManager(new LinearLayoutManager(getContext()));
        quickeningRecordRV.setAdapter(quickeningRecordAdapter);

        showLoading();
        mPresenter.requestQuickeningRecord(estimatedDueDate);

        // The empty view is inflated against the RecyclerView's parent for its layout params
        // without being attached, then handed to the adapter for the no-data state.
        View emptyView = getLayoutInflater().inflate(R.layout.include_empty_view, (ViewGroup) quickeningRecordRV.getParent(), false);
        quickeningRecordAdapter.setEmptyView(emptyView);
    }

    @Override
    public void responseQuickeningRecordResult(boolean isSuccess, List<HistoryBean.DataBean> dataBeanList) {
        // On failure the indicator is still hidden and the list keeps whatever it already shows.
        hideLoading();
        if (isSuccess) {
            quickeningRecordAdapter.setNewData(dataBeanList);
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_quickening_record;
    }
}
