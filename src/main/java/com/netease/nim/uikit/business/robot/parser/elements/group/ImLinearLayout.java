/*
 * Template container element whose parse step collects the nested child elements from the JSON
 * through ElementParseHelper and adds them all to this group.
 */
package com.netease.nim.uikit.business.robot.parser.elements.group;

import com.netease.nim.uikit.business.robot.parser.elements.base.Element;
import com.netease.nim.uikit.business.robot.parser.elements.base.ElementGroup;
import com.netease.nim.uikit.business.robot.parser.elements.helper.ElementParseHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模板组件：线性布局容器，解析其下面嵌套的元素。
 */
public class ImLinearLayout extends ElementGroup<Element> {

    @Override
    public void parse(JSONObject json) throws JSONException {
        addElements(ElementParseHelper.getElements(json));
    }
}
