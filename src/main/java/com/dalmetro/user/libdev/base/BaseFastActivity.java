/*
 * Base activity that gives subclasses a shared loading dialog, an optional StateLayout cover for
 * loading, content, error and empty states, and a status bar style. The cover methods do nothing
 * until initLayoutCover has wrapped a view. The status bar config is built lazily and applied
 * again on every onResume.
 */
package com.dalmetro.user.libdev.base;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.dalmetro.user.libdev.R;
import com.dalmetro.user.libdev.ui.widget.LoadAnimUtils;
import com.core.libcommon.base.BaseActivity;
import com.core.libcommon.ui.widget.state.StateLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.core.BasePopupView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 类描述：封装一些常用的方法
 */
public class BaseFastActivity extends BaseActivity {
    private StateLayout stateLayout;

    /*弹窗*/
    private BasePopupView mPopupView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The portrait lock is applied only below Android 8.0 (API 26). From API 26 on, the
        // orientation is whatever the manifest or a subclass sets.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // 横竖屏设置
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        createStatusBarConfig();

    }

    /**
     * 加载动画
     */
    @Override
    public void showLoading() {
        // LoadAnimUtils is a single shared instance, so hideLoading hides whatever loading dialog
        // that instance is showing.
        LoadAnimUtils.getInstance().show(getBaseActivity());
    }

    /**
     * 加载动画
     */
    public void showLoading(String message) {
        LoadAnimUtils.getInstance().show(getBaseActivity(), message);
    }

    @Override
    public void hideLoading() {
        LoadAnimUtils.getInstance().hide();
    }

    /**
     * 初始化遮盖加载
     * stateLayout.showContent();//显示内容
     * stateLayout.showLoading();
     * stateLayout.showError();
     */
    public void initLayoutCover(View view) {
        // Only the last wrapped view is kept; calling this again replaces the earlier cover.
        stateLayout = new StateLayout(this).wrap(view);
    }

    /**
     * 显示遮盖加载
     */
    public void showCoverLoad() {
        // The null check makes this and the other state methods silent no-ops before
        // initLayoutCover runs.
        if (stateLayout != null)
            stateLayout.showLoading(true);
    }

    /**
     * 展示成功视图
     */
    public void showSucceed() {
        if (stateLayout != null)
            stateLayout.showContent();
    }

    /**
     * 展示错误视图
     */
    public void showError(Function1<View, Unit> onDrawFinishCallback) {
        if (stateLayout != null)
            stateLayout.showError(onDrawFinishCallback);
    }

    /**
     * 展示空数据视图
     */
    public void showEmpty() {
        if (stateLayout != null)
            stateLayout.showEmpty(R.drawable.ic_base_no_data);
    }


    private ImmersionBar mImmersionBar;

    /**
     * The config is created once and reused, so a subclass overriding createStatusBarConfig
     * changes it for every later onResume.
     */
    protected ImmersionBar getStatusBarConfig() {
        if (mImmersionBar == null) {
            mImmersionBar = createStatusBarConfig();//默认状态栏字体颜色为黑色
        }
        return mImmersionBar;
    }

    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this)
                .statusBarDarkFont(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume so the dark-font status bar style is set again whenever this
        // activity returns to the front.
        getStatusBarConfig().init();  //所有子类都将继承这些相同的属性
    }
}
