package com.dalmetro.user.opsrc.tablayout.listener;

/**
 * 用户点击标签的回调；setCurrentTab 不触发。
 */
public interface OnTabSelectListener {

    /**
     * 点中了另一个标签
     */
    void onTabSelect(int position);

    /**
     * 再次点中当前标签
     */
    void onTabReselect(int position);
}
