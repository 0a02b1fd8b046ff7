/*
 * File attachment whose JSON is the flat set of path, md5, url and size, without the type and data
 * wrapper the CustomAttachment classes use.
 */
package com.dalmetro.user.libdev.ui.nim.session.extension;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

/**
 * 阅后即焚消息附件
 */
public class SnapChatAttachment extends FileAttachment {

    /**
     * Keys
     */
    private static final String KEY_MD5 = "md5";
    private static final String KEY_URL = "url";
    private static final String KEY_SIZE = "size";
    private static final String KEY_PATH = "path";

    public SnapChatAttachment() {
        super();
    }

    /**
     * Reads the fields from a flat object; missing keys leave path, md5 and url null.
     */
    public SnapChatAttachment(JSONObject json) {
        load(json);
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            // The local path is written only when not sending, so the stored copy keeps the file
            // location while the sent JSON leaves it out.
            if(!send && !TextUtils.isEmpty(path)) {
                json.put(KEY_PATH, path);
            }
            // md5 is included only when non-empty, while url and size are always put.
            if(!TextUtils.isEmpty(md5)) {
                json.put(KEY_MD5, md5);
            }
            json.put(KEY_URL, url);
            json.put(KEY_SIZE, size);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    private void load(JSONObject json) {
        this.path = json.getString(KEY_PATH);
        this.md5 = json.getString(KEY_MD5);
        this.url = json.getString(KEY_URL);
        // A missing size becomes 0 rather than failing to unbox.
        this.size = json.containsKey(KEY_SIZE) ? json.getLong(KEY_SIZE) : 0L;
    }
}
