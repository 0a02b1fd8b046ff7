/*
 * Declares the view callbacks and presenter requests for loading reports and report groups by ID
 * card, plus a custom IM message request. Each presenter request is answered through the matching
 * View method with a success flag.
 */
package com.dalmetro.user.libdev.mvp.contract;

import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.libdev.network.bean.GetReportBean;
import com.dalmetro.user.libdev.network.bean.ReportGroupBean;
import com.core.libcommon.base.BaseView;

public interface IMultiSelectReportContract {

    interface View extends BaseView {
        /**
         * When success is false, the bean argument is null.
         */
        void responseMultiSelectReportResult(boolean success, BaseDataBean<GetReportBean> getReportBean);
        void responseReportGroupResult(boolean success, BaseDataBean<ReportGroupBean> getReportBean);
        void responseImCustomMessage();
    }

    interface Presenter {
        void requestMultiSelectReport(String idCard);
        void requestReportGroup(String pid);
        void requestImCustomMessage();
    }

}
