/*
 * Doctor introduction page contract: a parameterless request answered with a success flag and a
 * result string, not a DoctorInfo.
 */
package com.dalmetro.user.mvp.contract;

import com.core.libcommon.base.BaseView;

public interface IDoctorIntroducePageContract {

    interface View extends BaseView {

        void responseDoctorIntroducePageResult(boolean isSuccess, String mResult);
    }

    interface Presenter {
        void requestDoctorIntroducePage();
    }
}
