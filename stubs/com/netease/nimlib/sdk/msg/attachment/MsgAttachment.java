/*
 * Stand-in for the NetEase NIM SDK's MsgAttachment: the content of a non-text message.
 */
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    /**
     * The attachment as JSON text; send is true when it is packed for sending (local-only parts
     * such as a file path may then be left out).
     */
    String toJson(boolean send);
}
