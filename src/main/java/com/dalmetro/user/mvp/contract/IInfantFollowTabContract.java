/*
 * Infant follow-up tab contract: one parameterless request, answered with a success flag and
 * result string.
 */
package com.dalmetro.user.mvp.contract;

import com.core.libcommon.base.BaseView;

public interface IInfantFollowTabContract {
    interface View extends BaseView {
        void responseInfantFollowTabResult(boolean isSuccess, String mResult);
    }

    interface Presenter {
        void requestInfantFollowTab();
    }
}
