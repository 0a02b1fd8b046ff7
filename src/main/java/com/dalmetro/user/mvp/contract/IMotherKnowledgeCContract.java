/*
 * Mother knowledge C contract: requestBabyC fetches babies, returned to the view as a success flag
 * and BabyManageListBean entries.
 */
package com.dalmetro.user.mvp.contract;

import com.dalmetro.user.libdev.network.bean.BabyManageListBean;
import com.core.libcommon.base.BaseView;

import java.util.List;

public interface IMotherKnowledgeCContract {
    interface View extends BaseView {
        void responseBabyResult(boolean isSuccess, List<BabyManageListBean.DataBean> mBaby);
    }

    interface Presenter {
        void requestBabyC();
    }
}
