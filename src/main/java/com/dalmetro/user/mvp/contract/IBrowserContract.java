/*
 * Browser screen contract: one parameterless request, answered with a success flag and result
 * string.
 */
package com.dalmetro.user.mvp.contract;

import com.core.libcommon.base.BaseView;

public interface IBrowserContract {
    interface View extends BaseView {
        void responseBrowserResult(boolean isSuccess, String mResult);
    }

    interface Presenter {
        void requestBrowser();
    }
}
