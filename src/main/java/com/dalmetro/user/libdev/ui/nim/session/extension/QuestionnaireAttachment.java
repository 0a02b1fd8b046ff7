/*
 * Attachment for a questionnaire link, holding url, title and time under the keys question_Url,
 * question_title and question_time.
 */
package com.dalmetro.user.libdev.ui.nim.session.extension;

import com.alibaba.fastjson.JSONObject;

public class QuestionnaireAttachment extends CustomAttachment {
    private String question_Url;
    private String question_title;
    private String question_time;

    public QuestionnaireAttachment() {
        super(CustomAttachmentType.Questionnaire);
    }

    /**
     * Builds an attachment to send; its fields go out through packData when toJson is called.
     */
    public QuestionnaireAttachment(String question_Url, String question_title, String question_time) {
        this();
        this.question_Url = question_Url;
        this.question_title = question_title;
        this.question_time = question_time;
    }

    /**
     * Empty string when absent, which the view holder passes on as the page url.
     */
    public String getQuestion_Url() {
        return question_Url == null ? "" : question_Url;
    }

    public String getQuestion_title() {
        // A missing title shows a fixed fallback label instead of an empty string.
        return question_title == null ? "报告" : question_title;
    }

    @Override
    protected void parseData(JSONObject data) {
        question_Url = data.getString("question_Url");
        question_title = data.getString("question_title");
        question_time = data.getString("question_time");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("question_Url", question_Url);
        data.put("question_title", question_title);
        data.put("question_time", question_time);
        return data;

    }

}
