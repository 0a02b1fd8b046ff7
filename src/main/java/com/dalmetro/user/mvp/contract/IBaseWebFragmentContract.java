/*
 * Base web fragment contract: one parameterless request; the view receives a success flag and
 * message.
 */
package com.dalmetro.user.mvp.contract;

import com.core.libcommon.base.BaseView;

public interface IBaseWebFragmentContract {
    interface View extends BaseView {
        void responseBaseWebFragmentResult(boolean isSuccess, String mMsg);

    }

    interface Presenter {
        void requestBaseWebFragment();
    }
}
