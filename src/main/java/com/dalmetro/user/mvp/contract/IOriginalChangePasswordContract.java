/*
 * Password change using the current password: the view receives a Response wrapper around
 * BaseNotDataResponse rather than the bare body.
 */
package com.dalmetro.user.mvp.contract;

import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;
import com.core.libcommon.base.BaseView;
import com.core.opsrc.okgo.model.Response;

public interface IOriginalChangePasswordContract {

    interface View extends BaseView {
        void responseOriginalChangePasswordResult(boolean isSuccess, Response<BaseNotDataResponse> mBaseNotDataResponse);
    }

    interface Presenter {
        void requestOriginalChangePassword(String originalPassword, String newPassword);
    }
}
