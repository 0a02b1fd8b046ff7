/*
 * Base MVP fragment. The presenter is created and attached in onCreate, which comes before the
 * parent's onCreateView, so initView, initData and loadData can use it. onDestroy detaches the
 * presenter and drops it.
 */
package com.dalmetro.user.libdev.base;

import android.os.Bundle;

import com.dalmetro.user.libdev.ui.widget.LoadAnimUtils;
import com.core.libcommon.base.BasePresenter;
import com.core.libcommon.base.BaseView;

public abstract class BaseMvpFastFragment<I extends BaseView, T extends BasePresenter<I>> extends BaseFastFragment {
    public T mPresenter;

    protected abstract T createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null return leaves the fragment without a presenter.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((I) BaseMvpFastFragment.this);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
    }

    /**
     * 加载动画
     */
    @Override
    public void showLoading() {
        LoadAnimUtils.getInstance().show(getBaseActivity());
    }

    /**
     * 关闭加载动画
     */
    @Override
    public void hideLoading() {
        LoadAnimUtils.getInstance().hide();
    }
}
