/*
 * User name editing: the presenter sends the new name, and the view receives a success flag and
 * result text.
 */
package com.dalmetro.user.mvp.contract;

import com.core.libcommon.base.BaseView;

public interface IModificationUserNameContract {
    interface View extends BaseView {

        void responseModificationUserNameResult(boolean isSuccess, String mResult);


    }

    interface Presenter {
        void requestModificationUserName(String userName);
    }
}
