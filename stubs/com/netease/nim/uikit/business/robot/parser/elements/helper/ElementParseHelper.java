/*
 * Stand-in for the NIM UIKit's robot template ElementParseHelper: parses the child nodes listed
 * under "elements" of a template node; a child of type "linearLayout" becomes an ImLinearLayout
 * (with its own children), any other a plain Element.
 */
package com.netease.nim.uikit.business.robot.parser.elements.helper;

import com.netease.nim.uikit.business.robot.parser.elements.base.Element;
import com.netease.nim.uikit.business.robot.parser.elements.group.ImLinearLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ElementParseHelper {
    public static List<Element> getElements(JSONObject json) throws JSONException {
        List<Element> result = new ArrayList<>();
        JSONArray children = json.optJSONArray("elements");
        if (children == null) {
            return result;
        }
        for (int i = 0; i < children.length(); i++) {
            JSONObject child = children.getJSONObject(i);
            Element element = "linearLayout".equals(child.optString("type")) ? new ImLinearLayout() : new Element();
            element.parse(child);
            result.add(element);
        }
        return result;
    }
}
