/*
 * Records are requested without parameters and return to the view as a success flag plus a list of
 * HealthRecordBean entries.
 */
package com.dalmetro.user.mvp.contract;

import com.dalmetro.user.network.bean.HealthRecordBean;
import com.core.libcommon.base.BaseView;

import java.util.List;

/**
 * 档案记录
 */

public interface IDocumentRecordContract {
    interface View extends BaseView {
        void responseDocumentRecordResult(boolean isSuccess, List<HealthRecordBean.DataBean> mRecord);
    }

    interface Presenter {
        void requestDocumentRecord();
    }
}
