/*
 * Pregnancy record contract: the presenter submits an operation type with a parameter string,
 * answered without payload, and queries a log by one parameter string, answered with QueryDayBean
 * data.
 */
package com.dalmetro.user.mvp.contract;

import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;
import com.dalmetro.user.network.bean.QueryDayBean;
import com.core.libcommon.base.BaseView;

public interface IRecordDuringPregnancyContract {
    interface View extends BaseView {
        void responseRecordDuringPregnancyResult(boolean isSuccess, BaseNotDataResponse mResult);

        void responseQueryLogResult(boolean isSuccess, BaseDataBean<QueryDayBean> mQueryDayBean);

    }

    interface Presenter {
        void requestRecordDuringPregnancy(String operationType, String parameter);

        void requestQueryLog(String queryParam);

    }
}
