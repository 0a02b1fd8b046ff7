/*
 * A doctor introduction screen asks its presenter for one doctor by id; the view receives a
 * success flag and the parsed DoctorInfo.
 */
package com.dalmetro.user.mvp.contract;

import com.dalmetro.user.network.bean.DoctorInfo;
import com.core.libcommon.base.BaseView;

public interface IDoctorIntroduceContract {

    interface View extends BaseView {

        void responseDoctorIntroduceResult(boolean isSuccess, DoctorInfo mDoctorInfo);
    }

    interface Presenter {
        void requestDoctorIntroduce(String mDoctorId);
    }
}
