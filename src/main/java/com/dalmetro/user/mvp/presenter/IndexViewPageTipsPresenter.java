/*
 * Presenter bound to the IIndexViewPageTipsContract view; requestIndexViewPageTips has an empty
 * body, so calling it sends nothing.
 */
package com.dalmetro.user.mvp.presenter;

import com.dalmetro.user.mvp.contract.IIndexViewPageTipsContract;
import com.core.libcommon.base.BasePresenter;

public class IndexViewPageTipsPresenter extends BasePresenter<IIndexViewPageTipsContract.View>
        implements IIndexViewPageTipsContract.Presenter {

    @Override
    public void requestIndexViewPageTips() {

    }
}
