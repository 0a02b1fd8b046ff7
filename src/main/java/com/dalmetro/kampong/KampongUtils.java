/*
 * Provides the contact filter used by the group list; it answers false for every item.
 */
package com.dalmetro.kampong;

import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;

public class KampongUtils {

    /**
     * 通讯录过滤数据（当前不过滤任何条目）
     */
    public static boolean filterData(AbsContactItem item) {
        return false;
    }

}
