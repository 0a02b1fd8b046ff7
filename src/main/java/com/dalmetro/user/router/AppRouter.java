/*
 * Maps string route keys to activities in the shared RouterWrapper registry and wraps the two most
 * used jumps. registerRouter must run before any jump on these keys, because jumps are resolved by
 * key. openLoginActivity and the openWebView overloads build the route request, attach flags or
 * extras, and start it from the given context.
 */
package com.dalmetro.user.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.core.libcommon.router.RouterWrapper;
import com.dalmetro.kampong.router.ModuleSchoolRouter;
import com.dalmetro.user.libdev.ui.activity.ClientBrowserActivity;
import com.dalmetro.user.ui.activity.BabyManageActivity;
import com.dalmetro.user.ui.activity.LoginActivity;
import com.dalmetro.user.ui.activity.NewUsefulExpressionsActivity;
import com.dalmetro.user.ui.activity.RegisterGuaHaoActivity;
import com.dalmetro.user.ui.activity.SelectDoctorActivity;

/**
 * 应用内页面路由：启动时登记路由表，另有打开登录页、网页的快捷方法。
 */
public final class AppRouter {

    /**
     * Route keys passed to routerJump; a caller holding the literal string would stop matching if
     * a value changed.
     */
    public static final String OPEN_LOGIN = "router.app.open-login";
    public static final String OPEN_WEB = "router.app.open-web";
    public static final String OPEN_REPORT_PARSE = "router.app.open-report-parse";
    public static final String OPEN_BABY = "router.app.open-baby";
    public static final String OPEN_USEFUL = "router.app.open-useful";
    public static final String OPEN_APPOINTMENT = "router.app.open-appointment";

    private AppRouter() {
    }

    /**
     * 登记路由表，Application.onCreate 调用一次。
     */
    public static void registerRouter() {
        // Registering a key again would point it at the later activity, so each key here appears
        // once.
        RouterWrapper.Companion.register(OPEN_LOGIN, LoginActivity.class);
        // 网页：extras webUrl / isShowTitle / isShowStateTab / sourceTag，或 extra_options(WebViewOption)
        RouterWrapper.Companion.register(OPEN_WEB, ClientBrowserActivity.class);
        // 报告解读：选择医生帮您解读
        RouterWrapper.Companion.register(OPEN_REPORT_PARSE, SelectDoctorActivity.class);
        // 网页里的"打开原生页面"：宝宝管理
        RouterWrapper.Companion.register(OPEN_BABY, BabyManageActivity.class);
        // 新增常用语
        RouterWrapper.Companion.register(OPEN_USEFUL, NewUsefulExpressionsActivity.class);
        // A second key from the school module opens the same activity as OPEN_USEFUL.
        RouterWrapper.Companion.register(ModuleSchoolRouter.MAIN_NEW_USEFUL, NewUsefulExpressionsActivity.class);
        // 结束咨询后需要预约：预约挂号
        RouterWrapper.Companion.register(OPEN_APPOINTMENT, RegisterGuaHaoActivity.class);
    }

    /**
     * 打开登录页；已在栈中时回到它并关掉它上面的页面。
     */
    public static void openLoginActivity(Context context) {
        // CLEAR_TOP with SINGLE_TOP closes the activities above an existing login screen and hands
        // it the intent instead of creating a new one.
        RouterWrapper.Companion.routerJump(OPEN_LOGIN)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .go(context);
    }

    /**
     * 打开网页，标题栏和状态栏按浏览页的默认设置。
     */
    public static void openWebView(String url, Activity activity) {
        // Only webUrl is set; the other browser extras are absent, so that activity uses its own
        // defaults.
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", url);
        RouterWrapper.Companion.routerJump(OPEN_WEB, bundle).go(activity);
    }

    /**
     * 打开网页。
     *
     * @param showTitle    "true" 显示标题栏，"false" 不显示
     * @param showStateTab "true" 状态栏着深色
     */
    public static void openWebView(String url, Activity activity, String showTitle, String showStateTab) {
        // Flags are stored with putString, so they travel as text such as "true", not as booleans.
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", url);
        bundle.putString("isShowTitle", showTitle);
        bundle.putString("isShowStateTab", showStateTab);
        RouterWrapper.Companion.routerJump(OPEN_WEB, bundle).go(activity);
    }
}
