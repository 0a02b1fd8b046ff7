package com.dalmetro.user.mvp.contract;

import com.core.libcommon.base.BaseView;

/**
 * 写评论
 */
public interface IWriteCommentContract {

    interface View extends BaseView {
        void responseWriteCommentResult(boolean isSuccess, String data);
    }

    interface Presenter {
        /**
         * All nine parameters are Strings, the star rating included. Swapped arguments still
         * compile, so keep the order.
         */
        void requestWriteComment(String commentDoctor, String doctorPid, String userId, String userName, String serviceStar, String serviceContent, String serviceOrgId, String serviceOrg, String photo);
    }
}
