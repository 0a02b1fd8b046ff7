/*
 * Implements the doctor introduction page presenter with an empty request method, so calling it
 * sends nothing and never reaches the view.
 */
package com.dalmetro.user.mvp.presenter;

import com.dalmetro.user.mvp.contract.IDoctorIntroducePageContract;
import com.core.libcommon.base.BasePresenter;

/**
 * 医生介绍
 */
public class DoctorIntroducePagePresenter extends BasePresenter<IDoctorIntroducePageContract.View> implements IDoctorIntroducePageContract.Presenter {

    @Override
    public void requestDoctorIntroducePage() {
    }

}
