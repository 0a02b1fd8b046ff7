/*
 * Declares the happy-school MVP pair: the presenter requests, the view receives a success flag and
 * message.
 */
package com.dalmetro.kampong.mvp.contract;

import com.core.libcommon.base.BaseView;

public interface IHappySchoolContract {

    interface View extends BaseView {

        void responseHappySchoolResult(boolean success, String message);
    }

    interface Presenter {

        void requestHappySchool();
    }
}
