/*
 * Presenter whose only request method is empty, so calling it sends nothing and never notifies the
 * view.
 */
package com.dalmetro.user.mvp.presenter;

import com.dalmetro.user.mvp.contract.IMotherKnowledgeDContract;
import com.core.libcommon.base.BasePresenter;

public class MotherKnowledgeDPresenter extends BasePresenter<IMotherKnowledgeDContract.View> implements IMotherKnowledgeDContract.Presenter{
    @Override
    public void requestMotherKnowledgeD() {
    }
}
