package com.dalmetro.user.mvp.contract;

import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;
import com.core.libcommon.base.BaseView;

/**
 * 设置取药密码
 */
public interface ISetHealthPasswordContract {

    interface View extends BaseView {
        void responseSetHealthPasswordResult(boolean isSuccess, String data);

        void responseModificationHealthPasswordResult(boolean isSuccess, String data);

        void responseSms(boolean isSuccess, BaseNotDataResponse data);
    }

    interface Presenter {
        /**
         * The SMS code and password go together in one call. Changing an existing password is a
         * separate call that takes the SMS code and the new value.
         */
        void requestSetHealthPassword(String veriCode, String password);

        void requestModificationHealthPassword(String veriCode, String newPassword);

        void requestSendSms(String phone);
    }
}
