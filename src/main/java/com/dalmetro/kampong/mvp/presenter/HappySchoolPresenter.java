/*
 * Presenter for the happy-school contract, bound through BasePresenter to the contract's View type
 * and its request method.
 */
package com.dalmetro.kampong.mvp.presenter;

import com.dalmetro.kampong.mvp.contract.IHappySchoolContract;
import com.core.libcommon.base.BasePresenter;

public class HappySchoolPresenter extends BasePresenter<IHappySchoolContract.View> implements IHappySchoolContract.Presenter {


    @Override
    public void requestHappySchool() {
    }


}
