/*
 * Defines the contract for choosing a hospital. The presenter fetches the hospital list or submits
 * a chosen hospital code, and the view receives each result with a success flag.
 */
package com.dalmetro.user.mvp.contract;

import com.dalmetro.user.network.bean.HospitalListBean;
import com.core.libcommon.base.BaseView;

import java.util.List;

/**
 * 选择医院
 */
public interface ISelectHospitalContract {

    interface View extends BaseView {
        void responseHospitalListResult(boolean isSuccess, List<HospitalListBean.DataBean> data);

        void responseSelectHospitalListResult(boolean isSuccess, String data);
    }

    interface Presenter {
        void requestHospitalList();
        void requestSelectHospital(String hospitalCode);
    }
}
