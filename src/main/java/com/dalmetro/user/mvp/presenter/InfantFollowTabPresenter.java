/*
 * Presenter bound to the IInfantFollowTabContract view; requestInfantFollowTab has an empty body,
 * so calling it sends nothing.
 */
package com.dalmetro.user.mvp.presenter;

import com.dalmetro.user.mvp.contract.IInfantFollowTabContract;
import com.core.libcommon.base.BasePresenter;

public class InfantFollowTabPresenter extends BasePresenter<IInfantFollowTabContract.View>
        implements IInfantFollowTabContract.Presenter {

    @Override
    public void requestInfantFollowTab() {

    }
}
