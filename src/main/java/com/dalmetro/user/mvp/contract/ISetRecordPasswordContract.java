/*
 * Pairs one presenter request that takes no arguments with one view callback that receives a
 * success flag and text.
 */
package com.dalmetro.user.mvp.contract;

import com.core.libcommon.base.BaseView;

/**
 * 设置安全密码
 */
public interface ISetRecordPasswordContract {

    interface View extends BaseView {
        void responseSetRecordPasswordResult(boolean isSuccess, String data);
    }

    interface Presenter {
        void requestSetRecordPassword();
    }
}
