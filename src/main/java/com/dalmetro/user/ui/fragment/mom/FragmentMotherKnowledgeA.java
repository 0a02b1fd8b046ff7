/*
 * Fills two short lists on one tab: preferential policies from classify id 25 and health education
 * from classify id 26, each fed by a POST to API_KNOWLEDGE_CIRCLE for page 1 with page size 2.
 * initView builds both lists empty, each with a "more" footer and item clicks that open the item's
 * decoded detail URL in a web view. loadData repeats both requests every time the fragment becomes
 * visible. Each request uses FIRST_CACHE_THEN_REQUEST, and its onCacheSuccess forwards to
 * onSuccess, so a list can be filled from cache and then again from the network. A loading
 * skeleton is shown on the policy list at setup and is hidden only by the education request's
 * callbacks.
 */
package com.dalmetro.user.ui.fragment.mom;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.dalmetro.user.libdev.base.BaseFastFragment;
import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.dalmetro.user.network.bean.MotherKnowledgeABean;
import com.dalmetro.user.router.AppRouter;
import com.dalmetro.user.ui.adapter.IndexVpKnowledgeAdapter;
import com.dalmetro.user.ui.adapter.PolicyAdapter;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.cache.CacheMode;
import com.core.opsrc.okgo.model.Response;
import com.rendanix.user.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentMotherKnowledgeA extends BaseFastFragment {

    /**
     * Both adapters start with empty lists, and the request callbacks replace their contents
     * through setNewData.
     */
    private IndexVpKnowledgeAdapter mIndexVpKnowledgeAdapter;
    private PolicyAdapter mPolicyAdapter;
    /**
     * Stays null until a response carries a non-null more block, and keeps its last value when a
     * later response has none.
     */
    private String mPolicyMoreUrl;
    private String mEducationMoreUrl;

    @Override
    public void initView(View view) {
        // The policy list is built first because it is the one that shows the skeleton.
        preferentialPolicy(view);
        healthEducation(view);
    }

    @Override
    public void loadData(boolean isVisible) {
        // The super call runs first, then both requests are sent on each transition to visible and
        // never on a transition to hidden.
        super.loadData(isVisible);
        if (isVisible) {
            requestNetwork();
        }
    }

    /**
     * 首页健康教育
     */
    private void healthEducation(View view) {
        RecyclerView rv_jk_jy = view.findViewById(R.id.rv_jk_jy);
        // Nested scrolling is turned off so the list scrolls with its outer container instead of
        // on its own.
        rv_jk_jy.setNestedScrollingEnabled(false);
        mIndexVpKnowledgeAdapter = new IndexVpKnowledgeAdapter(new ArrayList<>());
        rv_jk_jy.setLayoutManager(new LinearLayoutManager(getContext()));
        //更多处理
        View loadMore = LayoutInflater.from(getContext()).inflate(R.layout.item_load_more, null);
        // mEducationMoreUrl is read at click time, so a click before any education response passes
        // null to getWebDecoder.
        loadMore.setOnClickListener(v -> AppRouter.openWebView(OpenApiUserUrls.getWebDecoder(mEducationMoreUrl), getBaseActivity()));
        mIndexVpKnowledgeAdapter.addFooterView(loadMore);
        rv_jk_jy.setAdapter(mIndexVpKnowledgeAdapter);
        mIndexVpKnowledgeAdapter.setOnItemClickListener((adapter, view1, position) -> {
            MotherKnowledgeABean.PolicylistBean mData = (MotherKnowledgeABean.PolicylistBean) adapter.getData().get(position);
            AppRouter.openWebView(OpenApiUserUrls.decodeUrl(mData.detailed_url), getBaseActivity(), "false", "false");
        });
    }

    /**
     * 优惠政策
     */
    private void preferentialPolicy(View view) {
        mPolicyAdapter = new PolicyAdapter(new ArrayList<>());
        RecyclerView rv_policy_list = view.findViewById(R.id.rv_policy_list);
        rv_policy_list.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_policy_list.setNestedScrollingEnabled(false);
        View loadMore = LayoutInflater.from(getContext()).inflate(R.layout.item_load_more, null);
        // This footer reads mPolicyMoreUrl at click time, so it uses whatever the latest policy
        // response set.
        loadMore.setOnClickListener(v -> AppRouter.openWebView(OpenApiUserUrls.getWebDecoder(mPolicyMoreUrl), getBaseActivity()));
        mPolicyAdapter.addFooterView(loadMore);
        rv_policy_list.setAdapter(mPolicyAdapter);
        mPolicyAdapter.setOnItemClickListener((adapter, view1, position) -> {
            MotherKnowledgeABean.PolicylistBean mData = (MotherKnowledgeABean.PolicylistBean) adapter.getData().get(position);
            AppRouter.openWebView(OpenApiUserUrls.decodeUrl(mData.detailed_url), getBaseActivity(), "false", "false");
        });
        //显示骨架屏
        showLoadSkeletonRv(rv_policy_list, mPolicyAdapter, 0);
    }

    /**
     * 网络请求
     */
    private void requestNetwork() {
        //惠民政策
        OKGO.<BaseDataBean<MotherKnowledgeABean>>post(OpenApiUserUrls.API_KNOWLEDGE_CIRCLE).params("classifyid", "25")
                .params("pageindex", "1")
                .cacheKey(OpenApiUserUrls.API_KNOWLEDGE_CIRCLE + "25")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).params("pagesize", "2").execute(new JsonCallback<BaseDataBean<MotherKnowledgeABean>>() {
            @Override
            public void onSuccess(Response<BaseDataBean<MotherKnowledgeABean>> response) {
                MotherKnowledgeABean data = response.body().data;
                // The more block is optional, so the footer URL is updated only when the server
                // sends one.
                if (null != data.more) {
                    mPolicyMoreUrl = data.more.moreto_url;
                }
                List<MotherKnowledgeABean.PolicylistBean> mData = data.policylist;
                // setNewData replaces the whole list, so a cached result followed by the network
                // result does not duplicate rows.
                mPolicyAdapter.setNewData(mData);
            }

            @Override
            public void onCacheSuccess(Response<BaseDataBean<MotherKnowledgeABean>> response) {
                super.onCacheSuccess(response);
                // Cached replies take the same path as live ones, updating the footer URL and the
                // list.
                onSuccess(response);
            }

            @Override
            public void onError(Response<BaseDataBean<MotherKnowledgeABean>> response) {
                // A policy error only reaches the base callback, so the list keeps whatever it
                // showed before, including the cached rows.
                super.onError(response);
            }
        });
        //健康教育
        OKGO.<BaseDataBean<MotherKnowledgeABean>>post(OpenApiUserUrls.API_KNOWLEDGE_CIRCLE)
                .params("classifyid", "26")
                .params("pageindex", "1")
                .cacheKey(OpenApiUserUrls.API_KNOWLEDGE_CIRCLE + "26")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("pagesize", "2")
                .execute(new JsonCallback<BaseDataBean<MotherKnowledgeABean>>() {
                    @Override
                    public void onSuccess(Response<BaseDataBean<MotherKnowledgeABean>> response) {
                        MotherKnowledgeABean data = response.body().data;
                        if (null != data.more) {
                            mEducationMoreUrl = data.more.moreto_url;
                        }
                        List<MotherKnowledgeABean.PolicylistBean> mData = data.policylist;
                        mIndexVpKnowledgeAdapter.setNewData(mData);
                        // Hiding here removes the policy list's skeleton once education data
                        // arrives, whether from cache or network.
                        hindLoadSkeletonRv();
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseDataBean<MotherKnowledgeABean>> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<BaseDataBean<MotherKnowledgeABean>> response) {
                        super.onError(response);
                        // Also hidden on error so a failed education request does not leave the
                        // skeleton showing indefinitely.
                        hindLoadSkeletonRv();
                    }
                });
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_mother_knowledge_a;
    }
}
