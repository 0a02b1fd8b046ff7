package com.dalmetro.user.mvp.contract;

import com.dalmetro.user.network.bean.AppMessageListBean;
import com.core.libcommon.base.BaseView;

/**
 * The message list is fetched per message type and returned as AppMessageListBean.
 */
public interface IAppMessageListContract {

    interface View extends BaseView {
        void responseAppMessageListResult(boolean isSuccess, AppMessageListBean mResult);
    }

    interface Presenter {
        void requestAppMessageList(String mTypeId);
    }
}
