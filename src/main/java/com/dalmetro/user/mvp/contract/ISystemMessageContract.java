package com.dalmetro.user.mvp.contract;

import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;
import com.dalmetro.user.network.bean.AppMessageBean;
import com.core.libcommon.base.BaseView;

import java.util.List;

/**
 * 系统消息
 */
public interface ISystemMessageContract {

    /**
     * 修改手机号
     */
    interface IModifyPhoneContract {

        /**
         * The phone-change contract is nested inside the system message contract but has its own
         * view and presenter.
         */
        interface View extends BaseView {
            void responseModifyPhoneResult(boolean isSuccess, String data);

            void responseSmsPhoneResult(boolean isSuccess, BaseNotDataResponse data);
        }

        interface Presenter {
            /**
             * The old number's SMS code, the new number's code and the new phone are sent
             * together in one request.
             */
            void requestModifyPhone(String veriCode, String newVeriCode, String phone);

            /**
             * The SMS result reaches the view as the raw response through responseSmsPhoneResult.
             */
            void sendSms(String phone);
        }
    }

    interface View extends BaseView {
        void responseSystemMessageResult(boolean isSuccess, List<AppMessageBean.DataBean> data);
    }

    interface Presenter {
        void requestSystemMessage();
    }
}
