package com.dalmetro.user.mvp.contract;

import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;
import com.core.libcommon.base.BaseView;

public interface IRegisterActivityContract {
    interface View extends BaseView {
        void responseSms(boolean isSuccess, BaseNotDataResponse mResult);

        void responseRegisterActivityResult(boolean isSuccess, String mLaunchResult);
    }

    interface Presenter {
        /**
         * platProto is sent with the registration; the result reaches the view as a string,
         * and the SMS reply arrives separately.
         */
        void requestRegisterActivity(String phone, String veriCode, String password, String platProto);

        void requestSendSms(String phone);
    }
}
