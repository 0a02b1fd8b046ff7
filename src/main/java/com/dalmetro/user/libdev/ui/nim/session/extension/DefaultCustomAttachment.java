/*
 * Keeps the payload of a custom message whose type has no dedicated class, stored as a JSON
 * string.
 */
package com.dalmetro.user.libdev.ui.nim.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 默认自定义消息附件
 */
public class DefaultCustomAttachment extends CustomAttachment {
    private String content;

    public DefaultCustomAttachment() {
        // Type 0 is what toJson writes back, whatever type the message was parsed from.
        super(0);
    }

    @Override
    protected void parseData(JSONObject data) {
        content = data.toJSONString();
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = null;
        try {
            // A null content or a string that is not a JSON object yields null, and the packed
            // message then has no data key.
            object = JSONObject.parseObject(content);
        } catch (Exception e) {

        }
        return object;
    }

    public String getContent() {
        return content;
    }
}
