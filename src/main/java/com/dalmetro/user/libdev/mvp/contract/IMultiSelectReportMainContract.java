/*
 * Pairs the single member-list request with its view callback, which receives a success flag and
 * the list, or null when the request fails.
 */
package com.dalmetro.user.libdev.mvp.contract;

import com.dalmetro.user.libdev.network.bean.BabyManageListBean;
import com.core.libcommon.base.BaseView;

import java.util.List;

public interface IMultiSelectReportMainContract {

    interface View extends BaseView {
        void responseMultiSelectReportMainResult(boolean success, List<BabyManageListBean.DataBean> dataBeans);
    }

    interface Presenter {
        void requestMultiSelectReportMain();
    }

}
