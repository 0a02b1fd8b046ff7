/*
 * Presenter bound to the IFragmentNewBContract view; requestFragmentNewB has an empty body, so
 * calling it sends nothing.
 */
package com.dalmetro.user.mvp.presenter;

import com.dalmetro.user.mvp.contract.IFragmentNewBContract;
import com.core.libcommon.base.BasePresenter;

public class FragmentNewBPresenter extends BasePresenter<IFragmentNewBContract.View>
        implements IFragmentNewBContract.Presenter {

    @Override
    public void requestFragmentNewB() {

    }
}
