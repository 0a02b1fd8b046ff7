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
         * All nine parameters are Strings, flags like has_atmo and is_hide included. Swapped
         * arguments still compile, so keep the order.
         */
        void requestWriteComment(String code, String unique_id, String sid, String sid_oe, String has_atmo, String has_work, String has_effect, String review, String is_hide);
    }
}
