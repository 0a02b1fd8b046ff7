/*
 * Stand-in for the NIM UIKit's DialogMaker: one shared progress dialog.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class DialogMaker {
    private static ProgressDialog sDialog;

    public static ProgressDialog showProgressDialog(Context context, String message) {
        dismissProgressDialog();
        sDialog = new ProgressDialog(context);
        sDialog.setMessage(message);
        sDialog.setCancelable(true);
        sDialog.show();
        return sDialog;
    }

    public static void dismissProgressDialog() {
        if (sDialog != null) {
            try {
                if (sDialog.isShowing()) {
                    sDialog.dismiss();
                }
            } catch (Exception ignored) {
                // the window of the dialog may already be gone
            }
            sDialog = null;
        }
    }
}
