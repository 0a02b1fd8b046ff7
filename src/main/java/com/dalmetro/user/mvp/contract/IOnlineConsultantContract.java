package com.dalmetro.user.mvp.contract;

import com.dalmetro.user.network.bean.AllDoctorList;
import com.dalmetro.user.network.bean.OnLineDoctorBean;
import com.core.libcommon.base.BaseView;

import java.util.List;

/**
 * Consultants are keyed by hospital id and all doctors by city code; consultants return as
 * OnLineDoctorBean, and all doctors as a DataBean list.
 */
public interface IOnlineConsultantContract {
    interface View extends BaseView {
        void responseHospitalConsultantResult(boolean isSuccess, OnLineDoctorBean mOnLineDoctorBean);

        void responseGetAllDoctorResult(boolean isSuccess, List<AllDoctorList.DataBean> mList);
    }

    interface Presenter {
        void requestOnlineConsultant(String mHospitalId);

        void requestGetAllDoctor(String mCityCode);
    }
}
