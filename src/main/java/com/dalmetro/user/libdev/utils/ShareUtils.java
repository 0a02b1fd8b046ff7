package com.dalmetro.user.libdev.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.dalmetro.user.libdev.ui.activity.ShareUserActivity;
import com.dalmetro.user.libdev.ui.widget.PopupBottomShare;
import com.lxj.xpopup.XPopup;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares a web page: either through the bottom platform sheet, or straight to a named platform.
 * Both may be called from the JavaScript bridge thread, so the UI work is posted to the main
 * thread.
 */
public final class ShareUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ShareUtils() {
    }

    /**
     * Shows the platform sheet for the page.
     */
    public static void share(Context context, String title, String text, String url) {
        MAIN.post(() -> {
            PopupBottomShare popup = new PopupBottomShare(context);
            popup.setTitle(title);
            popup.setDescription(text);
            popup.setWebUrl(url);
            new XPopup.Builder(context).asCustom(popup).show();
        });
    }

    /**
     * Shares the page to the platform named like SHARE_MEDIA ("weixin", "WEIXIN_CIRCLE", "qq", ...,
     * case ignored). An unknown name shows the platform sheet instead.
     */
    public static void share(Context context, String title, String text, String url, String platform) {
        SHARE_MEDIA media = null;
        for (SHARE_MEDIA value : SHARE_MEDIA.values()) {
            if (value.name().equalsIgnoreCase(platform) || value.getName().equalsIgnoreCase(platform)) {
                media = value;
                break;
            }
        }
        if (media == null) {
            share(context, title, text, url);
            return;
        }
        Intent intent = new Intent(context, ShareUserActivity.class);
        intent.putExtra("shareTitle", title);
        intent.putExtra("shareDescription", text);
        intent.putExtra("shareWebUrl", url);
        intent.putExtra("platform", media);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
