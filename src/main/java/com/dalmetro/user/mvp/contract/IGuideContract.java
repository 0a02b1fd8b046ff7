/*
 * Guide screen contract: one parameterless request, answered with a success flag and result
 * string.
 */
package com.dalmetro.user.mvp.contract;

import com.core.libcommon.base.BaseView;

public interface IGuideContract {
    interface View extends BaseView {
        void responseGuideResult(boolean isSuccess, String mResult);
    }

    interface Presenter {
        void requestGuide();
    }
}
