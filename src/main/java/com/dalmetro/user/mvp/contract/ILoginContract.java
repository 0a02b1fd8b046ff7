/*
 * Login contract: the presenter sends SMS codes, logs in and requests permissions; the view gets
 * an SMS reply without payload and a login reply carrying PersonageBean data plus a message.
 */
package com.dalmetro.user.mvp.contract;

import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;
import com.dalmetro.user.libdev.network.bean.PersonageBean;
import com.core.libcommon.base.BaseView;

public interface ILoginContract {

    interface View extends BaseView {
        void responseSms(boolean isSuccess, BaseNotDataResponse mBaseNotDataResponse);

        void responseLoginResult(boolean isSuccess, BaseDataBean<PersonageBean> mPersonageBean, String msg);
    }

    interface Presenter {

        /**
         * loginType 2 sends the password, loginType 1 the SMS code.
         */
        void requestLogin(String mUserName, String mPassword, int loginType, String veriCode);

        void requestSendSms(String mTelPhone);

        /**
         * requestPermission has no matching view callback in this contract.
         */
        void requestPermission();
    }
}
