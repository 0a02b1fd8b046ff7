/*
 * Stand-in for the NIM UIKit's SessionCustomization: what a chat screen offers — its action
 * buttons, and (in this stand-in) whether it is read-only.
 */
package com.netease.nim.uikit.api.model.session;

import com.netease.nim.uikit.business.session.actions.BaseAction;

import java.io.Serializable;
import java.util.ArrayList;

public class SessionCustomization implements Serializable {
    /** Buttons of the action bar, in order. */
    public ArrayList<BaseAction> actions = new ArrayList<>();
    /** Messages can be read but not sent (e.g. an ended consultation). */
    public boolean readOnly;
}
