/*
 * Fragment C contract: one parameterless request, answered with a success flag and result string.
 */
package com.dalmetro.user.mvp.contract;

import com.core.libcommon.base.BaseView;

public interface IFragmentCContract {
    interface View extends BaseView {
        void responseCResult(boolean isSuccess, String mResult);
    }

    interface Presenter {
        void requestC();
    }
}
