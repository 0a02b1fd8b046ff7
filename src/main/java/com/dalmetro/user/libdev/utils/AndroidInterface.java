/*
 * Exposes methods to JavaScript in an AgentWeb page, and each returns a JSON string built from a
 * JsUserInfoResult holding a code and a message. The page URL, set at construction or through
 * setPageUrl, decides through isAppPage whether getUserInfo hands out the stored token, id and
 * nickname. The other methods share, show toasts on the main thread, clear the web cache, finish
 * the host activity or open screens through the router. Most of them need a non-null AgentWeb and
 * an Activity context.
 */
package com.dalmetro.user.libdev.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.ui.activity.ClientBrowserActivity;
import com.core.libcommon.bean.BaseActionResult;
import com.core.libcommon.bean.JsUserInfoResult;
import com.core.libcommon.router.RouterWrapper;
import com.core.libcommon.utils.JsonUtil;
import com.core.libcommon.utils.LogUtils;
import com.core.libcommon.utils.StringUtils;
import com.core.libcommon.utils.ToastUtils;
import com.just.agentweb.AgentWeb;

public class AndroidInterface {


    /**
     * JavaScript interface methods run off the main thread, so UI work such as toasts is posted to
     * this main-looper handler.
     */
    private Handler deliver = new Handler(Looper.getMainLooper());
    private AgentWeb mAgentWeb;
    private android.content.Context context;
    /**
     * The page the web view shows; only the app's own pages (the server's scheme, host and port)
     * get the user's token and id.
     */
    private volatile String mPageUrl;

    public AndroidInterface(AgentWeb agent, Context context, String pageUrl) {
        this.mAgentWeb = agent;
        this.context = context;
        this.mPageUrl = pageUrl;
    }

    /**
     * Call this when the web view navigates, so the origin check follows the page now shown;
     * volatile makes the new value visible to the JavaScript thread.
     */
    public void setPageUrl(String pageUrl) {
        mPageUrl = pageUrl;
    }

    /**
     * Compares the page origin with the origins of both server URLs, ignoring case; a null or
     * host-less page URL never matches.
     */
    private boolean isAppPage() {
        String origin = origin(mPageUrl);
        return origin != null && (origin.equalsIgnoreCase(origin(OpenApiUserUrls.HOST_URL))
                || origin.equalsIgnoreCase(origin(OpenApiUserUrls.HOST_WEB_URL)));
    }

    private static String origin(String url) {
        Uri uri = url == null ? null : Uri.parse(url);
        return uri == null || uri.getHost() == null ? null : uri.getScheme() + "://" + uri.getHost() + ":" + uri.getPort();
    }

    /**
     * 与h5对接:APP获取用户基本信息
     */
    @JavascriptInterface
    public String getUserInfo() {
        // Stays null if anything below throws, and that null is what gets serialized.
        JsUserInfoResult jsresult = null;
        try {
            //判断用户是否登录；别的网站的页面当作未登录
            boolean isLogin = UserPreference.getInstance().getIsLogin() && isAppPage();
            if (isLogin) {
                JsUserInfoResult.UserInfo jsuserinfo = new JsUserInfoResult.UserInfo();
                jsuserinfo.token = UserPreference.getInstance().getsToken();
                jsuserinfo.accountId = UserPreference.getInstance().getUserId();
                jsuserinfo.nickname = UserPreference.getInstance().getsUserNick();
                // Identity is sent as the fixed string "1".
                jsuserinfo.identity = "1";
                //转为json向js传值
                String jsuserinfoJson = JsonUtil.objectToJsonString(jsuserinfo);
                // The user info travels as a JSON string inside data, so the page receives JSON
                // nested in the outer JSON result.
                jsresult = new JsUserInfoResult(BaseActionResult.CODE_SUCCESS, "ok");
                jsresult.data = jsuserinfoJson;
            } else {
                jsresult = new JsUserInfoResult(BaseActionResult.CODE_ERROR, "not login");
            }
        } catch (Exception e) {

        }

        return JsonUtil.objectToJsonString(jsresult);
    }


    /**
     * 与h5对接:点击分享
     *
     * @param title   分享标题
     * @param content 分享内容
     * @param url     分享链接
     * @return {"code": 1000, "msg": "ok"}
     */
    @JavascriptInterface
    public String openShare(String title, String content, String url) {
                // The success result is built before sharing starts, so the return value does not
                // depend on what ShareUtils.share does.
                JsUserInfoResult jsresult = new JsUserInfoResult(BaseActionResult.CODE_SUCCESS, "ok");
                ShareUtils.share(context, title, content, url);

            return JsonUtil.objectToJsonString(jsresult);
    }


    /**
     * 与h5对接:书签接口,直接返回成功
     *
     * @return {"code": 1000, "msg": "ok"}
     */
    @JavascriptInterface
    public String androidBookmarking(String url) {
        // The url is ignored, and the page always gets a success result.
        JsUserInfoResult bookResult = new JsUserInfoResult(BaseActionResult.CODE_SUCCESS, "ok");
        return JsonUtil.objectToJsonString(bookResult);
    }


    /**
     * 带平台参数的分享
     *
     * @param title
     * @param content
     * @param url
     * @param platform
     * @return
     */
    @JavascriptInterface
    public String openShare(String title, String content, String url, String platform) {
        JsUserInfoResult jsresult = new JsUserInfoResult(BaseActionResult.CODE_SUCCESS, "ok");
        // An empty platform skips sharing but still returns the success code; only the message
        // tells the page that no platform was found.
        if (StringUtils.isEmpty(platform)) {
            jsresult = new JsUserInfoResult(BaseActionResult.CODE_SUCCESS, "哎哟喂,没有找到对应平台");
        } else {
            ShareUtils.share(context, title, content, url, platform);
        }
        return JsonUtil.objectToJsonString(jsresult);
    }


    /**
     * 展示 toast
     *
     * @param message
     * @return
     */
    @JavascriptInterface
    public String showToast(final String message) {
        final JsUserInfoResult jsresult = new JsUserInfoResult(BaseActionResult.CODE_SUCCESS, "ok");
        // Returns to the page right away; the toast appears later, when the main thread runs the
        // posted task.
        deliver.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showCenterToast(message);
            }
        });
        return JsonUtil.objectToJsonString(jsresult);
    }


    /**
     * 清理缓存
     */
    @JavascriptInterface
    public String clearWebCache() {
        JsUserInfoResult result;
        if (mAgentWeb != null) {
            mAgentWeb.clearWebCache();
            result = new JsUserInfoResult(BaseActionResult.CODE_SUCCESS, "清理成功");
        } else {
            result = new JsUserInfoResult(BaseActionResult.CODE_ERROR, "清理失败");
        }
        return JsonUtil.objectToJsonString(result);
    }

    /**
     * 关闭当前页面
     */
    @JavascriptInterface
    public String closeWeb() {
        JsUserInfoResult result;
        if (mAgentWeb != null) {
            result = new JsUserInfoResult(BaseActionResult.CODE_SUCCESS, "关闭");
            // Finishing assumes the Activity is a ClientBrowserActivity. Any other Activity makes
            // the cast throw, which is caught and reported as failure, while a non-Activity
            // context returns success without closing anything.
            if (context instanceof Activity) {
                try {
                    ((ClientBrowserActivity) context).finish();
                } catch (Exception e) {
                    result = new JsUserInfoResult(BaseActionResult.CODE_ERROR, "关闭失败");
                }
            }
        } else {
            result = new JsUserInfoResult(BaseActionResult.CODE_ERROR, "关闭失败");
        }
        return JsonUtil.objectToJsonString(result);
    }


    /**
     * 打开页面
     */
    @JavascriptInterface
    public String openWeb(String url, String isShowTitle, String isShowStateTab) {
        JsUserInfoResult result;
        if (mAgentWeb != null) {
            result = new JsUserInfoResult(BaseActionResult.CODE_SUCCESS, "成功");
            // openWebView only needs a Context, but this bridge refuses to route unless the
            // context is an Activity.
            if (context instanceof Activity) {
                openWebView(url, context, isShowTitle, isShowStateTab);
            } else {
                result = new JsUserInfoResult(BaseActionResult.CODE_ERROR, "失败");
            }
        } else {
            result = new JsUserInfoResult(BaseActionResult.CODE_ERROR, "失败");
        }
        return JsonUtil.objectToJsonString(result);
    }

    /**
     * 打开原生页面
     */
    @JavascriptInterface
    public String openNative() {
        JsUserInfoResult result;
        if (mAgentWeb != null) {
            result = new JsUserInfoResult(BaseActionResult.CODE_SUCCESS, "成功");
            if (context instanceof Activity) {
                // Jumps to a fixed router path, and the page supplies no arguments.
                RouterWrapper.Companion.routerJump("router.app.open-baby").go(context);
            } else {
                result = new JsUserInfoResult(BaseActionResult.CODE_ERROR, "失败");
            }
        } else {
            result = new JsUserInfoResult(BaseActionResult.CODE_ERROR, "失败");
        }
        return JsonUtil.objectToJsonString(result);
    }


    /**
     * Packs the three strings unchanged under the keys webUrl, isShowTitle and isShowStateTab and
     * routes to the web screen path. Being static, it can be used without a bridge instance.
     */
    public static void openWebView(String webUrl, Context context, String isShowTitle, String isShowStateTab) {
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", webUrl);
        LogUtils.e("qqz>>>webUrl:" + webUrl);
        bundle.putString("isShowTitle", isShowTitle);
        bundle.putString("isShowStateTab", isShowStateTab);
        RouterWrapper.Companion.routerJump("router.app.open-web", bundle).go(context);
    }
}
