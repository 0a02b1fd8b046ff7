/*
 * Stand-in for the NIM UIKit's text message row; also shows a short label for pictures and for
 * messages that have no row of their own.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

public class MsgViewHolderText extends MsgViewHolderBase {
    private TextView body;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_text;
    }

    @Override
    protected void inflateContentView() {
        body = findViewById(R.id.nim_message_item_text_body);
    }

    @Override
    protected void bindContentView() {
        body.setText(digestOf(mIMMessage.getMsgType(), mIMMessage.getContent(), mIMMessage.getAttachment()));
    }

    /** Text shown for a message: its text, or a label for its kind. */
    public static String digestOf(com.netease.nimlib.sdk.msg.constant.MsgTypeEnum type, String content,
                                  com.netease.nimlib.sdk.msg.attachment.MsgAttachment attachment) {
        switch (type) {
            case text:
                return content == null ? "" : content;
            case image:
                return "[图片]";
            case file:
                return "[文件]" + (attachment instanceof FileAttachment && ((FileAttachment) attachment).getDisplayName() != null
                        ? ((FileAttachment) attachment).getDisplayName() : "");
            default:
                return content != null && !content.isEmpty() ? content : "[消息]";
        }
    }
}
