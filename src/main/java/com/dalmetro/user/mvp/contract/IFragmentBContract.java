/*
 * Fragment B contract: a parameterless request whose reply reaches the view as a success flag and
 * a BaseNotDataResponse without payload.
 */
package com.dalmetro.user.mvp.contract;

import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;
import com.core.libcommon.base.BaseView;

public interface IFragmentBContract {


    interface View extends BaseView {
        void responseFragmentBResult(boolean isSuccess, BaseNotDataResponse mBaseNotDataResponse);

    }

    interface Presenter {
        void requestFragmentB();
    }
}
