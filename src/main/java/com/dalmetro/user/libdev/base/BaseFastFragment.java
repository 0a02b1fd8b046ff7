/*
 * Base fragment that inflates the subclass's layout and runs initView, initData and loadData in
 * that order before handing the view back. It keeps that view and returns it from getView.
 * Skeleton placeholders can be shown over a RecyclerView or a single view. A StateLayout cover can
 * wrap a view for loading, content, error and empty states. The status bar config, which also
 * enables keyboard handling, is built lazily and applied on every onResume.
 */
package com.dalmetro.user.libdev.base;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalmetro.user.libdev.R;
import com.dalmetro.user.opsrc.skeleton.Skeleton;
import com.dalmetro.user.opsrc.skeleton.SkeletonScreen;
import com.core.libcommon.base.BaseFragment;
import com.core.libcommon.ui.widget.state.StateLayout;
import com.gyf.immersionbar.ImmersionBar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class BaseFastFragment extends BaseFragment {

    private StateLayout stateLayout;

    private View mView;
    private SkeletonScreen mSkeletonScreen;

    /**
     * Returns the layout resource id that onCreateView inflates.
     */
    public abstract int setContentView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        mView = inflater.inflate(setContentView(), container, false);
        //初始化状态栏配置
        createStatusBarConfig();
        // Order matters: views are bound first, so initData and loadData can use them.
        initView(mView);
        initData();
        loadData();
        return mView;
    }

    @Override
    public View getView() {
        // Returns the view inflated in onCreateView; it is null before onCreateView has run.
        return mView;
    }

    public abstract void initView(View mView);

    public void initData() {
    }

    protected void loadData() {
    }

    /**
     * 初始框架加载，layoutId不大于0时使用默认布局
     */
    public void showLoadSkeletonRv(RecyclerView rvSkeleton, RecyclerView.Adapter adapter, int layoutId) {
        // For example, a layoutId of 0 or -1 falls back to skeleton_item_news.
        if (layoutId <= 0) {
            layoutId = R.layout.skeleton_item_news;
        }
        // Shows five shimmering placeholder rows at a 20-degree angle over a 1200 ms cycle until
        // hindLoadSkeletonRv is called.
        mSkeletonScreen = Skeleton.bind(rvSkeleton)
                .adapter(adapter)
                .shimmer(true)
                .angle(20)
                .frozen(false)
                .duration(1200)
                .count(5)
                .load(layoutId)
                .show();
    }

    /**
     * 根据单一view加载框架
     */
    public void showLoadSkeletonView(View rvSkeleton, int layoutId) {
        if (layoutId <= 0) {
            layoutId = R.layout.skeleton_item_news;
        }
        // Same default layout and shimmer as the RecyclerView version, but bound to one view with
        // no adapter or row count.
        mSkeletonScreen = Skeleton.bind(rvSkeleton)
                .shimmer(true)
                .angle(20)
                .duration(1200)
                .load(layoutId)
                .show();
    }

    /**
     * 初始化遮盖加载
     * stateLayout.showContent();//显示内容
     * stateLayout.showLoading();
     * stateLayout.showError();
     */
    public void initLayoutCover(View view) {
        // Uses the host activity as context, so it must be called while the fragment is attached.
        stateLayout = new StateLayout(getBaseActivity()).wrap(view);
    }

    /**
     * 隐藏加载
     */
    public void hindLoadSkeletonRv() {
        // Only the most recently shown skeleton is held, so an earlier one shown from this
        // fragment is no longer reachable here.
        if (mSkeletonScreen != null)
            mSkeletonScreen.hide();
    }

    /**
     * 显示遮盖加载
     */
    public void showCoverLoad() {
        if (stateLayout != null)
            stateLayout.showLoading(true);
    }

    /**
     * 展示成功视图
     */
    public void showSucceed() {
        if (stateLayout != null)
            stateLayout.showContent();
    }

    /**
     * 展示错误视图
     */
    public void showError(Function1<View, Unit> onDrawFinishCallback) {
        if (stateLayout != null)
            stateLayout.showError(onDrawFinishCallback);
    }

    /**
     * 展示空数据视图
     */
    public void showEmpty() {
        if (stateLayout != null)
            stateLayout.showEmpty(R.drawable.ic_base_no_data);
    }

    private ImmersionBar mImmersionBar;

    protected ImmersionBar getStatusBarConfig() {
        if (mImmersionBar == null) {
            mImmersionBar = createStatusBarConfig();//默认状态栏字体颜色为黑色
        }
        return mImmersionBar;
    }

    /**
     * Unlike the activity version, this also enables keyboard handling.
     */
    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .keyboardEnable(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        getStatusBarConfig().init();
    }
}
