/*
 * Pairs one presenter request that takes no arguments with a view callback that takes a flag and a
 * string.
 */
package com.dalmetro.user.mvp.contract;

import com.core.libcommon.base.BaseView;

/**
 * 首页
 */
public interface ITabLayoutFragmentContract {

    interface View extends BaseView {
        void responseTabLayoutFragmentResult(boolean isSuccess, String data);
    }

    interface Presenter {
        void requestTabLayoutFragment();
    }
}
