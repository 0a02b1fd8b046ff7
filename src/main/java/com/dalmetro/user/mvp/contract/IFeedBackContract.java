/*
 * Feedback submission: the presenter sends the content text, and the view gets a success flag with
 * a response that carries no data.
 */
package com.dalmetro.user.mvp.contract;

import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;
import com.core.libcommon.base.BaseView;

public interface IFeedBackContract {
    interface View extends BaseView {
        void responseFeedBackResult(boolean isSuccess, BaseNotDataResponse mResponse);

    }

    interface Presenter {
        void requestFeedBack(String mContent);
    }
}
