/*
 * Attachment for a news link, with url, title and describe fields read from and written to the
 * data object under those key names.
 */
package com.dalmetro.user.libdev.ui.nim.session.extension;

import com.alibaba.fastjson.JSONObject;

public class NewsAttachment extends CustomAttachment {
    private String mUrl;
    private String mTitle;
    private String mDescribe;

    public NewsAttachment() {
        super(CustomAttachmentType.News);
    }

    /**
     * The getters return an empty string for missing fields, so views can set text without a null
     * check.
     */
    public String getNewsUrl() {
        return mUrl == null ? "" : mUrl;
    }

    public String getNewsTitle() {
        return mTitle == null ? "" : mTitle;
    }

    public String getDescribe() {
        return mDescribe == null ? "" : mDescribe;
    }

    @Override
    protected void parseData(JSONObject data) {
        mUrl = data.getString("url");
        mTitle = data.getString("title");
        mDescribe = data.getString("describe");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        // Null fields are put as null; fastjson leaves such keys out of the serialized string by
        // default.
        data.put("url", mUrl);
        data.put("title", mTitle);
        data.put("describe", mDescribe);
        return data;
    }
}
