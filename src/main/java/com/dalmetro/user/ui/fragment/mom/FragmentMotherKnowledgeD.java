/*
 * Shows two article lists on one screen, a policy list and a health-education list, both fetched
 * from the same knowledge endpoint under different classifyid values. initView builds each
 * RecyclerView with an adapter, a footer that opens a web page from a stored more URL, and an item
 * click that opens the entry's decoded detailed_url. On refresh, loadData fills both adapters from
 * the cached response first and then from the network. It also stores each response's more link in
 * the field that the matching footer reads when it is clicked.
 */
package com.dalmetro.user.ui.fragment.mom;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.dalmetro.user.libdev.base.BaseMvpFastFragment;
import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.dalmetro.user.mvp.contract.IMotherKnowledgeDContract;
import com.dalmetro.user.mvp.presenter.MotherKnowledgeDPresenter;
import com.dalmetro.user.network.bean.MotherKnowledgeABean;
import com.dalmetro.user.router.AppRouter;
import com.dalmetro.user.ui.adapter.IndexVpKnowledgeAdapter;
import com.dalmetro.user.ui.adapter.PolicyAdapter;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.cache.CacheMode;
import com.core.opsrc.okgo.model.Response;
import com.core.opsrc.okgo.request.PostRequest;
import com.rendanix.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The type parameters tie the fragment to MotherKnowledgeDPresenter through the view contract, and
 * createPresenter supplies that presenter.
 */
public class FragmentMotherKnowledgeD extends BaseMvpFastFragment<IMotherKnowledgeDContract.View, MotherKnowledgeDPresenter> implements
        IMotherKnowledgeDContract.View{

    private PolicyAdapter mPolicyAdapter;
    private String mPolicyMoreUrl;
    private String mEducationMoreUrl;
    private IndexVpKnowledgeAdapter mIndexVpKnowledgeAdapter;


    @Override
    public void initView(View view) {
        // Only preferentialPolicy shows a loading skeleton; the policy request in loadData hides
        // it.
        preferentialPolicy(view);//优惠政策
        healthEducation(view);//健康教育
    }

    @Override
    protected MotherKnowledgeDPresenter createPresenter() {
        return new MotherKnowledgeDPresenter();
    }

    //健康教育课堂
    private void healthEducation(View view) {
        // The layout from setContentView must contain rv_jk_jy, or findViewById returns null and
        // the setup below fails.
        RecyclerView recyclerView = view.findViewById(R.id.rv_jk_jy);
        this.mIndexVpKnowledgeAdapter = new IndexVpKnowledgeAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_load_more, null);
        // mEducationMoreUrl is read when the footer is clicked, so it stays null until a classifyid
        // 56 response with a non-null more arrives.
        inflate.setOnClickListener(v -> {
            //加载更多
            AppRouter.openWebView(OpenApiUserUrls.getWebDecoder(mEducationMoreUrl), getBaseActivity());
        });
        this.mIndexVpKnowledgeAdapter.addFooterView(inflate);
        recyclerView.setAdapter(this.mIndexVpKnowledgeAdapter);
        // 跳转至h5识函数课堂
        this.mIndexVpKnowledgeAdapter.setOnItemClickListener((adapter, view1, position) -> {

            // Position indexes adapter.getData(), which holds the policylist entries last passed
            // to setNewData, so the cast matches what loadData supplies.
            MotherKnowledgeABean.PolicylistBean items = (MotherKnowledgeABean.PolicylistBean) adapter.getData().get(position);
            AppRouter.openWebView(OpenApiUserUrls.decodeUrl(items.detailed_url), getBaseActivity(), "false", "false");
        });
    }

    //优惠政策
    private void preferentialPolicy(View view) {
        this.mPolicyAdapter = new PolicyAdapter(new ArrayList());
        RecyclerView recyclerView = view.findViewById(R.id.rv_policy_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Like the education footer, this one reads mPolicyMoreUrl only at click time, so it is
        // null until a classifyid 55 response that carries more has arrived.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_load_more, null);
        inflate.setOnClickListener(v -> {
            //加载更多
            AppRouter.openWebView(OpenApiUserUrls.getWebDecoder(mPolicyMoreUrl), getBaseActivity());
        });
        this.mPolicyAdapter.addFooterView(inflate);
        recyclerView.setAdapter(this.mPolicyAdapter);
        this.mPolicyAdapter.setOnItemClickListener((adapter, view12, position) -> {
            MotherKnowledgeABean.PolicylistBean items = (MotherKnowledgeABean.PolicylistBean) adapter.getData().get(position);
            AppRouter.openWebView(OpenApiUserUrls.decodeUrl(items.detailed_url), getBaseActivity(), "false", "false");
        });
        // 显示骨架图
        showLoadSkeletonRv(recyclerView, mPolicyAdapter, 0);
    }

    @Override
    public void loadData(boolean isRefresh) {
        super.loadData(isRefresh);
        // Nothing is fetched on a non-refresh call. Both requests ask only for page 1, and further
        // entries are reached through the footer links, not through paging.
        if (isRefresh) {

            // With FIRST_CACHE_THEN_REQUEST, a cached response is delivered through onCacheSuccess
            // before the network reply reaches onSuccess. One refresh can therefore fill the list
            // twice, and the second call to setNewData replaces the first.
            OKGO.post(OpenApiUserUrls.API_KNOWLEDGE_CIRCLE)
                    .params("classifyid", "55")
                    .params("pageindex", "1")
                    .cacheKey(OpenApiUserUrls.API_KNOWLEDGE_CIRCLE + "55")
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .params("pagesize", "20")
                    .execute(new JsonCallback<BaseDataBean<MotherKnowledgeABean>>() {
                        @Override
                        public void onSuccess(Response<BaseDataBean<MotherKnowledgeABean>> response) {
                            // The more link is kept only when the response has one; the list is
                            // filled either way.
                            if (response.body().data.more != null) {
                                mPolicyMoreUrl = response.body().data.more.moreto_url;
                                List<MotherKnowledgeABean.PolicylistBean> list = response.body().data.policylist;
                                mPolicyAdapter.setNewData(list);
                            } else {
                                mPolicyAdapter.setNewData(response.body().data.policylist);

                            }
                            // The skeleton is hidden after the list is filled. When a cached
                            // response exists, this already happens on the cached pass.
                            hindLoadSkeletonRv();

                        }

                        @Override
                        public void onCacheSuccess(Response<BaseDataBean<MotherKnowledgeABean>> response) {
                            super.onCacheSuccess(response);
                            // Forwarding the cached response to onSuccess runs it through the same
                            // path, so the cached list and its more link appear before the network
                            // replies.
                            onSuccess(response);
                        }

                        @Override
                        public void onError(Response<BaseDataBean<MotherKnowledgeABean>> response) {
                            super.onError(response);
                            // Hiding the skeleton on error keeps it from covering the list
                            // indefinitely when the request fails. Any cached data already shown
                            // stays in place.
                            hindLoadSkeletonRv();
                        }
                    });
            // The cache key for this request differs from the one for classifyid 55, so the two
            // cached responses don't overwrite each other. A pagesize of 2 limits this list to at
            // most two entries.
            OKGO.post(OpenApiUserUrls.API_KNOWLEDGE_CIRCLE)
                    .params("classifyid", "56")
                    .params("pageindex", "1")
                    .cacheKey("hmzc56")
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .params("pagesize", "2")
                    .execute(new JsonCallback<BaseDataBean<MotherKnowledgeABean>>() {
                        @Override
                        public void onSuccess(Response<BaseDataBean<MotherKnowledgeABean>> response) {
                            MotherKnowledgeABean motherKnowledgeABean = response.body().data;
                            // If more is absent, mEducationMoreUrl keeps any earlier value, but the
                            // list below is still replaced.
                            if (motherKnowledgeABean.more != null) {
                                mEducationMoreUrl = motherKnowledgeABean.more.moreto_url;
                            }

                            List<MotherKnowledgeABean.PolicylistBean> list = response.body().data.policylist;
                            mIndexVpKnowledgeAdapter.setNewData(list);
                        }

                        @Override
                        public void onCacheSuccess(Response<BaseDataBean<MotherKnowledgeABean>> response) {
                            super.onCacheSuccess(response);
                            onSuccess(response);
                        }

                        @Override
                        public void onError(Response<BaseDataBean<MotherKnowledgeABean>> response) {
                            // Only the base handling runs here. There is no skeleton to hide for
                            // this list, and it keeps whatever data it already holds.
                            super.onError(response);
                        }
                    });
        }
    }

    @Override
    public void responseMotherKnowledgeResult(boolean result, String errMsg) {
    }


    @Override
    public int setContentView() {
        // This layout must provide both rv_policy_list and rv_jk_jy for initView.
        return R.layout.fragment_mother_knowledge_d;
    }

}
