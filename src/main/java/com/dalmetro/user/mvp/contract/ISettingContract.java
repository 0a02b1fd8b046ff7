/*
 * Links a settings screen to its presenter. The settings request answers with fingerprint binding
 * data wrapped in a data bean, and the fingerprint opening call answers through a separate
 * callback that takes no arguments.
 */
package com.dalmetro.user.mvp.contract;

import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.network.bean.TouchidBindingBean;
import com.core.libcommon.base.BaseView;

/**
 * 设置
 */
public interface ISettingContract {

    interface View extends BaseView {
        void responseSettingResult(boolean isSuccess, BaseDataBean<TouchidBindingBean> data);
        /**
         * 开通之后的回调
         */
        void onOpenTouchResponse();
    }

    interface Presenter {
        void requestSetting();

        /**
         * 去开通指纹
         */
        void onOpenTouch();
    }
}
