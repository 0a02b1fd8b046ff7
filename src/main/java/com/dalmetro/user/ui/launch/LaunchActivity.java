/*
 * Shows the splash layout, reveals the debug marker only in debug builds, and after a one-second
 * delay asks the presenter to run the launch request. The presenter reports back through
 * responseLaunchResult, which closes the screen.
 */
package com.dalmetro.user.ui.launch;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.dalmetro.user.libdev.base.BaseMvpFastActivity;
import com.dalmetro.user.mvp.contract.ILaunchContract;
import com.dalmetro.user.mvp.presenter.LaunchUserPresenter;
import com.core.libcommon.utils.AppUtils;
import com.rendanix.user.R;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class LaunchActivity extends BaseMvpFastActivity<ILaunchContract.View, LaunchUserPresenter> implements ILaunchContract.View {
    @Override
    protected int setContentView() {
        return R.layout.activity_launch;
    }

    @Override
    protected void initView() {
        AppCompatImageView tvSplashDebug = findViewById(R.id.tv_splash_debug);

        // The marker view may be absent from the layout, so it is null-checked. INVISIBLE rather
        // than GONE keeps its space in release builds.
        if (tvSplashDebug != null) {
            if (AppUtils.isAppDebug()) {
                tvSplashDebug.setVisibility(View.VISIBLE);
            } else {
                tvSplashDebug.setVisibility(View.INVISIBLE);
            }
        }
        // A new single-thread scheduler runs requestLaunch once after one second, so the presenter
        // call happens off the main thread.
        Executors.newSingleThreadScheduledExecutor().schedule(() -> mPresenter.requestLaunch(), 1, TimeUnit.SECONDS);
    }

    @Override
    protected LaunchUserPresenter createPresenter() {
        return new LaunchUserPresenter();
    }

    @Override
    public void responseLaunchResult(boolean result, String message) {
        // Success and failure are handled the same way: the screen finishes and the result and
        // message are ignored.
        finish();
    }

}
