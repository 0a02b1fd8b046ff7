/*
 * Attachment carrying an H1DeviceDataBean stored under the H1Device key of its data object.
 */
package com.dalmetro.user.libdev.ui.nim.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.dalmetro.user.libdev.ui.nim.session.entity.H1DeviceDataBean;

/**
 * H1设备列表消息的附件
 */
public class H1DeviceAttachment extends CustomAttachment {
    private static final String KEY_DATA = "H1Device";

    private H1DeviceDataBean data;

    private H1DeviceAttachment() {
        super(CustomAttachmentType.H1Device);
        // Default bean, kept only until load replaces it.
        data = new H1DeviceDataBean();
    }

    public H1DeviceAttachment(JSONObject object) {
        this();

        // The parser also calls fromJson with this same object afterwards, so the data is read
        // twice.
        load(object);
    }

    @Override
    protected void parseData(JSONObject data) {
        load(data);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_DATA, this.data);
        return data;
    }

    private void load(JSONObject object) {
        // Sets the bean to null when the key is absent, so getData can return null; the view
        // holder checks for that.
        data = object.getObject(KEY_DATA, H1DeviceDataBean.class);
    }

    public H1DeviceDataBean getData() {
        return data;
    }
}
