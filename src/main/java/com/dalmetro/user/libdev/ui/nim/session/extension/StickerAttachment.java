/*
 * A custom message attachment carrying a sticker's catalog and chartlet names. parseData and
 * packData map these to and from the attachment's JSON under the same two keys.
 */
package com.dalmetro.user.libdev.ui.nim.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 贴图消息附件：贴图所在的目录（catalog）和贴图名（chartlet）。
 */
public class StickerAttachment extends CustomAttachment {

    private static final String KEY_CATALOG = "catalog";
    private static final String KEY_CHARTLET = "chartlet";

    private String catalog;
    private String chartlet;

    public StickerAttachment() {
        super(CustomAttachmentType.Sticker);
    }

    @Override
    protected void parseData(JSONObject data) {
        // getString returns null for a missing key, so a partial payload leaves that field null.
        catalog = data.getString(KEY_CATALOG);
        chartlet = data.getString(KEY_CHARTLET);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_CATALOG, catalog);
        data.put(KEY_CHARTLET, chartlet);
        return data;
    }
}
