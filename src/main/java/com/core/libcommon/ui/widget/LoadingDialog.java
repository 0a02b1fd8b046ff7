package com.core.libcommon.ui.widget;

import android.app.Activity;
import android.app.Dialog;

import com.core.libcommon.R;

/**
 * One shared modal loading indicator. show() puts it over the given activity (moving it there if
 * it was open over another one); close() takes it down. Back closes it, a touch outside does not.
 */
public class LoadingDialog {

    private static final LoadingDialog INSTANCE = new LoadingDialog();

    private Dialog mDialog;
    private Activity mOwner;

    private LoadingDialog() {
    }

    public static LoadingDialog getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity) {
        if (activity == null || activity.isFinishing()) return;
        if (mDialog != null && mOwner == activity) {
            if (!mDialog.isShowing()) mDialog.show();
            return;
        }
        close();
        mOwner = activity;
        mDialog = new Dialog(activity, R.style.LibCommonLoadingDialog);
        mDialog.setContentView(R.layout.view_loading_dialog);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    public void close() {
        // A dialog whose activity is already gone has no window left to remove.
        if (mDialog != null && mDialog.isShowing() && !mOwner.isFinishing() && !mOwner.isDestroyed()) {
            mDialog.dismiss();
        }
        mDialog = null;
        mOwner = null;
    }
}
