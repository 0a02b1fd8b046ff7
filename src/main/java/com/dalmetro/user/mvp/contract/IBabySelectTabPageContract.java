/*
 * A baby-select tab page asks its presenter for babies; the view gets a success flag and a list of
 * BabyManageListBean entries.
 */
package com.dalmetro.user.mvp.contract;

import com.dalmetro.user.libdev.network.bean.BabyManageListBean;
import com.core.libcommon.base.BaseView;

import java.util.List;

public interface IBabySelectTabPageContract {
    interface View extends BaseView {
        void responseBabySelectTabPageResult(boolean isSuccess, List<BabyManageListBean.DataBean> mBaby);

    }

    interface Presenter {
        void requestBabySelectTabPage();
    }
}
