/*
 * Shows a baby tab pager above two knowledge lists (classify 45 for policy, classify 46 for
 * education). A logged-in user's load goes through the presenter's baby request, and the result
 * reaches responseBabyResult, which rebuilds the pager and then calls requestNetwork. A guest's
 * load calls requestNetwork directly. So the lists always load, and for a logged-in user only
 * after the baby step. The policy list's skeleton is hidden by the classify 46 callbacks, and the
 * pager's height is reset whenever a page is selected.
 */
package com.dalmetro.user.ui.fragment.mom;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.dalmetro.user.libdev.base.BaseMvpFastFragment;
import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.network.bean.BabyManageListBean;
import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.dalmetro.user.mvp.contract.IMotherKnowledgeCContract;
import com.dalmetro.user.mvp.presenter.MotherKnowledgeCPresenter;
import com.dalmetro.user.network.bean.MotherKnowledgeABean;
import com.dalmetro.user.opsrc.tablayout.SlidingTabLayout;
import com.dalmetro.user.router.AppRouter;
import com.dalmetro.user.ui.adapter.IndexVpKnowledgeAdapter;
import com.dalmetro.user.ui.adapter.PolicyAdapter;
import com.dalmetro.user.ui.fragment.BabySelectTabPageFragment;
import com.dalmetro.user.ui.widget.SelfHeightViewPagerN;
import com.core.libcommon.ui.adapter.FragmentViewNoCachePageAdapter;
import com.core.libcommon.utils.ResUtils;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.model.Response;
import com.rendanix.user.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @description: 宝妈知识
 */
public class FragmentMotherKnowledgeC
        extends BaseMvpFastFragment<IMotherKnowledgeCContract.View, MotherKnowledgeCPresenter>
        implements IMotherKnowledgeCContract.View, ViewPager.OnPageChangeListener {

    /**
     * Pager whose height is recomputed for each selected page in onPageSelected.
     */
    private SelfHeightViewPagerN mSelfHeightViewPagerN;
    private SlidingTabLayout mSlidingTabLayout;
    /**
     * Pager pages, cleared and rebuilt on every successful baby result; they are either one page
     * per qualifying baby or the placeholder pages from addData.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Babies that passed the filter, in the same order as their pages and tab titles.
     */
    private List<BabyManageListBean.DataBean> mTempDataBeans = new ArrayList<>();
    /**
     * Number of placeholder pages used when no baby qualifies. With a value of 1, addData(1 - 0)
     * creates one empty page.
     */
    private int mNeedAddCount = 1;
    private PolicyAdapter mPolicyAdapter;
    private String mPolicyMoreUrl;
    private IndexVpKnowledgeAdapter mIndexVpKnowledgeAdapter;
    private String mEducationMoreUrl;

    @Override
    public int setContentView() {
        return R.layout.fragment_mother_knowledge_c;
    }

    /**
     * Ignores needLoad, so every call sends requests.
     */
    @Override
    public void loadData(boolean needLoad) {
        super.loadData(needLoad);
        if (UserPreference.getInstance().getIsLogin()) {
            mPresenter.requestBabyC();
        } else {
            requestNetwork();
        }
    }

    @Override
    public void initView(View view) {
        mSelfHeightViewPagerN = view.findViewById(R.id.vp_baby_select_tab_page);
        // Registers this fragment so onPageSelected can resize the pager.
        mSelfHeightViewPagerN.addOnPageChangeListener(this);
        mSlidingTabLayout = view.findViewById(R.id.tl_baby_tab);
        mSlidingTabLayout.setGravity(true);
        preferentialPolicy(view);
        healthEducation(view);
    }

    @Override
    protected MotherKnowledgeCPresenter createPresenter() {
        return new MotherKnowledgeCPresenter();
    }

    @Override
    public void responseBabyResult(boolean result, List<BabyManageListBean.DataBean> data) {
        if (result) {
            mFragments.clear();
            mTempDataBeans.clear();
            for (BabyManageListBean.DataBean dataBean : data) {
                // Keeps only babies whose social_relations is not "0" and whose is_babymanagement
                // equals 1.
                if ("0".equals(dataBean.social_relations)) continue;
                if (dataBean.is_babymanagement != 1) continue;
                mFragments.add(BabySelectTabPageFragment.getInstance(dataBean));
                mTempDataBeans.add(dataBean);
            }
            // The titles array is sized to the filtered list, and the repeated checks always pass
            // for these entries, so every slot is filled. Example: three babies, one with
            // social_relations "0", give two pages and two titles.
            String[] name = new String[mTempDataBeans.size()];
            for (int i = 0; i < mTempDataBeans.size(); i++) {
                BabyManageListBean.DataBean dataBean = mTempDataBeans.get(i);
                if ("0".equals(dataBean.social_relations)) continue;
                if (dataBean.is_babymanagement != 1) continue;
                name[i] = dataBean.name;
            }
            if (mFragments.size() == 0) {
                // When no baby qualifies, placeholder pages marked emtpy = -1 are added and the
                // tab strip is hidden. The titles array is then empty, so the tab layout is not
                // bound to the pager.
                ArrayList<BabyManageListBean.DataBean> emptyDataBeans = addData(mNeedAddCount - mFragments.size());
                for (BabyManageListBean.DataBean emptyDataBean : emptyDataBeans) {
                    mFragments.add(BabySelectTabPageFragment.getInstance(emptyDataBean));
                }
                mSlidingTabLayout.setVisibility(View.GONE);
            } else {
                mSlidingTabLayout.setVisibility(View.VISIBLE);
            }
            // A new adapter is set each time, so the pager drops its old pages.
            mSelfHeightViewPagerN.setAdapter(new FragmentViewNoCachePageAdapter(getBaseActivity().getSupportFragmentManager(), mFragments));
            if (name.length != 0) {
                mSlidingTabLayout.setTextSelectColor(ResUtils.getColor(R.color.white));
                mSlidingTabLayout.setViewPager(mSelfHeightViewPagerN, name);
                // After 200 ms, the first tab is selected on the main thread.
                Observable.timer(200, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> mSlidingTabLayout.setCurrentTab(0));
            }
        }
        // Runs whether or not the baby request succeeded, so the knowledge lists load in both
        // cases.
        requestNetwork();
    }

    /**
     * Builds count blank beans with emtpy set to -1 and returns an empty list when count is zero
     * or negative; for example, a count of 2 gives two placeholders.
     */
    public ArrayList<BabyManageListBean.DataBean> addData(int count) {
        ArrayList<BabyManageListBean.DataBean> dataBeans = new ArrayList<>();
        if (count <= 0) return dataBeans;
        for (int i = 0; i < count; i++) {
            BabyManageListBean.DataBean dataBean = new BabyManageListBean.DataBean();
            dataBean.emtpy = -1;
            dataBeans.add(dataBean);
        }
        return dataBeans;
    }

    private void healthEducation(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.rv_jk_jy);
        mIndexVpKnowledgeAdapter = new IndexVpKnowledgeAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.item_load_more, null);
        // The footer click reads mEducationMoreUrl at click time, so it opens whatever link the
        // classify 46 callbacks last stored.
        footerView.setOnClickListener(v -> {
            AppRouter.openWebView(OpenApiUserUrls.getWebDecoder(mEducationMoreUrl), getBaseActivity());
        });
        mIndexVpKnowledgeAdapter.addFooterView(footerView);
        recyclerView.setAdapter(mIndexVpKnowledgeAdapter);
        mIndexVpKnowledgeAdapter.setOnItemClickListener((adapter, view1, position) -> {
            MotherKnowledgeABean.PolicylistBean item = (MotherKnowledgeABean.PolicylistBean) adapter.getData().get(position);
            String detailed_url = item.detailed_url;
            AppRouter.openWebView(OpenApiUserUrls.decodeUrl(detailed_url), getBaseActivity(), "false", "false");
        });
    }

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
        // The skeleton sits over the policy list but is hidden only by the classify 46 callbacks
        // in requestNetwork.
        showLoadSkeletonRv(recyclerView, mPolicyAdapter, 0);
    }

    private void requestNetwork() {
        // The classify 45 request fills the policy list. It sets a cache key but no cache mode, so
        // cache use follows the request default.
        OKGO.<BaseDataBean<MotherKnowledgeABean>>post(OpenApiUserUrls.API_KNOWLEDGE_CIRCLE)
                .params("classifyid", "45")
                .cacheKey(OpenApiUserUrls.API_KNOWLEDGE_CIRCLE + "45")
                .params("pageindex", "1")
                .params("pagesize", "2")
                .execute(new JsonCallback<BaseDataBean<MotherKnowledgeABean>>() {

                    @Override
                    public void onSuccess(Response<BaseDataBean<MotherKnowledgeABean>> response) {
                        // When more is null the previous policy link is kept.
                        if (response.body().data.more != null)
                            mPolicyMoreUrl = response.body().data.more.moreto_url;
                        List<MotherKnowledgeABean.PolicylistBean> policylist = response.body().data.policylist;
                        mPolicyAdapter.setNewData(policylist);
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseDataBean<MotherKnowledgeABean>> response) {
                        super.onCacheSuccess(response);
                        // Cached data goes through the same handler as network data.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<BaseDataBean<MotherKnowledgeABean>> response) {
                        super.onError(response);
                    }
                });
        // The classify 46 request fills the education list and is the only one that hides the
        // skeleton.
        OKGO.<BaseDataBean<MotherKnowledgeABean>>post(OpenApiUserUrls.API_KNOWLEDGE_CIRCLE)
                .params("classifyid", "46")
                .params("pageindex", "1")
                .cacheKey(OpenApiUserUrls.API_KNOWLEDGE_CIRCLE + "46")
                .params("pagesize", "2")
                .execute(new JsonCallback<BaseDataBean<MotherKnowledgeABean>>() {
                    @Override
                    public void onSuccess(Response<BaseDataBean<MotherKnowledgeABean>> response) {
                        List<MotherKnowledgeABean.PolicylistBean> policylist;
                        MotherKnowledgeABean bean = response.body().data;
                        if (bean.more != null) {
                            mEducationMoreUrl = bean.more.moreto_url;
                        }
                        policylist = response.body().data.policylist;

                        mIndexVpKnowledgeAdapter.setNewData(policylist);
                        // Hides the skeleton on a cache hit and on network success, so it may run
                        // twice.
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
                        // Also hides the skeleton on failure, so the policy list does not stay
                        // covered.
                        hindLoadSkeletonRv();
                    }
                });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Adjusts the pager's height to the page at this position, since pages can differ in
        // height.
        mSelfHeightViewPagerN.resetHeight(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
