/*
 * Lists document records from the presenter in a RecyclerView and opens the tapped record's page
 * in a web view. initView sets up the title bar, the adapter and its empty view, then requests the
 * data; responseDocumentRecordResult replaces the adapter data on success.
 */
package com.dalmetro.user.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dalmetro.user.libdev.base.BaseMvpFastActivity;
import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.ui.widget.TitleImageMaxViewBar;
import com.dalmetro.user.mvp.contract.IDocumentRecordContract;
import com.dalmetro.user.mvp.presenter.DocumentRecordPresenter;
import com.dalmetro.user.network.bean.HealthRecordBean;
import com.dalmetro.user.router.AppRouter;
import com.dalmetro.user.ui.adapter.NewCreateDocumentTypeAdapter;
import com.rendanix.user.R;

import java.util.ArrayList;
import java.util.List;

public class NewDocumentRecordActivity
        extends BaseMvpFastActivity<IDocumentRecordContract.View, DocumentRecordPresenter> implements IDocumentRecordContract.View {

    private NewCreateDocumentTypeAdapter mTypeAdapter;

    @Override
    protected int setContentView() {
        return R.layout.activity_document_record;
    }

    @Override
    protected void initView() {
        final TitleImageMaxViewBar titleBar = findViewById(R.id.tv_max_v_bar_record);
        titleBar.setTitle("档案记录");
        titleBar.setTitleColor("#333333");
        titleBar.setOnBackClick((view) -> finish());
        final RecyclerView recyclerView = findViewById(R.id.rv_document_record);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with an empty list, so the empty view set below shows until data arrives.
        mTypeAdapter = new NewCreateDocumentTypeAdapter(new ArrayList<>());
        recyclerView.setAdapter(mTypeAdapter);
        mTypeAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.include_empty_view,
                (ViewGroup) recyclerView.getParent(), false));
        showLoading();
        mPresenter.requestDocumentRecord();

        // The link is HOST_URL with the item's document_url appended directly, with no separator
        // added.
        mTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
            final HealthRecordBean.DataBean dataBean = (HealthRecordBean.DataBean) adapter.getData().get(position);
            final String url = OpenApiUserUrls.HOST_URL + dataBean.document_url;
            AppRouter.openWebView(url, getBaseActivity());
        });
    }


    @Override
    protected DocumentRecordPresenter createPresenter() {
        return new DocumentRecordPresenter();
    }

    @Override
    public void responseDocumentRecordResult(boolean isSuccess, List<HealthRecordBean.DataBean> bean) {
        // On failure the loading indicator is hidden and the previous list, possibly empty, stays.
        hideLoading();
        if (isSuccess) {
            mTypeAdapter.setNewData(bean);
        }
    }

}
