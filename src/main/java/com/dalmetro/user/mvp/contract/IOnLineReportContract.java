/*
 * Online report screen: one request fetches reports wrapped as a BaseDataBean of GetReportBean,
 * another the baby tab list of BabyManageListBean entries; each answers through its own view
 * callback with a success flag.
 */
package com.dalmetro.user.mvp.contract;

import com.dalmetro.user.libdev.network.bean.BabyManageListBean;
import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.libdev.network.bean.GetReportBean;
import com.core.libcommon.base.BaseView;

import java.util.List;

public interface IOnLineReportContract {

    interface View extends BaseView {
        void responseOnLineReportResult(boolean isSuccess, BaseDataBean<GetReportBean> getReportBeanBaseDataBean);

        void responseBabyTabResult(boolean isSuccess, List<BabyManageListBean.DataBean> mBaby);
    }

    interface Presenter {
        void requestOnLineReport();

        void requestBabyTab();
    }
}
