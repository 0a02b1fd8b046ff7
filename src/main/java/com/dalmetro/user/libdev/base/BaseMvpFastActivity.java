/*
 * Base MVP activity. onCreate runs the theme hook, sets the layout, creates and attaches the
 * presenter, then calls initView. onRestart creates a presenter again only if none is held.
 * onDestroy cancels network requests tagged with this activity and detaches the presenter. It also
 * offers a green-tinted RecyclerView skeleton.
 */
package com.dalmetro.user.libdev.base;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.dalmetro.user.libdev.R;
import com.dalmetro.user.opsrc.skeleton.Skeleton;
import com.dalmetro.user.opsrc.skeleton.SkeletonScreen;
import com.core.libcommon.base.BasePresenter;
import com.core.libcommon.base.BaseView;
import com.core.opsrc.okgo.OKGO;

/**
 * A subclass must implement I, because the cast used when attaching is unchecked.
 */
public abstract class BaseMvpFastActivity<I extends BaseView,T extends BasePresenter<I>>  extends BaseFastActivity{

    public T mPresenter;
    private SkeletonScreen mSkeletonScreen;

    protected abstract T createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme hook runs before setContentView so any theme it sets applies to the inflated
        // layout.
        setCustomTheme();
        setContentView(setContentView());
        // createPresenter may return null; in that case nothing is attached and mPresenter stays
        // null.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((I)BaseMvpFastActivity.this);
        }
        // initView runs after attaching, so it can already use mPresenter.
        initView();
    }

    /**
     * 初始化方法
     */
    protected void initView() {

    }

    protected abstract int setContentView();

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mPresenter == null) {
            mPresenter = createPresenter();
            if (mPresenter != null) {
                mPresenter.attachView((I)BaseMvpFastActivity.this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests started with this activity as their tag are cancelled so they do not complete
        // after destruction.
        OKGO.getInstance().cancelTag(this);//取消以本页面为标记的网络请求
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
    }

    //设置主题
    public void setCustomTheme(){
    }

    /**
     * 初始框架加载，layoutId不大于0时使用默认布局
     */
    public void showLoadSkeleton(RecyclerView rvSkeleton, RecyclerView.Adapter adapter, int layoutId) {
        // For example, passing 0 uses skeleton_item_news.
        if (layoutId <= 0) {
            layoutId = R.layout.skeleton_item_news;
        }
        // Five green shimmering rows with a 500 ms cycle, shown until hindLoadSkeleton is called.
        mSkeletonScreen = Skeleton.bind(rvSkeleton)
                .adapter(adapter)
                .shimmer(true)
                .color(R.color.color_green)
                .duration(500)
                .angle(20)
                .frozen(false)
                .count(5)
                .load(layoutId)
                .show();
    }

    /**
     * 隐藏加载
     */
    public void hindLoadSkeleton(){
        if(mSkeletonScreen!=null)
            mSkeletonScreen.hide();
    }
}
