/*
 * Renders a news message as a title and description row that opens the news url in the app's web
 * page route when tapped. The views are looked up once in inflateContentView. bindContentView
 * fills them from the NewsAttachment and installs a new click listener on each bind, so a tap uses
 * the attachment of the message currently shown.
 */
package com.dalmetro.user.libdev.ui.nim.session.viewholder;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmetro.user.libdev.R;
import com.dalmetro.user.libdev.ui.nim.session.extension.NewsAttachment;
import com.core.libcommon.router.RouterWrapper;
import com.core.libcommon.utils.StringUtils;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderNews extends MsgViewHolderBase {

    private TextView tvName;

    /**
     * Shows the news description, not a time.
     */
    private TextView time;

    private LinearLayout linear;

    public MsgViewHolderNews(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_news;
    }

    @Override
    protected void inflateContentView() {
        tvName = findViewById(R.id.item_nim_message_news_title);
        time = findViewById(R.id.item_nim_message_news_time);
        linear = findViewById(R.id.item_nim_message_news_linear);
    }

    @Override
    protected void bindContentView() {
        if (mIMMessage.getAttachment() == null) {
            return;
        }
        NewsAttachment attachment = (NewsAttachment) mIMMessage.getAttachment();
        tvName.setText(attachment.getNewsTitle());
        time.setText(attachment.getDescribe());
        linear.setOnClickListener(view -> {
            // getNewsUrl returns an empty string for a missing url, so a news item without one
            // ignores taps.
            if (StringUtils.isEmpty(attachment.getNewsUrl())) return;
            Bundle bundle = new Bundle();
            bundle.putString("webUrl", attachment.getNewsUrl());
            // Both flags go as the string "false"; the report view passes "true" for the title
            // flag instead.
            bundle.putString("isShowTitle", "false");
            bundle.putString("isShowStateTab", "false");
            RouterWrapper.Companion.routerJump("router.app.open-web", bundle).go(context);
        });
    }

    @Override
    protected int rightBackground() {
        return R.drawable.nim_message_audio_playing_right_blue_bg;
    }

    @Override
    protected int leftBackground() {
        return R.drawable.nim_message_audio_playing_left_blue_bg;
    }
}
