/*
 * Pairs a city-switch request with a view callback that receives a success flag and one city data
 * entry.
 */
package com.dalmetro.user.mvp.contract;

import com.dalmetro.user.network.bean.CityListBean;
import com.core.libcommon.base.BaseView;

/**
 * 切换城市
 */
public interface ISwitchTheCityContract {

    interface View extends BaseView {
        void responseSwitchTheCityResult(boolean isSuccess, CityListBean.DataBean data);
    }

    interface Presenter {
        void requestSwitchTheCity();
    }
}
