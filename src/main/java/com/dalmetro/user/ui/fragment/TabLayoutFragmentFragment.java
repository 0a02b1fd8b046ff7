/*
 * Shows a four-column grid of menu entries taken from the serialized MenuTabData stored under
 * "data" in the fragment arguments, and hands a tapped entry to CardJumpEventCms.cardJump. It also
 * registers a callback with IndexAdapter that runs a two-step guide overlay: the entry labelled
 * txt_on_line_report is highlighted first, and only after that overlay is removed is the entry
 * labelled txt_mom_bbs highlighted. getOneView links the guide to the grid by finding an entry's
 * view by its display name. Around the second guide page, MainFragmentA.sStartCallBack gets down()
 * before it shows and up() after it is removed.
 */
package com.dalmetro.user.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.dalmetro.user.bean.IndexMultipleItemBean;
import com.dalmetro.user.libdev.base.BaseMvpFastFragment;
import com.dalmetro.user.mvp.contract.ITabLayoutFragmentContract;
import com.dalmetro.user.mvp.presenter.TabLayoutFragmentPresenter;
import com.dalmetro.user.opsrc.guide.NewbieGuide;
import com.dalmetro.user.opsrc.guide.core.Controller;
import com.dalmetro.user.opsrc.guide.listener.OnGuideChangedListener;
import com.dalmetro.user.opsrc.guide.model.GuidePage;
import com.dalmetro.user.opsrc.guide.model.RelativeGuide;
import com.dalmetro.user.ui.CardJumpEventCms;
import com.dalmetro.user.ui.GridSectionAverageGapItemDecoration;
import com.dalmetro.user.ui.adapter.BaseServerAdapter;
import com.dalmetro.user.ui.adapter.IndexAdapter;
import com.rendanix.user.R;

public class TabLayoutFragmentFragment extends BaseMvpFastFragment<ITabLayoutFragmentContract.View, TabLayoutFragmentPresenter> implements ITabLayoutFragmentContract.View {
    /**
     * Assigned only when arguments exist; getOneView reads its data list and item views, so the
     * guide depends on initView having built it.
     */
    private BaseServerAdapter mBaseServerAdapter;
    private RecyclerView mRecyclerView;
    private GridLayoutManager mGridLayoutManager;

    @Override
    public int setContentView() {
        return R.layout.fragment_tab_layout;
    }

    @Override
    public void initView(View view) {
        if (getArguments() != null) {
            IndexMultipleItemBean.MenuTabData mData = (IndexMultipleItemBean.MenuTabData) getArguments().getSerializable("data");
            mRecyclerView = view.findViewById(R.id.rv_item_base_server);
            mBaseServerAdapter = new BaseServerAdapter(mData.mMenuData);
            // A span count of 4 places four entries in each row, so entry index 5 sits in row 2,
            // column 2.
            mGridLayoutManager = new GridLayoutManager(getContext(), 4);
            mRecyclerView.setLayoutManager(mGridLayoutManager);
            mRecyclerView.addItemDecoration(new GridSectionAverageGapItemDecoration(10, 10, 10, 10));
            mRecyclerView.setAdapter(mBaseServerAdapter);
            // The position indexes adapter.getData(), and each element is cast to MenuData before
            // it is passed to the card jump handler.
            mBaseServerAdapter.setOnItemClickListener((adapter, view1, position) -> //单独对每个Card跳转处理
                            CardJumpEventCms.cardJump((IndexMultipleItemBean.MenuTabData.MenuData) adapter.getData().get(position), getBaseActivity())
            );
            // Inflating against the RecyclerView's parent with attachToRoot false gives the empty
            // view that parent's layout params without adding it there.
            mBaseServerAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.include_empty_view, (ViewGroup) mRecyclerView.getParent(), false));
        }
        //这里为起点开始,先执行一个遮罩,回调获取坐标
        IndexAdapter.setGuideCallBack(() -> {
            // This runs whenever IndexAdapter fires the callback, and looks up the target entry by
            // its localized label text; if no entry carries that text, no guide is shown at all.
            View oneView = getOneView(getString(R.string.txt_on_line_report));
            if (oneView != null) {
                // Both guide pages use the same label "guideb" and alwaysShow(true).
                NewbieGuide.with(getBaseActivity())
                        .setLabel("guideb")
                        .alwaysShow(true)
                        .addGuidePage(GuidePage.newInstance()
                                .addHighLight(oneView, new RelativeGuide(R.layout.view_guide_simpleb, Gravity.TOP))
                                .setOnLayoutInflatedListener((view1, controller) -> {
                                }))
                        .setOnGuideChangedListener(new OnGuideChangedListener() {
                            @Override
                            public void onShowed(Controller controller) {
                            }

                            @Override
                            public void onRemoved(Controller controller) {
                                // The second page is built only inside onRemoved of the first, so
                                // the two overlays never appear together.
                                View twoView = getOneView(getString(R.string.txt_mom_bbs));
                                if (twoView != null) {
                                    // down() here and up() in the inner onRemoved form a pair, and
                                    // both are skipped when the second entry is not found.
                                    if (null != MainFragmentA.sStartCallBack) {
                                        MainFragmentA.sStartCallBack.down();
                                    }
                                    NewbieGuide.with(getBaseActivity())
                                            .setLabel("guideb")
                                            .alwaysShow(true)
                                            .addGuidePage(GuidePage.newInstance()
                                                    .addHighLight(twoView, new RelativeGuide(R.layout.view_guide_simplec, Gravity.TOP)))
                                            .setOnGuideChangedListener(new OnGuideChangedListener() {
                                                @Override
                                                public void onShowed(Controller controller) {

                                                }

                                                @Override
                                                public void onRemoved(Controller controller) {
                                                    if (null != MainFragmentA.sStartCallBack) {
                                                        MainFragmentA.sStartCallBack.up();
                                                    }
                                                }
                                            })
                                            .show();
                                }
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * 根据菜单名称找到对应位置的View
     */
    final View getOneView(String name) {
        // Returns the view of the first item whose mName equals name. Returns null when nothing
        // matches, and callers then skip their guide page.
        for (int i = 0; i < mBaseServerAdapter.getData().size(); i++) {
            if (name.equals(mBaseServerAdapter.getData().get(i).mName)) {
                // The highlight targets the item's ll_base_server_parent view, located through the
                // RecyclerView at index i.
                return mBaseServerAdapter.getViewByPosition(mRecyclerView, i, R.id.ll_base_server_parent);
            }
        }
        return null;
    }

    @Override
    protected TabLayoutFragmentPresenter createPresenter() {
        return new TabLayoutFragmentPresenter();
    }

    @Override
    public void responseTabLayoutFragmentResult(boolean isSuccess, String errorMsg) {

    }

    /**
     * Builds a separate new fragment and never uses the receiver's own state; the bundle key
     * "data" must match the one initView reads.
     */
    public TabLayoutFragmentFragment getInstance(IndexMultipleItemBean.MenuTabData data) {
        TabLayoutFragmentFragment mFragment = new TabLayoutFragmentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        mFragment.setArguments(bundle);
        return mFragment;
    }
}
