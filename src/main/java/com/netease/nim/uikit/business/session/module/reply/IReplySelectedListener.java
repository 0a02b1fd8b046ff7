/*
 * Callback that receives the text of the quick-reply phrase the user tapped.
 */
package com.netease.nim.uikit.business.session.module.reply;

/**
 * Description : 选择快速回复文本之后
 */

public interface IReplySelectedListener {
    void onReplySelected(String replyText);
}
