/*
 * The presenter's requestAboutUs fetches the about-us content; the view gets a success flag and
 * result text.
 */
package com.dalmetro.user.mvp.contract;

import com.core.libcommon.base.BaseView;

public interface IAboutUsContract {

    interface View extends BaseView {
        void responseAboutUsResult(boolean isSuccess, String mResult);
    }

    interface Presenter {
        void requestAboutUs();
    }
}
