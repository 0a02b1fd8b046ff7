/*
 * Shows a browser fragment inside the knowledge container, but only when loadData receives true.
 * It passes the browser the knowledge-circle URL and a hidden-title flag; the presenter result
 * callback does nothing.
 */
package com.dalmetro.user.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.dalmetro.user.libdev.base.BaseMvpFastFragment;
import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.ui.activity.BaseBrowserFragment;
import com.dalmetro.user.mvp.contract.IBaseWebFragmentContract;
import com.dalmetro.user.mvp.presenter.BaseWebFragmentPresenter;
import com.rendanix.user.R;

public class MainFragmentB extends BaseMvpFastFragment<IBaseWebFragmentContract.View, BaseWebFragmentPresenter> implements IBaseWebFragmentContract.View {

    @Override
    public void initView(View parent) {

    }

    @Override
    public void loadData(boolean isCache) {
        // When the flag is false, nothing is added and the container stays empty.
        if (isCache) {
            Bundle bundle = new Bundle();
            showFragment(R.id.ll_fragment_b_know, BaseBrowserFragment.getInstance(bundle));
            // The URL and title flag are put into the same Bundle object that was handed to
            // getInstance above.
            bundle.putString("url_key", OpenApiUserUrls.HTML_KNOWLEDGE_CIRCLE);
            bundle.putString("isShowTitle", "false");
        }

    }

    @Override
    protected BaseWebFragmentPresenter createPresenter() {
        return new BaseWebFragmentPresenter();
    }


    /**
     * The presenter result is ignored.
     */
    @Override
    public void responseBaseWebFragmentResult(boolean isSuccess, String message) {

    }

    @Override
    public int setContentView() {
        return R.layout.fragment_base_web;
    }
}
