/*
 * Implements the base web page presenter with an empty request method, so calling it sends nothing
 * and never reaches the view.
 */
package com.dalmetro.user.mvp.presenter;

import com.dalmetro.user.mvp.contract.IBaseWebFragmentContract;
import com.core.libcommon.base.BasePresenter;

/**
 * 基础网页
 */
public class BaseWebFragmentPresenter extends BasePresenter<IBaseWebFragmentContract.View> implements IBaseWebFragmentContract.Presenter {

    @Override
    public void requestBaseWebFragment() {
    }

}
