/*
 * Stand-in for the NetEase NIM SDK's RobotAttachment: attachment of a robot message, either a
 * question sent to a robot or the robot's answer (isRobotSend).
 */
package com.netease.nimlib.sdk.robot.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONException;
import org.json.JSONObject;

public class RobotAttachment implements MsgAttachment {
    private final String robotAccount;
    private final boolean robotSend;
    private final String content;

    public RobotAttachment(String robotAccount, boolean robotSend, String content) {
        this.robotAccount = robotAccount;
        this.robotSend = robotSend;
        this.content = content;
    }

    /** True when the robot wrote this message (an answer). */
    public boolean isRobotSend() {
        return robotSend;
    }

    public String getFromRobotAccount() {
        return robotAccount;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            json.put("robotAccid", robotAccount);
            json.put("robotSend", robotSend);
            json.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
