/*
 * Stand-in for the NIM UIKit's robot template Element: one node of a robot reply template,
 * keeping its type and its JSON attributes.
 */
package com.netease.nim.uikit.business.robot.parser.elements.base;

import org.json.JSONException;
import org.json.JSONObject;

public class Element {
    private String type;
    private JSONObject attributes;

    public String getType() {
        return type;
    }

    public JSONObject getAttributes() {
        return attributes;
    }

    public void parse(JSONObject json) throws JSONException {
        type = json.optString("type");
        attributes = json;
    }
}
