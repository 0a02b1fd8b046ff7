/*
 * Routes on launch without using its own layout. A stored touch flag or a logged-in flag leads to
 * MainActivity, and anything else opens the login screen. The activity then finishes, so it leaves
 * the back stack.
 */
package com.dalmetro.user.ui.activity;

import com.dalmetro.user.libdev.base.BaseMvpFastActivity;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.mvp.contract.IGuideContract;
import com.dalmetro.user.mvp.presenter.GuidePresenter;
import com.dalmetro.user.router.AppRouter;
import com.rendanix.user.R;

public class GuideActivity extends BaseMvpFastActivity<IGuideContract.View, GuidePresenter> implements IGuideContract.View {
    @Override
    protected void initView() {
        // The touch flag is checked first, so it reaches MainActivity even when the login flag is
        // false.
        if (UserPreference.getInstance().getsTouchIsOpen()) {
            startActivityEx(MainActivity.class);
        } else if (UserPreference.getInstance().getIsLogin()) {
            startActivityEx(MainActivity.class);
        } else {
            AppRouter.openLoginActivity(getContext());
        }

        // Runs after every branch, so pressing back on the next screen never returns here.
        finish();
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_guide;
    }

    @Override
    protected GuidePresenter createPresenter() {
        return new GuidePresenter();
    }

    @Override
    public void responseGuideResult(boolean status, String message) {

    }

}
