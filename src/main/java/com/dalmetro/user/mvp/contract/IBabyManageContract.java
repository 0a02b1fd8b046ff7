package com.dalmetro.user.mvp.contract;

import com.dalmetro.user.libdev.network.bean.BabyManageListBean;
import com.core.libcommon.base.BaseView;

import java.util.List;

public interface IBabyManageContract {

    interface View extends BaseView {
        /**
         * Listing returns parsed DataBean entries, while adding a baby returns only a string.
         */
        void responseBabyManageResult(boolean isSuccess, List<BabyManageListBean.DataBean> mResult);

        void responseAddBabyManageResult(boolean isSuccess, String mResult);
    }

    interface Presenter {
        void requestBabyManage();

        /**
         * The management flag is passed as an int code alongside the member's id.
         */
        void requestAddBabyManage(String mPersinfoId, int mBabyManagement);
    }
}
