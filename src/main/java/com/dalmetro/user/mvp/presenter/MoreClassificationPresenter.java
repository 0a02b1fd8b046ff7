/*
 * Presenter whose only request method has an empty body, so calling it sends nothing and never
 * notifies the view.
 */
package com.dalmetro.user.mvp.presenter;

import com.dalmetro.user.mvp.contract.IMoreClassificationContract;
import com.core.libcommon.base.BasePresenter;

public class MoreClassificationPresenter extends BasePresenter<IMoreClassificationContract.View> implements IMoreClassificationContract.Presenter{
    @Override
    public void requestMoreClassification() {
    }

}
