/*
 * New fragment B contract: one parameterless request, answered with a success flag and result
 * string.
 */
package com.dalmetro.user.mvp.contract;

import com.core.libcommon.base.BaseView;

public interface IFragmentNewBContract {
    interface View extends BaseView {
        void responseFragmentNewBResult(boolean isSuccess, String mResult);

    }

    interface Presenter {
        void requestFragmentNewB();
    }
}
