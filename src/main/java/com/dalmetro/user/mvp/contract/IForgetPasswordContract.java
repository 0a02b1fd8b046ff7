/*
 * Password reset: requestSendSms asks for a code by phone, requestForgetPassword sends code, phone
 * and new password, and each reports through its own view callback.
 */
package com.dalmetro.user.mvp.contract;

import com.core.libcommon.base.BaseView;

public interface IForgetPasswordContract {

    interface View extends BaseView {
        void responseForgetPasswordResult(boolean isSuccess, String mResult);

        void responseSms(boolean isSuccess, String mResult);
    }

    interface Presenter {
        void requestForgetPassword(String code, String phone, String password);

        void requestSendSms(String phone);
    }
}
