/*
 * Holds the presenter's view only through a weak reference, so the view can still be collected.
 * getView returns null before attachView, after detachView, or once the view has been collected.
 */
package com.core.libcommon.base;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class BasePresenter<I extends BaseView> {

    protected Reference<I> mViewRef;   // View接口类型的弱引用

    public void attachView(I view) {
        mViewRef = new WeakReference<>(view);
    }

    public I getView() {
        return mViewRef != null ? mViewRef.get() : null;
    }

    public boolean isViewAttached() {
        return mViewRef != null && mViewRef.get() != null;
    }

    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }


}
