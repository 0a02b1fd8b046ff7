/*
 * More classification contract: one parameterless request, answered with a success flag and result
 * string.
 */
package com.dalmetro.user.mvp.contract;

import com.core.libcommon.base.BaseView;

public interface IMoreClassificationContract {

    interface View extends BaseView {
        void responseMoreClassificationResult(boolean isSuccess, String mResult);
    }

    interface Presenter {
        void requestMoreClassification();
    }
}
