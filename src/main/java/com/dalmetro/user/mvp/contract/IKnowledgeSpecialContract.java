/*
 * Knowledge special contract: one parameterless request whose outcome reaches the view as a flag
 * and string.
 */
package com.dalmetro.user.mvp.contract;

import com.core.libcommon.base.BaseView;

public interface IKnowledgeSpecialContract {
    interface View extends BaseView {
        void responseKnowledgeSpecialResult(boolean isSuccess, String mResult);
    }

    interface Presenter {
        void requestKnowledgeSpecial();
    }
}
