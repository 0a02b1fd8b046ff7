/*
 * Implements the message fragment presenter with an empty request, so calling it never reaches the
 * view.
 */
package com.dalmetro.user.mvp.presenter;

import com.dalmetro.user.mvp.contract.IFragmentCContract;
import com.core.libcommon.base.BasePresenter;

/**
 * 消息
 */
public class CFragmentPresenter extends BasePresenter<IFragmentCContract.View> implements IFragmentCContract.Presenter {

    @Override
    public void requestC() {
    }

}
