/*
 * Links the account security screen to its presenter for fingerprint bindings: the presenter can
 * query them or unbind a list of them, and the view has a single callback taking a success flag
 * and the returned binding data.
 */
package com.dalmetro.user.mvp.contract;

import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.network.bean.TouchIdBindingList;
import com.dalmetro.user.network.bean.TouchidBindingBean;
import com.core.libcommon.base.BaseView;

import java.util.List;

public interface IAccountSecurityContract {

    interface View extends BaseView {
        void responseAccountSecurityResult(boolean isSuccess, BaseDataBean<TouchidBindingBean> mMsg);

    }

    interface Presenter {
        /**
         * 解绑指纹
         */
        void requestUntyingFingerprints(List<TouchIdBindingList.DataBean> mData);

        /**
         * 查询指纹信息
         */
        void requestQueryingFingerprintsInfo();
    }
}
