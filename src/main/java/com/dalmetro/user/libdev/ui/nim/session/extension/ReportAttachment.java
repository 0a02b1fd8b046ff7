/*
 * Attachment for a report link: url, title, a validity period under time and the send moment under
 * sendtime, all kept as strings. MsgViewHolderReport reads time as minutes and sendtime as epoch
 * milliseconds.
 */
package com.dalmetro.user.libdev.ui.nim.session.extension;

import com.alibaba.fastjson.JSONObject;

public class ReportAttachment extends CustomAttachment {
    private String mUrl;
    private String mTitle;
    private String mTime;
    private String sendtime;

    /**
     * Unlike the other getters this returns null when sendtime is missing; MsgViewHolderReport
     * treats that as expired.
     */
    public String getSendTime() {
        return sendtime;
    }

    public ReportAttachment() {
        super(CustomAttachmentType.Report);
    }

    public String getReportUrl() {
        return mUrl == null ? "" : mUrl;
    }

    public String getReportTitle() {
        return mTitle == null ? "" : mTitle;
    }

    /**
     * Empty when missing, which makes the integer parse in MsgViewHolderReport fail.
     */
    public String getTime() {
        return mTime == null ? "" : mTime;
    }

    @Override
    protected void parseData(JSONObject data) {
        mUrl = data.getString("url");
        mTitle = data.getString("title");
        mTime = data.getString("time");
        sendtime = data.getString("sendtime");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("url", mUrl);
        data.put("title", mTitle);
        data.put("time", mTime);
        data.put("sendtime", sendtime);
        return data;
    }
}
