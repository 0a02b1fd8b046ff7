/*
 * Implements the classify list presenter with an empty request method, so calling it never reaches
 * the view.
 */
package com.dalmetro.user.mvp.presenter;

import com.dalmetro.user.mvp.contract.IClassifyListContract;
import com.core.libcommon.base.BasePresenter;

/**
 * 分类列表
 */
public class ClassifyListPresenter extends BasePresenter<IClassifyListContract.View> implements IClassifyListContract.Presenter {

    @Override
    public void requestClassifyList() {
    }

}
