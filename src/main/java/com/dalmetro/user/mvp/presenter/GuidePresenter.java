/*
 * Presenter bound to the IGuideContract view; requestGuide has an empty body, so calling it sends
 * nothing.
 */
package com.dalmetro.user.mvp.presenter;

import com.dalmetro.user.mvp.contract.IGuideContract;
import com.core.libcommon.base.BasePresenter;

public class GuidePresenter extends BasePresenter<IGuideContract.View>
        implements IGuideContract.Presenter {

    @Override
    public void requestGuide() {

    }
}
