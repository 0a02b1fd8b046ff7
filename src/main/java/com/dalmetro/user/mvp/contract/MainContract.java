/*
 * Pairs the main screen's presenter actions with view callbacks. Fingerprint login answers with a
 * success flag and personal data. The user-data refresh and the fingerprint query each answer
 * through a notice that takes no arguments. The location callback has no presenter request in this
 * contract.
 */
package com.dalmetro.user.mvp.contract;

import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.libdev.network.bean.PersonageBean;
import com.core.libcommon.base.BaseView;

public interface MainContract {
    interface Presenter {
        /**
         * IM账号登录
         */
        void onLoginIm();

        /**
         * 指纹登录
         */
        void onTouchLogin();

        /**
         * 更新用户数据
         */
        void onUpdateUserInfo();

        /**
         * 查询用户是否绑定指纹
         */
        void queryFingerprintInfo();
    }

    interface View extends BaseView {
        /**
         * 获取位置结果
         */
        void onLocationResult(String location);

        /**
         * 指纹登录的回调
         */
        void onTouchLogin(boolean isSuccess, BaseDataBean<PersonageBean> data);

        /**
         * 用户信息回来之后更新
         */
        void onUpdateUserData();

        /**
         * 查询到指纹信息
         */
        void onResponseFingerprintInfo();
    }
}
