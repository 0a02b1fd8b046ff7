/*
 * Implements the baby-edit page presenter with an empty request method, so calling it sends
 * nothing and never reaches the view.
 */
package com.dalmetro.user.mvp.presenter;

import com.dalmetro.user.mvp.contract.IBabySelectTabPageContract;
import com.core.libcommon.base.BasePresenter;

/**
 * 宝宝编辑界面
 */
public class BabySelectTabPagePresenter extends BasePresenter<IBabySelectTabPageContract.View> implements IBabySelectTabPageContract.Presenter {

    @Override
    public void requestBabySelectTabPage() {
    }

}
