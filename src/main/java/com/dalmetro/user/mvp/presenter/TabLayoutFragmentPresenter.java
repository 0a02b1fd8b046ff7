/*
 * Presenter for the tab layout fragment whose one request method is empty, so calling it sends
 * nothing to the view.
 */
package com.dalmetro.user.mvp.presenter;

import com.dalmetro.user.mvp.contract.ITabLayoutFragmentContract;
import com.core.libcommon.base.BasePresenter;

public class TabLayoutFragmentPresenter extends BasePresenter<ITabLayoutFragmentContract.View> implements ITabLayoutFragmentContract.Presenter {


    @Override
    public void requestTabLayoutFragment() {
    }
}
