/*
 * Edits personal data: the presenter updates user name, city, or avatar by image path; the view
 * has a city callback and a general result callback.
 */
package com.dalmetro.user.mvp.contract;

import com.core.libcommon.base.BaseView;

public interface IModificationPersonalDataContract {
    interface View extends BaseView {

        void responseModificationPersonalDataResult(boolean isSuccess, String mResult);

        void responseModificationCity(boolean isSuccess, String mCity);
    }

    interface Presenter {
        void requestModificationPersonalData(String userName);

        void requestModificationCityData(String mCityName);

        void requestModificationAvatarData(String mImgPath);
    }
}
