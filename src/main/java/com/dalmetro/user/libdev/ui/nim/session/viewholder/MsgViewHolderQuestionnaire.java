/*
 * Renders a questionnaire message as a title row that opens the questionnaire url in the web page
 * route when tapped. Unlike the news and report views, it passes a WebViewOption parcelable under
 * extra_options instead of plain string extras. It also starts the route with the context from
 * Utils.getContext() rather than the holder's own context.
 */
package com.dalmetro.user.libdev.ui.nim.session.viewholder;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmetro.user.libdev.R;
import com.dalmetro.user.libdev.ui.nim.session.extension.QuestionnaireAttachment;
import com.core.libcommon.router.RouterWrapper;
import com.core.libcommon.utils.Utils;
import com.core.opsrc.utils.jsbridge.WebViewOption;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderQuestionnaire extends MsgViewHolderBase {

    private TextView tvName;

    private TextView tvTime;

    private LinearLayout linear;

    public MsgViewHolderQuestionnaire(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_questionnaire;
    }

    @Override
    protected void inflateContentView() {
        tvName = findViewById(R.id.item_nim_message_report_title);
        tvTime = findViewById(R.id.item_nim_message_report_time);
        linear = findViewById(R.id.item_nim_message_linear);
    }

    @Override
    protected void bindContentView() {
        QuestionnaireAttachment attachment = (QuestionnaireAttachment) mIMMessage.getAttachment();
        tvName.setText(attachment.getQuestion_title());
        // A fresh listener is set on each bind, so it captures the attachment of the message now
        // shown.
        linear.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            WebViewOption options = new WebViewOption();
            // An empty string is passed when the attachment has no url.
            options.url = attachment.getQuestion_Url();
            options.indeterminate = false;
            // The options turn off cache loading and indeterminate mode and block network images.
            options.loadCache = false;
            options.blockNetworkImage = true;
            bundle.putParcelable("extra_options", options);
            RouterWrapper.Companion.routerJump("router.app.open-web", bundle).go(Utils.getContext());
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
