/*
 * Postpartum record contract: an operation type and parameter string are submitted with a
 * payload-free reply, and requestUserAddInfo fetches NewMomInfoBean data; the view callbacks share
 * names with the new-mom situation contract.
 */
package com.dalmetro.user.mvp.contract;

import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;
import com.dalmetro.user.network.bean.NewMomInfoBean;
import com.core.libcommon.base.BaseView;

public interface IPostpartumRecordContract {

    interface View extends BaseView {
        void responseNewMomSituationResult(boolean isSuccess, BaseNotDataResponse mResult);

        void responseUserAddInfo(boolean isSuccess, String mInfo, BaseDataBean<NewMomInfoBean> mBaseDataBean);

    }

    interface Presenter {
        void requestPostpartumRecord(String operationType, String parameter);

        void requestUserAddInfo();

    }
}
