package com.dalmetro.user.mvp.contract;

import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;
import com.dalmetro.user.libdev.network.bean.PersonageBean;
import com.core.libcommon.base.BaseView;

public interface ILoginContract {

    interface View extends BaseView {
        void responseSms(boolean isSuccess, BaseNotDataResponse mBaseNotDataResponse);

        /**
         * Carries the wrapped PersonageBean and a separate message string.
         */
        void responseLoginResult(boolean isSuccess, BaseDataBean<PersonageBean> mPersonageBean, String msg);
    }

    interface Presenter {

        /**
         * verificationCode is an int while content is a String; both are sent with the
         * credentials.
         */
        void requestLogin(String mUserName, String mPassword, int verificationCode, String content);

        void requestSendSms(String mTelPhone);

        /**
         * Permission requests have no view callback in this contract.
         */
        void requestPermission();
    }
}
