/*
 * Presenter bound to the IMaternalRecordContract view; requestMaternalRecord has an empty body, so
 * calling it sends nothing.
 */
package com.dalmetro.user.mvp.presenter;

import com.dalmetro.user.mvp.contract.IMaternalRecordContract;
import com.core.libcommon.base.BasePresenter;

public class MaternalRecordPresenter extends BasePresenter<IMaternalRecordContract.View>
        implements IMaternalRecordContract.Presenter {

    @Override
    public void requestMaternalRecord() {

    }
}
