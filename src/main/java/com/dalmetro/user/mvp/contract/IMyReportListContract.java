/*
 * Report list contract: a parameterless request whose reply reaches the view as a success flag and
 * a BaseDataBean wrapping GetReportBean.
 */
package com.dalmetro.user.mvp.contract;

import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.libdev.network.bean.GetReportBean;
import com.core.libcommon.base.BaseView;

public interface IMyReportListContract {

    interface View extends BaseView {
        void responseMyReportListResult(boolean isSuccess, BaseDataBean<GetReportBean> getReportBeanBaseDataBean);
    }

    interface Presenter {
        void requestMyReportList();
    }
}
