/*
 * Home index contract: requestIndex loads content that returns as two lists, top and bottom, of
 * IndexMultipleItemBean; scanQR has no reply callback here.
 */
package com.dalmetro.user.mvp.contract;

import com.dalmetro.user.bean.IndexMultipleItemBean;
import com.core.libcommon.base.BaseView;

import java.util.List;

public interface IIndexContract {
    interface View extends BaseView {

        void onResponseIndexResult(boolean isSuccess, List<IndexMultipleItemBean> mTopDatas, List<IndexMultipleItemBean> mBottomDatas);

    }

    interface Presenter {
        void requestIndex();

        void scanQR();
    }
}
