package com.dalmetro.user.opsrc.push.model;

/**
 * One push event as the push channels hand it to PushTargetManager: title and text of the
 * message or notification, and the extra fields as a JSON string.
 */
public class ReceiverInfo {
    private String title;
    private String content;
    /** JSON text of the extra key/value pairs, e.g. {"keyid":"12"} */
    private String extra;

    public ReceiverInfo(String title, String content, String extra) {
        this.title = title;
        this.content = content;
        this.extra = extra;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }
}
