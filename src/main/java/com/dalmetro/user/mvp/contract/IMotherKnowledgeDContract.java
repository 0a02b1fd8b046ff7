/*
 * Mother knowledge D contract: one parameterless request, answered with a success flag and result
 * string.
 */
package com.dalmetro.user.mvp.contract;

import com.core.libcommon.base.BaseView;

public interface IMotherKnowledgeDContract {
    interface View extends BaseView {
        void responseMotherKnowledgeResult(boolean isSuccess, String mResult);
    }

    interface Presenter {
        void requestMotherKnowledgeD();
    }
}
