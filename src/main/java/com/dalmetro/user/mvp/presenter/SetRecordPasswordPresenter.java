/*
 * Presenter for setting a record password whose only request method is empty, so calling it sends
 * nothing and never updates the view.
 */
package com.dalmetro.user.mvp.presenter;

import com.dalmetro.user.mvp.contract.ISetRecordPasswordContract;
import com.core.libcommon.base.BasePresenter;

public class SetRecordPasswordPresenter extends BasePresenter<ISetRecordPasswordContract.View> implements ISetRecordPasswordContract.Presenter {


    @Override
    public void requestSetRecordPassword() {
    }
}
