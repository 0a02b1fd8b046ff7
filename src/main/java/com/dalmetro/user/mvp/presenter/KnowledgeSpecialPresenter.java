/*
 * Presenter bound to the IKnowledgeSpecialContract view; requestKnowledgeSpecial has an empty
 * body, so calling it sends nothing.
 */
package com.dalmetro.user.mvp.presenter;

import com.dalmetro.user.mvp.contract.IKnowledgeSpecialContract;
import com.core.libcommon.base.BasePresenter;

public class KnowledgeSpecialPresenter extends BasePresenter<IKnowledgeSpecialContract.View>
        implements IKnowledgeSpecialContract.Presenter {

    @Override
    public void requestKnowledgeSpecial() {

    }
}
