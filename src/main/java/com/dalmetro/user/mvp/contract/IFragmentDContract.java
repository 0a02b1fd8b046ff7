/*
 * Fragment D contract: one parameterless request, answered through responseFragmentResult with a
 * flag and string.
 */
package com.dalmetro.user.mvp.contract;

import com.core.libcommon.base.BaseView;

public interface IFragmentDContract {
    interface View extends BaseView {
        void responseFragmentResult(boolean isSuccess, String mResult);

    }

    interface Presenter {
        void requestFragmentD();
    }
}
