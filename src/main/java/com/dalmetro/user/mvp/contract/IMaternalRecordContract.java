/*
 * Maternal record contract: a parameterless request returning to the view as a success flag and a
 * list of GetTimeBean entries.
 */
package com.dalmetro.user.mvp.contract;

import com.dalmetro.user.network.bean.GetTimeBean;
import com.core.libcommon.base.BaseView;

import java.util.List;

public interface IMaternalRecordContract {
    interface View extends BaseView {
        void responseMaternalRecordResult(boolean isSuccess, List<GetTimeBean.DataBean> mRecord);

    }

    interface Presenter {
        void requestMaternalRecord();
    }
}
