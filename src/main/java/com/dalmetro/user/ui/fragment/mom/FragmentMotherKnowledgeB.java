/*
 * Shows two short knowledge lists and three record buttons. loadData requests the same knowledge
 * endpoint twice: classify 39 fills the policy list and classify 40 fills the health-education
 * list, each limited to two items from page 1. Both callbacks write the adapters and "more" URLs
 * that initView set up, so initView must run before any response arrives. Each list has a footer
 * that opens its stored "more" URL and item clicks that open the item's detail URL in a web view.
 * Every button first checks approval, and the maternal-record button fetches the recorded times
 * before opening its screen.
 */
package com.dalmetro.user.ui.fragment.mom;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.dalmetro.user.libdev.base.BaseFastFragment;
import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.dalmetro.user.network.bean.GetTimeBean;
import com.dalmetro.user.network.bean.MotherKnowledgeABean;
import com.dalmetro.user.router.AppRouter;
import com.dalmetro.user.ui.activity.NewMaternalRecordActivity;
import com.dalmetro.user.ui.activity.NewMomSituationActivity;
import com.dalmetro.user.ui.activity.PostpartumRecordActivity;
import com.dalmetro.user.ui.adapter.IndexVpKnowledgeAdapter;
import com.dalmetro.user.ui.adapter.PolicyAdapter;
import com.dalmetro.user.ui.widget.AppDialog;
import com.core.libcommon.ui.widget.LoadingDialog;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.cache.CacheMode;
import com.core.opsrc.okgo.model.Response;
import com.rendanix.user.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * @description: 宝妈知识列表
 */
public class FragmentMotherKnowledgeB extends BaseFastFragment {

    /**
     * Adapter for the classify 39 list, created in preferentialPolicy; the classify 39 callbacks
     * call setNewData on it, which needs initView to have run first.
     */
    private PolicyAdapter mPolicyAdapter;
    /**
     * "More" link for the policy list, written by the classify 39 callbacks and read when the
     * footer is clicked; it stays null until a response carries a non-null more object.
     */
    private String mPolicyMoreUrl;
    private IndexVpKnowledgeAdapter mIndexVpKnowledgeAdapter;
    /**
     * "More" link for the education list, written by the classify 40 callbacks; a response whose
     * more is null leaves the previous value in place.
     */
    private String mEducationMoreUrl;

    @Override
    public int setContentView() {
        return R.layout.fragment_mother_knowledge_b;
    }

    /**
     * Returns right after the base call when needLoad is false, so neither request is sent in that
     * case.
     */
    @Override
    public void loadData(boolean needLoad) {
        super.loadData(needLoad);
        if (!needLoad) return;
        // Each request has its own cache key (the endpoint URL plus the classify id), so the two
        // lists never read each other's cache. FIRST_CACHE_THEN_REQUEST delivers any cached copy
        // first, then the network result replaces it.
        OKGO.<BaseDataBean<MotherKnowledgeABean>>post(OpenApiUserUrls.API_KNOWLEDGE_CIRCLE)
                .params("classifyid", "39")
                .params("pageindex", "1")
                .cacheKey(OpenApiUserUrls.API_KNOWLEDGE_CIRCLE + "39")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("pagesize", "2")
                .execute(new JsonCallback<BaseDataBean<MotherKnowledgeABean>>() {

                    @Override
                    public void onSuccess(Response<BaseDataBean<MotherKnowledgeABean>> response) {
                        // When more is null the field keeps its earlier value, so the footer can
                        // still open the last known link.
                        if (response.body().data.more != null)
                            mPolicyMoreUrl = response.body().data.more.moreto_url;
                        List<MotherKnowledgeABean.PolicylistBean> policylist = response.body().data.policylist;
                        mPolicyAdapter.setNewData(policylist);
                        // Hides the skeleton shown over the policy list. A cache hit followed by a
                        // network success runs this twice.
                        hindLoadSkeletonRv();
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseDataBean<MotherKnowledgeABean>> response) {
                        super.onCacheSuccess(response);
                        // Sends cached data through the same handler, so a cached page fills the
                        // adapter and hides the skeleton just as fresh data does.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<BaseDataBean<MotherKnowledgeABean>> response) {
                        super.onError(response);
                        // Hides the skeleton on failure too, so the list does not stay in its
                        // loading state.
                        hindLoadSkeletonRv();
                    }
                });
        // The classify 40 request fills the education list and, unlike the classify 39 request,
        // does not touch the skeleton.
        OKGO.<BaseDataBean<MotherKnowledgeABean>>post(OpenApiUserUrls.API_KNOWLEDGE_CIRCLE)
                .params("classifyid", "40")
                .params("pageindex", "1")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("pagesize", "2")
                .cacheKey(OpenApiUserUrls.API_KNOWLEDGE_CIRCLE + "40")
                .execute(new JsonCallback<BaseDataBean<MotherKnowledgeABean>>() {
                    @Override
                    public void onSuccess(Response<BaseDataBean<MotherKnowledgeABean>> response) {
                        List<MotherKnowledgeABean.PolicylistBean> policylist;
                        MotherKnowledgeABean bean = response.body().data;
                        if (bean.more != null) {
                            mEducationMoreUrl = bean.more.moreto_url;
                        }
                        policylist = response.body().data.policylist;

                        // setNewData replaces the list, so the network result overwrites the
                        // cached items shown just before.
                        mIndexVpKnowledgeAdapter.setNewData(policylist);
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseDataBean<MotherKnowledgeABean>> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<BaseDataBean<MotherKnowledgeABean>> response) {
                        super.onError(response);
                    }
                });
    }

    public void getSelectDay() {
        OKGO.<GetTimeBean>post(OpenApiUserUrls.API_GET_SELF_RECORDING_TIME)
                .execute(new JsonCallback<GetTimeBean>() {
                    @Override
                    public void onSuccess(Response<GetTimeBean> response) {
                        List<GetTimeBean.DataBean> mData = response.body().data;
                    }

                    @Override
                    public void onError(Response<GetTimeBean> response) {
                        super.onError(response);
                    }
                });
    }

    @Override
    public void initView(View view) {
        // Both adapters must exist before loadData's callbacks call setNewData on them.
        preferentialPolicy(view);
        healthEducation(view);
        initButton(view);
    }

    /**
     * Every button first calls isApprove and returns without navigating when it is false.
     */
    private void initButton(View view) {
        view.findViewById(R.id.ll_new_mom_situation).setOnClickListener(v -> {
            if (!AppDialog.getInstance(getBaseActivity()).isApprove())
                return;
            startActivityEx(NewMomSituationActivity.class);
        });
        view.findViewById(R.id.ll_maternal_record).setOnClickListener(v -> {
            if (!AppDialog.getInstance(getBaseActivity()).isApprove())
                return;
            // The loading dialog opens here and is closed in both the success and error callbacks
            // below, so it never outlives the request.
            LoadingDialog.getInstance().show(getBaseActivity());
            // Emits one item on an io thread and delivers it on the main thread, where the time
            // request is started.
            Observable
                    .create(subscriber -> {
                        subscriber.onNext("@");
                        subscriber.onCompleted();
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            OKGO.<GetTimeBean>post(OpenApiUserUrls.API_GET_SELF_RECORDING_TIME)
                                    .execute(new JsonCallback<GetTimeBean>() {
                                        @Override
                                        public void onSuccess(Response<GetTimeBean> response) {
                                            List<GetTimeBean.DataBean> mData = response.body().data;
                                            Bundle bundle = new Bundle();
                                            // The cast requires the runtime list to implement
                                            // Serializable; the list travels under the key
                                            // "mData".
                                            bundle.putSerializable("mData", (Serializable) mData);
                                            startActivityEx(NewMaternalRecordActivity.class, bundle);
                                            LoadingDialog.getInstance().close();
                                        }

                                        @Override
                                        public void onError(Response<GetTimeBean> response) {
                                            super.onError(response);
                                            // On failure the record screen still opens, but with
                                            // no bundle.
                                            startActivityEx(NewMaternalRecordActivity.class);
                                            LoadingDialog.getInstance().close();
                                        }
                                    });
                        }
                    });

        });
        view.findViewById(R.id.ll_postpartum_record).setOnClickListener(v -> {
            if (!AppDialog.getInstance(getBaseActivity()).isApprove())
                return;
            startActivityEx(PostpartumRecordActivity.class);
        });
    }

    private void healthEducation(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.rv_jk_jy);
        mIndexVpKnowledgeAdapter = new IndexVpKnowledgeAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The footer is inflated with no parent and added below the items; its click reads
        // mEducationMoreUrl at click time, so it uses the latest value from the classify 40
        // callbacks.
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.item_load_more, null);
        footerView.setOnClickListener(v -> {
            AppRouter.openWebView(OpenApiUserUrls.getWebDecoder(mEducationMoreUrl), getBaseActivity());
        });
        mIndexVpKnowledgeAdapter.addFooterView(footerView);
        recyclerView.setAdapter(mIndexVpKnowledgeAdapter);
        mIndexVpKnowledgeAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // Looks up the clicked item in the adapter's data, then decodes its detail URL with
            // decodeUrl and opens it with both flags set to "false".
            MotherKnowledgeABean.PolicylistBean item = (MotherKnowledgeABean.PolicylistBean) adapter.getData().get(position);
            String detailed_url = item.detailed_url;
            AppRouter.openWebView(OpenApiUserUrls.decodeUrl(detailed_url), getBaseActivity(), "false", "false");
        });
    }

    /**
     * Builds the policy list the same way as healthEducation, with its own footer that uses
     * mPolicyMoreUrl.
     */
    private void preferentialPolicy(View view) {
        mPolicyAdapter = new PolicyAdapter(new ArrayList<>());
        RecyclerView recyclerView = view.findViewById(R.id.rv_policy_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.item_load_more, null);
        footerView.setOnClickListener(v -> {
            AppRouter.openWebView(OpenApiUserUrls.getWebDecoder(mPolicyMoreUrl), getBaseActivity());
        });
        mPolicyAdapter.addFooterView(footerView);
        recyclerView.setAdapter(mPolicyAdapter);
        mPolicyAdapter.setOnItemClickListener((adapter, view1, position) -> {
            MotherKnowledgeABean.PolicylistBean item = (MotherKnowledgeABean.PolicylistBean) adapter.getData().get(position);
            String detailed_url = item.detailed_url;
            AppRouter.openWebView(OpenApiUserUrls.decodeUrl(detailed_url), getBaseActivity(), "false", "false");
        });
        // Shown at index 0 over the policy list; the classify 39 callbacks hide it.
        showLoadSkeletonRv(recyclerView, mPolicyAdapter, 0);
    }
}
