/*
 * Chooses the first screen after launch. A changed app version name sends the user to the guide
 * and records the new name. Otherwise the touch setting and login state choose between the main
 * screen and the login screen. Every branch then tells the view "ok".
 */
package com.dalmetro.user.mvp.presenter;

import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.mvp.contract.ILaunchContract;
import com.dalmetro.user.router.AppRouter;
import com.dalmetro.user.sp.ConfigPreference;
import com.dalmetro.user.ui.activity.GuideActivity;
import com.dalmetro.user.ui.activity.MainActivity;
import com.core.libcommon.base.BaseActivity;
import com.core.libcommon.base.BasePresenter;
import com.core.libcommon.utils.AppUtils;

public class LaunchUserPresenter extends BasePresenter<ILaunchContract.View>
        implements ILaunchContract.Presenter {

    @Override
    public void requestLaunch() {
        jumpGuide(getView().getBaseActivity());
    }

    /**
     * Trace: with stored "1.0" and app "1.1", "1.1" is stored and GuideActivity opens. With equal
     * names, touch off and not logged in, the login activity opens.
     */
    private void jumpGuide(BaseActivity baseActivity) {
        String cacheVersionCode = ConfigPreference.getInstance().getVersionCode();
        String appVersionCode = AppUtils.getAppVersionName();
        if (!cacheVersionCode.equals(appVersionCode)) {
            // 引导页
            ConfigPreference.getInstance().setVersionCode(appVersionCode);
            baseActivity.startActivityEx(GuideActivity.class);
            getView().responseLaunchResult(true, "ok");
            return;
        }
        // With the touch option on, the main screen opens without checking the login flag.
        if (UserPreference.getInstance().getsTouchIsOpen()) {
            baseActivity.startActivityEx(MainActivity.class);
        } else {
            if (!UserPreference.getInstance().getIsLogin()) {
                AppRouter.openLoginActivity(baseActivity);
            } else {
                baseActivity.startActivityEx(MainActivity.class);
            }
        }

        getView().responseLaunchResult(true, "ok");
    }
}
