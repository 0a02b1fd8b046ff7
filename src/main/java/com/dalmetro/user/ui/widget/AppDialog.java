/*
 * Drives a shared fingerprint popup and the login and real-name checks that gate features. The
 * verify, success, retry and error methods all share one PopupCenterDialog. The first call that
 * finds it null builds and shows it, and later calls only change its hint or re-show it. destroy
 * clears that popup so the next call builds a fresh one. isApprove checks stored login and
 * real-name state and shows the matching prompt.
 */
package com.dalmetro.user.ui.widget;

import android.content.Context;
import android.content.Intent;

import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.router.AppRouter;
import com.dalmetro.user.ui.activity.FingerprintActivity;
import com.dalmetro.user.ui.activity.SimpleRealNameActivity;
import com.dalmetro.user.ui.baidu.FaceLivenessExpActivity;
import com.core.libcommon.base.BaseActivity;
import com.core.libcommon.utils.ResUtils;
import com.rendanix.user.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;

public class AppDialog {
    /**
     * getInstance overwrites this on every call, so it holds whichever instance was built last.
     */
    private static AppDialog sMAppDialog;
    private Context mContext;
    private PopupCenterDialog mPopupCenterDialog;

    public interface onCallBack{
        void onSuccess();
    }


    /**
     * Always builds a new instance, so a popup held by an earlier instance is not reused through
     * this method.
     */
    public static AppDialog getInstance(Context context){
        sMAppDialog = new AppDialog(context);
        return sMAppDialog;
    }

    public static void destroyDialog(){
        sMAppDialog = null;
    }

    private AppDialog(){

    }

    private AppDialog(Context context){
        mContext=context;
    }

    public Context getContext(){
        return mContext;
    }

    /**
     * On the first call the popup is built so that touch-outside and back cannot close it and it
     * does not dismiss itself. Closing it therefore depends on the popup's own controls. On later
     * calls a visible popup is reset to its normal state and a hidden one is shown again.
     */
    public void fingerVerifyDialog(SimpleCallback onSweetClickListener, boolean isShow){

        if (mPopupCenterDialog== null){
            mPopupCenterDialog = new PopupCenterDialog(getContext());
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
                                // The caller's SimpleCallback only receives onDismiss; its other
                                // hooks are not forwarded.
                                onSweetClickListener.onDismiss();
                            }
                        }
                    })
                    .asCustom(mPopupCenterDialog)
                    .show();
        }else {
            if (mPopupCenterDialog.isShow()){
                mPopupCenterDialog.setNormal();
            }else {
                mPopupCenterDialog.show();
            }
        }
    }

    /**
     * The success hint is set in either of two cases: when the popup is first created, or when it
     * is already showing. mOnCallBack is notified only in the already-showing case, and a hidden
     * popup is re-shown without the hint.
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
     * The retry hint is applied to a visible popup. When no popup exists, one is built with the
     * retry hint. When a popup exists but is hidden, nothing happens.
     */
    public void tryFingerVerifyDialog(Context context, boolean isShow){
        if (mPopupCenterDialog!=null&&mPopupCenterDialog.isShow()){
            mPopupCenterDialog.setErrorHint("验证失败,请重新尝试",true);
        }else {
            if (mPopupCenterDialog == null){
                mPopupCenterDialog = new PopupCenterDialog(getContext());
                // The builder uses the passed context, while the popup itself uses the stored one.
                // On dismiss the passed context is cast to FingerprintActivity, so callers must
                // pass that activity.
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
            // The false flag, unlike the retry path's true, marks the final error state; it only
            // applies while the popup is visible.
            mPopupCenterDialog.setErrorHint(ResUtils.getString(R.string.txt_app_fingerprint_geam_over),false);
        }
    }

    /**
     * Clears both the shared instance and the popup reference, so the next verify or success call
     * rebuilds the popup from scratch.
     */
    public void destroy(){
        sMAppDialog = null;
        mPopupCenterDialog = null;
    }


    public void setOnCallBack(onCallBack onCallBack) {
        mOnCallBack = onCallBack;
    }

    /**
     * Set by setOnCallBack; fired only from fingerSucceed when the popup is already visible.
     */
    private onCallBack mOnCallBack;


    /**
     * Returns true only for a logged-in user whose real-name status is none of 1, 0, -1 or -2.
     * Every false case also opens a screen or prompt. For example, status 1 shows an "under
     * review" notice. When that notice is dismissed, a second dialog offers face verification,
     * passing the stored user name and ID card to FaceLivenessExpActivity.
     */
    public boolean isApprove(){
        if (!UserPreference.getInstance().getIsLogin()){
            AppRouter.openLoginActivity(getContext());
            return false;
        }
        if (UserPreference.getInstance().getsIsRealName()==1){
            new XPopup.Builder(getContext())
                   .setPopupCallback(new SimpleCallback(){
                       @Override
                       public void onDismiss() {
                           super.onDismiss();
                           new XPopup.Builder(getContext())
                                   .dismissOnBackPressed(false)
                                   .dismissOnTouchOutside(false)
                                   .asConfirm("快速认证", "您可以选择人脸验证,可快速通过实名,是否进入?", new OnConfirmListener() {
                                       @Override
                                       public void onConfirm() {
                                           Intent intent = new Intent(getContext(), FaceLivenessExpActivity.class);
                                           intent.putExtra("userName", UserPreference.getInstance().getsUserName());
                                           intent.putExtra("userRealCard", UserPreference.getInstance().getsUserIdCard());
                                           getContext().startActivity(intent);
                                       }
                                   })
                                   .show();

                       }
                   })
                   .asConfirm("提示", "小主别急，实名认证正在审核中",()->{

                   })
                   .hideCancelBtn()
                   .show();
            return false;
        }else if (UserPreference.getInstance().getsIsRealName()==0){
            // Status 0 prompts the user to start real-name verification. The context must be a
            // BaseActivity for startActivityEx.
            new XPopup.Builder(getContext())
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .asConfirm(ResUtils.getString(R.string.txt_hint_title), "为了保证相关信息为本人查阅，请先完成实名认证！", ()->{
                            ((BaseActivity)getContext()).startActivityEx(SimpleRealNameActivity.class);
                        })
                        .hideCancelBtn()
                        .show();
            return false;
        }else if (UserPreference.getInstance().getsIsRealName()==-2||UserPreference.getInstance().getsIsRealName()==-1){
            // Statuses -1 and -2 both mean the submission was returned, and lead to the same
            // re-verification screen.
            new XPopup.Builder(getContext())
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asConfirm(ResUtils.getString(R.string.txt_hint_title), "实名认证被退回,请重新认证!", ()->{
                        ((BaseActivity)getContext()).startActivityEx(SimpleRealNameActivity.class);
                    })
                    .hideCancelBtn()
                    .show();
            return false;
        }
        return true;
    }

}
