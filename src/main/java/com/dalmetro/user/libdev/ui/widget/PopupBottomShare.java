/*
 * Bottom sheet offering share targets. Each target button opens ShareUserActivity with the chosen
 * platform plus the title, description and web URL given through the setters, then closes the
 * sheet. share reads those fields at click time, so the setters must run before a button is
 * tapped; unset fields are passed as null extras.
 */
package com.dalmetro.user.libdev.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dalmetro.user.libdev.R;
import com.dalmetro.user.libdev.ui.activity.ShareUserActivity;
import com.lxj.xpopup.core.BottomPopupView;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Share page pop-up
 */
public class PopupBottomShare extends BottomPopupView {
    private String mTitle;
    private String mDescription;
    private String mWebUrl;

    public PopupBottomShare(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_bottom_share;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvShareWx = findViewById(R.id.tv_share_wx);
        TextView tvShareWxQ = findViewById(R.id.tv_share_wx_q);
        TextView tvShareQQ = findViewById(R.id.tv_share_qq);
        TextView tvShareKJ = findViewById(R.id.tv_share_kj);
        TextView tvShareSina = findViewById(R.id.tv_share_sina);
        TextView tvOneself = findViewById(R.id.tv_share_oneself);

        //Sina
        tvShareSina.setOnClickListener(v -> share(SHARE_MEDIA.SINA));
        //WeChat
        tvShareWx.setOnClickListener(v -> share(SHARE_MEDIA.WEIXIN));
        //WeChat moments
        tvShareWxQ.setOnClickListener(v -> share(SHARE_MEDIA.WEIXIN_CIRCLE));
        //QQ
        tvShareQQ.setOnClickListener(v -> share(SHARE_MEDIA.QQ));
        //Qzone
        tvShareKJ.setOnClickListener(v -> share(SHARE_MEDIA.QZONE));
        //More
        tvOneself.setOnClickListener(v -> share(SHARE_MEDIA.MORE));

    }

    private void share(SHARE_MEDIA platform) {
        Intent shareActivity = new Intent(getContext(), ShareUserActivity.class);
        shareActivity.putExtra("shareTitle", getTitle());
        shareActivity.putExtra("shareDescription", getDescription());
        shareActivity.putExtra("shareWebUrl", getWebUrl());
        // SHARE_MEDIA is an enum, so it travels as a Serializable extra. The receiving activity
        // must read these same keys.
        shareActivity.putExtra("platform", platform);
        getContext().startActivity(shareActivity);
        // Dismissing after starting the activity means the sheet is already closed when the user
        // comes back.
        dismiss();
    }

    public String getWebUrl() {
        return mWebUrl;
    }

    public void setWebUrl(String webUrl) {
        mWebUrl = webUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDescription(String description) {
        mDescription = description;
    }
}
