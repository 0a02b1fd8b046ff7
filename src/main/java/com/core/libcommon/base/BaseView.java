/*
 * Contract a presenter uses to reach its screen: toasts, loading indicator, context and hosting
 * activity.
 */
package com.core.libcommon.base;

import android.content.Context;

public interface BaseView {

    public String TAG();
    public void showToast(String tips);
    public void showLoading();
    public void hideLoading();
    public Context getContext();
    public BaseActivity getBaseActivity();

}
