/*
 * Launch screen contract: one parameterless request, answered with a success flag and result
 * string.
 */
package com.dalmetro.user.mvp.contract;

import com.core.libcommon.base.BaseView;

public interface ILaunchContract {

    interface View extends BaseView {
        void responseLaunchResult(boolean isSuccess, String mLaunchResult);
    }

    interface Presenter {
        void requestLaunch();
    }
}
