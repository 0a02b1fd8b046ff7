/*
 * Health record list with paging: the first request and load-more both filter by person id, ID
 * card and a start-to-end date span, and each has its own view callback.
 */
package com.dalmetro.user.mvp.contract;

import com.dalmetro.user.network.bean.HealthRecordBean;
import com.core.libcommon.base.BaseView;

import java.util.List;

public interface IMyHealthFragmentContract {
    interface View extends BaseView {
        void responseMyHealthFragmentResult(boolean isSuccess, List<HealthRecordBean.DataBean> mFragmentList);

        void responseLoadMoreResult(boolean isSuccess, List<HealthRecordBean.DataBean> mFragmentList);
    }

    interface Presenter {
        void requestMyHealthFragment(String mPersonalId, String mIdCard, String mStartDate, String mEndDate);

        /**
         * Takes the same filters as the first request, plus pageIndex.
         */
        void requestMyHealtLoadMore(String mPersonalId, String mIdCard, String mStartDate, String mEndDate, int pageIndex);
    }
}
