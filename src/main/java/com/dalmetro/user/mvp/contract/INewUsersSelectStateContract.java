package com.dalmetro.user.mvp.contract;

import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;
import com.core.libcommon.base.BaseView;

public interface INewUsersSelectStateContract {

    interface View extends BaseView {
        void responseNewUsersSelectStateResult(boolean isSuccess, BaseNotDataResponse mBaseNotDataResponse);

    }

    interface Presenter {
        /**
         * All five values, the dates included, are passed as strings, and the reply holds no data
         * payload.
         */
        void requestNewUsersSelectState(String mSelectState, String mDueDate, String mBabySex, String mBabyBirthDate,
                                        String mLastMenstrualPeriod);
    }
}
