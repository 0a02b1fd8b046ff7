package com.dalmetro.user.mvp.contract;

import com.dalmetro.user.network.bean.HistoryBean;
import com.core.libcommon.base.BaseView;

import java.util.List;

public interface IQuickeningRecordContract {
    interface View extends BaseView {
        void responseQuickeningRecordResult(boolean isSuccess, List<HistoryBean.DataBean> mRecord);
    }

    interface Presenter {
        /**
         * Fetched per gestational age; the records return as a list of HistoryBean entries.
         */
        void requestQuickeningRecord(String gestatageMeasu);
    }
}
