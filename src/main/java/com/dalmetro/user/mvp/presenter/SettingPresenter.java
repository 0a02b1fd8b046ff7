/*
 * Presenter for the settings screen whose two methods are both empty, so neither sends a request
 * nor calls the view.
 */
package com.dalmetro.user.mvp.presenter;

import com.dalmetro.user.mvp.contract.ISettingContract;
import com.core.libcommon.base.BasePresenter;

public class SettingPresenter extends BasePresenter<ISettingContract.View> implements ISettingContract.Presenter {


    @Override
    public void requestSetting() {
    }

    @Override
    public void onOpenTouch() {

    }
}
