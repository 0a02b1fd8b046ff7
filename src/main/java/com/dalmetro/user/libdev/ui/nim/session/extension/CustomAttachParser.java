/*
 * Turns the JSON of a custom message into a typed attachment, and builds that JSON when sending.
 * The message shape is an object with an integer type and an optional data object. parse picks a
 * CustomAttachment subclass by type, then feeds it the data object through fromJson, or the whole
 * object when data is absent. packData builds the same shape and is what CustomAttachment.toJson
 * calls, so attachments written by toJson are read back by parse.
 */
package com.dalmetro.user.libdev.ui.nim.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 自定义消息的解析器
 */
public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        // Stays null if anything throws before a subclass is built; the empty catch then makes
        // parse return null.
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            // getInteger returns an Integer, so a missing type unboxes into a
            // NullPointerException, which the catch turns into a null result.
            int type = object.getInteger(KEY_TYPE);
            JSONObject data = object.getJSONObject(KEY_DATA);
            switch (type) {
                case CustomAttachmentType.Sticker:
                    attachment = new StickerAttachment();
                    break;
                case CustomAttachmentType.H1Device:
                    // This is the only subclass built from data in its constructor; a null data
                    // makes its load throw, so such a message parses to null.
                    attachment = new H1DeviceAttachment(data);
                    break;
                case CustomAttachmentType.Questionnaire:
                    attachment = new QuestionnaireAttachment();
                    break;
                case CustomAttachmentType.Report:
                    attachment = new ReportAttachment();
                    break;
                case CustomAttachmentType.ReportList:
                    attachment = new ReportListAttachment();
                    break;
                case CustomAttachmentType.News:
                    attachment = new NewsAttachment();
                    break;
                // Codes with no case here, such as 1, 2, 4, 5 and 6 from CustomAttachmentType,
                // fall back to a holder that keeps the raw JSON.
                default:
                    attachment = new DefaultCustomAttachment();
                    break;
            }
            // Payloads without a data wrapper are read from the top-level object, so their fields
            // sit beside type.
            if (data == null) {
                attachment.fromJson(object);
            } else {
                attachment.fromJson(data);
            }
        } catch (Exception e) {

        }
        return attachment;
    }

    /**
     * Builds an object with type and data keys; the data key is left out when data is null, and
     * parse then reads such a message from the top level.
     */
    public static String packData(int type, Object data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }
}
