/*
 * Keeps one process-wide fingerprint popup controller. Callers use it in turn to show the verify
 * prompt, then report success, a retryable failure or a final error. Every method works on one
 * shared PopupCenterDialog. It is built on first need and afterwards only re-hinted or re-shown
 * until destroy clears it. The verify prompt can also send the user to login when cancelled.
 */
package com.dalmetro.user.ui.widget;

import android.content.Context;

import com.dalmetro.user.router.AppRouter;
import com.dalmetro.user.ui.activity.FingerprintActivity;
import com.core.libcommon.utils.ResUtils;
import com.rendanix.user.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.SimpleCallback;

public class AppFingerprintDialog {
    private static AppFingerprintDialog sMAppDialog;
    private Context mContext;
    private PopupCenterDialog mPopupCenterDialog;

    public interface onCallBack{
        void onSuccess();
    }

    /**
     * Reuses the existing instance, so the Context from the first call is kept. Later contexts are
     * ignored until destroyDialog or destroy clears it.
     */
    public static AppFingerprintDialog getInstance(Context context){
        if (sMAppDialog == null){
            sMAppDialog = new AppFingerprintDialog(context);
        }

        return sMAppDialog;
    }

    public static void destroyDialog(){
        sMAppDialog = null;
    }

    private AppFingerprintDialog(){

    }

    private AppFingerprintDialog(Context context){
        mContext=context;
    }

    public Context getContext(){
        return mContext;
    }

    /**
     * isGoLoginActivity is captured only when the popup is first built. Later calls reuse that
     * cancel behaviour even if they pass a different flag.
     */
    public void fingerVerifyDialog(SimpleCallback onSweetClickListener, boolean isShow, boolean isGoLoginActivity){
        if (mPopupCenterDialog== null){
            mPopupCenterDialog = new PopupCenterDialog(getContext());
            // The popup's cancel action opens login only when the flag was true. Otherwise cancel
            // adds nothing here.
            mPopupCenterDialog.setOnCallBack(new PopupCenterDialog.OnCallBack() {
                @Override
                public void cancel() {
                    if (isGoLoginActivity){
                        AppRouter.openLoginActivity(getContext());
                    }
                }
            });
            // Touch-outside, back and auto-dismiss are disabled, so the popup closes only through
            // its own controls.
            new XPopup.Builder(getContext())
                    .autoDismiss(false)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .setPopupCallback(new SimpleCallback(){
                        @Override
                        public void onCreated() {
                            super.onCreated();
                            mPopupCenterDialog.showUsePassword(isShow);
                        }

                        @Override
                        public void onDismiss() {
                            super.onDismiss();
                            if (onSweetClickListener!=null){
                                onSweetClickListener.onDismiss();
                            }
                        }
                    })
                    .asCustom(mPopupCenterDialog)
                    .show();
        }else {
            // A visible popup is reset to its normal state for another attempt; a hidden one is
            // shown again unchanged.
            if (mPopupCenterDialog.isShow()){
                mPopupCenterDialog.setNormal();
            }else {
                mPopupCenterDialog.show();
            }
        }
    }

    /**
     * mOnCallBack fires only when the popup was already visible. A first-time call sets the hint
     * on creation without notifying, and a hidden popup is re-shown without the hint.
     */
    public void fingerSucceed(){
        if (mPopupCenterDialog == null){
            mPopupCenterDialog = new PopupCenterDialog(getContext());
            new XPopup.Builder(getContext())
                    .setPopupCallback(new SimpleCallback(){
                        @Override
                        public void onCreated() {
                            super.onCreated();
                            mPopupCenterDialog.setSucceedHint(ResUtils.getString(R.string.txt_app_fingerprint_success));
                        }

                    })
                    .asCustom(mPopupCenterDialog)
                    .show();
        }else {
            if (mPopupCenterDialog.isShow()){
                mPopupCenterDialog.setSucceedHint(ResUtils.getString(R.string.txt_app_fingerprint_success));
                if (mOnCallBack!=null){
                    mOnCallBack.onSuccess();
                }
            }else {
                mPopupCenterDialog.show();
            }
        }
    }
    /**
     * When no popup exists, one is built on the passed context, whose dismissal finishes that
     * context. It must therefore be a FingerprintActivity. An existing but hidden popup is left
     * alone.
     */
    public void tryFingerVerifyDialog(Context context, boolean isShow){
        if (mPopupCenterDialog!=null&&mPopupCenterDialog.isShow()){
            mPopupCenterDialog.setErrorHint("验证失败,请重新尝试",true);
        }else {
            if (mPopupCenterDialog == null){
                mPopupCenterDialog = new PopupCenterDialog(getContext());
                new XPopup.Builder(context)
                        .setPopupCallback(new SimpleCallback(){
                            @Override
                            public void onCreated() {
                                super.onCreated();
                                mPopupCenterDialog.showUsePassword(isShow);
                                mPopupCenterDialog.setErrorHint("验证失败,请重新尝试",true);
                            }

                            @Override
                            public void onDismiss() {
                                super.onDismiss();
                                ((FingerprintActivity) context).finish();
                            }
                        })
                        .asCustom(mPopupCenterDialog)
                        .show();
            }
        }
    }

    public void fingerVerifyErrorDialog(){
        if (mPopupCenterDialog!=null&&mPopupCenterDialog.isShow()){
            // Only a visible popup gets the final error hint. The false flag distinguishes it from
            // the retry hint.
            mPopupCenterDialog.setErrorHint(ResUtils.getString(R.string.txt_app_fingerprint_geam_over),false);
        }
    }

    /**
     * Resets the singleton and popup together, so the next getInstance and verify call start
     * fresh.
     */
    public void destroy(){
        sMAppDialog = null;
        mPopupCenterDialog = null;
    }


    public void setOnCallBack(onCallBack onCallBack) {
        mOnCallBack = onCallBack;
    }

    private onCallBack mOnCallBack;
}
