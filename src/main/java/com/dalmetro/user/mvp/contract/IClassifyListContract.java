/*
 * Classify list contract: one parameterless request, answered to the view with a success flag and
 * result text.
 */
package com.dalmetro.user.mvp.contract;

import com.core.libcommon.base.BaseView;

public interface IClassifyListContract {
    interface View extends BaseView {
        void responseClassifyListResult(boolean isSuccess, String mResult);
    }

    interface Presenter {
        void requestClassifyList();
    }
}
