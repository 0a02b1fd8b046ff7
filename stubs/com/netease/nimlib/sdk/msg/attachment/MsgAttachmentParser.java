/*
 * Stand-in for the NetEase NIM SDK's MsgAttachmentParser: turns the JSON of a custom message back
 * into an attachment (registered with MsgService.registerCustomAttachmentParser).
 */
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachmentParser extends Serializable {
    MsgAttachment parse(String attach);
}
