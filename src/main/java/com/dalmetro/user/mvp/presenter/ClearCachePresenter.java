/*
 * Implements the clear-cache presenter with an empty request method, so calling it never reaches
 * the view.
 */
package com.dalmetro.user.mvp.presenter;

import com.dalmetro.user.mvp.contract.IClearCacheContract;
import com.core.libcommon.base.BasePresenter;

/**
 * 清理缓存
 */
public class ClearCachePresenter extends BasePresenter<IClearCacheContract.View> implements IClearCacheContract.Presenter {

    @Override
    public void requestClearCache() {
    }

}
