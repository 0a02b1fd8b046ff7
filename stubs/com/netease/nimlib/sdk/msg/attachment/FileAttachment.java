/*
 * Stand-in for the NetEase NIM SDK's FileAttachment: a file (or picture) sent with a message —
 * local path, md5, download url, size and shown name.
 */
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class FileAttachment implements MsgAttachment {
    protected String path;
    protected String md5;
    protected String url;
    protected long size;
    protected String displayName;

    public FileAttachment() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMd5() {
        return md5;
    }

    public String getUrl() {
        return url;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /** The local path is kept only when the JSON is not for sending. */
    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            if (!send && path != null) {
                json.put("path", path);
            }
            json.put("md5", md5);
            json.put("url", url);
            json.put("size", size);
            json.put("name", displayName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
