/*
 * Input-panel action with the quick-reply icon and label; a click asks the container proxy to show
 * the reply panel.
 */
package com.netease.nim.uikit.business.session.actions;

import com.netease.nim.uikit.R;

/**
 * Description : 快速回复
 */
public class ReplyAction extends BaseAction {

    public ReplyAction() {
        super(R.drawable.message_plus_site_reply_selector, R.string.input_panel_reply);
    }

    @Override
    public void onClick() {
        getContainer().proxy.showReplyPanel();
    }
}
