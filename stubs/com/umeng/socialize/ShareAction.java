// Stand-in for Umeng share's ShareAction. The platform share services are not rebuilt: share()
// hands the page (title, description, URL as text) to the system share sheet and reports
// onStart, then onResult once the sheet is open, or onError when no app can receive text.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity mActivity;
    private UMWeb mWeb;
    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        if (mListener != null) {
            mListener.onStart(mPlatform);
        }
        StringBuilder text = new StringBuilder();
        String title = mWeb != null ? mWeb.getTitle() : null;
        if (mWeb != null) {
            if (!TextUtils.isEmpty(mWeb.getTitle())) text.append(mWeb.getTitle()).append('\n');
            if (!TextUtils.isEmpty(mWeb.getDescription())) text.append(mWeb.getDescription()).append('\n');
            if (!TextUtils.isEmpty(mWeb.toUrl())) text.append(mWeb.toUrl());
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (title != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        send.putExtra(Intent.EXTRA_TEXT, text.toString().trim());
        try {
            mActivity.startActivity(Intent.createChooser(send, title));
            if (mListener != null) {
                mListener.onResult(mPlatform);
            }
        } catch (ActivityNotFoundException e) {
            if (mListener != null) {
                mListener.onError(mPlatform, e);
            }
        }
    }
}
