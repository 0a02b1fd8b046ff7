/*
 * Shows and hides one shared, blocking loading pop-up through a single process-wide instance. show
 * builds the pop-up on first use and displays it; hide dismisses it and drops it, so the next show
 * builds a new one.
 */
package com.dalmetro.user.libdev.ui.widget;

import android.app.Activity;

import com.dalmetro.user.libdev.R;
import com.core.libcommon.base.BaseActivity;
import com.core.libcommon.utils.ResUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

/**
 * Encapsulates the loading animation
 */
public class LoadAnimUtils {
    private BasePopupView mPopupView;
    private static LoadAnimUtils mLoadAnimUtils = new LoadAnimUtils();

    public static LoadAnimUtils getInstance() {
        return mLoadAnimUtils;
    }

    public void show(BaseActivity activity) {
        show(activity, ResUtils.getString(R.string.txt_wait_load));
    }

    public void show(Activity activity, String title) {
        // The pop-up is built only when none exists, so a second show before hide reuses the first
        // activity and title. Auto-dismiss and outside touches are off, so only hide closes it.
        if (mPopupView == null)
            mPopupView = (new XPopup.Builder(activity))
                    .autoDismiss(false)
                    .dismissOnTouchOutside(false)
                    .asLoading(title)
                    .bindLayout(R.layout.progress_dialog);
        if (mPopupView != null) mPopupView.show();
    }

    public void hide() {
        try {
            if (mPopupView != null) {
                mPopupView.dismiss();
                mPopupView = null;
            }
        } catch (Exception e) {
            // Clearing the field even when dismiss throws lets the next show build a new pop-up.
            mPopupView = null;
        }
    }
}
