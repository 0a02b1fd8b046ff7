/*
 * A password change takes a verification code, phone and new password; requestSendSms asks for the
 * code, and each request has its own view callback.
 */
package com.dalmetro.user.mvp.contract;

import com.core.libcommon.base.BaseView;

public interface IChangePasswordContract {
    interface View extends BaseView {
        void responseSendSms(boolean isSuccess, String mMsg);

        void responseChangePasswordResult(boolean isSuccess, String mMsg);
    }

    interface Presenter {
        void requestChangePassword(String veriCode, String telPhone, String newPassword);

        void requestSendSms(String telPhone);
    }
}
