/*
 * Presenter bound to the IFragmentDContract view; requestFragmentD has an empty body, so calling
 * it sends nothing.
 */
package com.dalmetro.user.mvp.presenter;

import com.dalmetro.user.mvp.contract.IFragmentDContract;
import com.core.libcommon.base.BasePresenter;

public class FragmentDPresenter extends BasePresenter<IFragmentDContract.View>
        implements IFragmentDContract.Presenter {

    @Override
    public void requestFragmentD() {

    }
}
