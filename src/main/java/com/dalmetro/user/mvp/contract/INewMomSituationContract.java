/*
 * New-mom situation contract: requestNewMomSituation submits an operation type with a parameter
 * string and gets a reply without payload; requestUserAddInfo fetches NewMomInfoBean data,
 * returned with an info string.
 */
package com.dalmetro.user.mvp.contract;

import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;
import com.dalmetro.user.network.bean.NewMomInfoBean;
import com.core.libcommon.base.BaseView;

public interface INewMomSituationContract {
    interface View extends BaseView {
        void responseNewMomSituationResult(boolean isSuccess, BaseNotDataResponse mResult);

        void responseUserAddInfo(boolean isSuccess, String mInfo, BaseDataBean<NewMomInfoBean> mBaseDataBean);

    }

    interface Presenter {
        void requestNewMomSituation(String operationType, String parameter);

        void requestUserAddInfo();

    }
}
