package com.dalmetro.user.mvp.contract;

import com.dalmetro.user.network.bean.MessageDetailsBean;
import com.core.libcommon.base.BaseView;

public interface IObtainSystemInfoListContract {
    interface View extends BaseView {
        void responseObtainSystemInfoListResult(boolean isSuccess, MessageDetailsBean mResult);
    }

    interface Presenter {
        /**
         * The message id and type are strings; the reply is a parsed MessageDetailsBean.
         */
        void requestObtainSystemInfoList(String mMsgId, String mType);
    }
}
