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
         * uniqueid and password go together in one call. Changing an existing password is a
         * separate call that takes the old and new values.
         */
        void requestSetHealthPassword(String uniqueid, String password);

        void requestModificationHealthPassword(String oldPassword, String newPassword);
        /**
         * type picks which SMS the server sends. Its values are fixed by the caller.
         */
        void requestSendSms(String type);
    }
}
