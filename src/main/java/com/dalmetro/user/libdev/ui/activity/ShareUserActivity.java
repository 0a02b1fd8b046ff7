/*
 * Shares a web page, given by title, description and URL from the intent, either to a social
 * platform through UMeng share or, for platform "MORE", to a NIM team chat. For "MORE", onCreate
 * opens a group picker, and onActivityResult builds a custom news message from the same three
 * fields and forwards it to the first selected team. For other platforms, share() starts the
 * platform share, and the listener toasts the outcome and finishes. onPause hides loading and
 * closes the screen for every platform except "MORE".
 */
package com.dalmetro.user.libdev.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.dalmetro.user.libdev.R;
import com.dalmetro.user.libdev.base.BaseFastActivity;
import com.dalmetro.user.libdev.ui.nim.session.extension.NewsAttachment;
import com.dalmetro.user.libdev.ui.nim.share.NimShareUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.ArrayList;

public class ShareUserActivity extends BaseFastActivity {

    private ProgressDialog mProgressDialog;
    private String mTitle;
    private String mDescription;
    private String mWebUrl;
    private SHARE_MEDIA share_media;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mTitle = intent.getStringExtra("shareTitle");
        mDescription = intent.getStringExtra("shareDescription");
        mWebUrl = intent.getStringExtra("shareWebUrl");
        // The platform extra is required: its name is read in onCreate and onPause without a null
        // check.
        share_media = (SHARE_MEDIA) getIntent().getSerializableExtra("platform");
        showLoading();
        // The name is upper-cased before the comparison, so any case of "more" picks the team-chat
        // path.
        if ("MORE".equals(share_media.getName().toUpperCase())) {
            // 跳到自由选择页面
            NimShareUtils.getInstance().jumpSelectToGroup(getBaseActivity());
        } else {
            mProgressDialog = new ProgressDialog(this);
            share();
        }
    }

    /**
     * 把网页分享到所选平台
     */
    public void share() {
        // Builds the shared web card from the three intent fields with the app icon as its
        // thumbnail.
        UMWeb web = new UMWeb(mWebUrl);
        web.setTitle(mTitle);//标题
        web.setThumb(new UMImage(this, R.drawable.ic_app_ico));  //缩略图
        web.setDescription(mDescription);//描述
        new ShareAction(getBaseActivity()).withMedia(web)
                .setPlatform(share_media)
                .setCallback(shareListener)
                .share();
    }

    /**
     * Each outcome callback closes the progress dialog, shows a toast and finishes the activity.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            new ProgressDialog(getBaseActivity());
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(ShareUserActivity.this, "分享成功", Toast.LENGTH_LONG).show();
            SocializeUtils.safeCloseDialog(mProgressDialog);
            finish();
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            SocializeUtils.safeCloseDialog(mProgressDialog);
            Toast.makeText(ShareUserActivity.this, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
            finish();
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(mProgressDialog);
            Toast.makeText(ShareUserActivity.this, "取消了", Toast.LENGTH_LONG).show();
            finish();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 调用库提供的方法实现功能
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
            ArrayList<String> selected = data.getStringArrayListExtra("RESULT_DATA");
            if (selected != null && !selected.isEmpty()) {
                // Only request code 2 builds and forwards a message; a selection under any other
                // code does nothing here.
                if (requestCode == 2) {
                    NewsAttachment attachment = new NewsAttachment();
                    // The attachment JSON uses the keys url, title and describe, filled from the
                    // same intent fields as the web share.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("url", mWebUrl);
                    jsonObject.put("title", mTitle);
                    jsonObject.put("describe", mDescription);
                    attachment.fromJson(jsonObject);
                    IMMessage message = MessageBuilder.createCustomMessage(NimUIKit.getAccount(), SessionTypeEnum.Team, attachment);
                    // Only the first selected team id receives the message.
                    NimShareUtils.getInstance().doForwardMessage(selected.get(0), SessionTypeEnum.Team, message);
                }
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideLoading();
        // Direct platform shares close when paused, while "MORE" stays alive behind the picker so
        // that onActivityResult can arrive.
        if (!"MORE".equals(share_media.getName().toUpperCase())) {
            finish();
        }
    }
}
