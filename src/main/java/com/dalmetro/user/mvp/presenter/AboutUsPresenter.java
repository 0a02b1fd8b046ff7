/*
 * Implements the about-us presenter with an empty request method, so calling it never reaches the
 * view.
 */
package com.dalmetro.user.mvp.presenter;

import com.dalmetro.user.mvp.contract.IAboutUsContract;
import com.core.libcommon.base.BasePresenter;

/**
 * 关于我们
 */
public class AboutUsPresenter extends BasePresenter<IAboutUsContract.View> implements IAboutUsContract.Presenter {

    @Override
    public void requestAboutUs() {
    }

}
