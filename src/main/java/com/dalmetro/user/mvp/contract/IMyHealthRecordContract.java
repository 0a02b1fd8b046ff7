package com.dalmetro.user.mvp.contract;

import com.dalmetro.user.libdev.network.bean.BabyManageListBean;
import com.dalmetro.user.network.bean.HealthRecordBean;
import com.core.libcommon.base.BaseView;

import java.util.List;

/**
 * Records are fetched for a time span; the baby list is a separate request with its own
 * callback.
 */
public interface IMyHealthRecordContract {
    interface View extends BaseView {
        void responseMyHealthRecordResult(boolean isSuccess, List<HealthRecordBean.DataBean> mRecord);

        void responseBabyList(boolean isSuccess, List<BabyManageListBean.DataBean> mBaby);
    }

    interface Presenter {
        void requestMyHealthRecord(String startTime, String endTime);

        void requestBabyList();
    }
}
