/*
 * Stand-in for the NIM UIKit's robot template ElementGroup: a node holding child nodes.
 */
package com.netease.nim.uikit.business.robot.parser.elements.base;

import java.util.ArrayList;
import java.util.List;

public abstract class ElementGroup<T extends Element> extends Element {
    private final List<T> elements = new ArrayList<>();

    public void addElements(List<T> children) {
        if (children != null) {
            elements.addAll(children);
        }
    }

    public List<T> getElements() {
        return elements;
    }
}
