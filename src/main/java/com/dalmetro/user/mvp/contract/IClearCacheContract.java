/*
 * Clear-cache contract: one parameterless request, reported back to the view as a success flag and
 * result string.
 */
package com.dalmetro.user.mvp.contract;

import com.core.libcommon.base.BaseView;

public interface IClearCacheContract {
    interface View extends BaseView {
        void responseClearCacheResult(boolean isSuccess, String mResult);
    }

    interface Presenter {
        void requestClearCache();
    }
}
