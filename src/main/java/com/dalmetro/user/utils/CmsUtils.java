package com.dalmetro.user.utils;

import com.dalmetro.user.bean.IndexMultipleItemBean;
import com.dalmetro.user.network.bean.IndexCardBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 首页列表数据构建
 */
public class CmsUtils {

    /**
     * Service entries shown on one page of the home service pager (two rows of four).
     */
    public static final int MENU_PAGE_SIZE = 8;

    /**
     * Builds the home list: the same card (type 0), hospital (type 1) and service (type 2) rows as
     * CmsBaseServerUtils, with the service entries split into pager pages of MENU_PAGE_SIZE. No
     * entries leave the service row without pages.
     */
    public static List<IndexMultipleItemBean> buildData(IndexCardBean indexCardBean) {
        List<IndexMultipleItemBean> items = CmsBaseServerUtils.buildData(indexCardBean);
        for (IndexMultipleItemBean item : items) {
            if (item.getItemType() != 2) {
                continue;
            }
            List<IndexMultipleItemBean.MenuTabData.MenuData> entries = new ArrayList<>();
            for (IndexMultipleItemBean.MenuTabData tab : item.mMenuTabData) {
                entries.addAll(tab.mMenuData);
            }
            List<IndexMultipleItemBean.MenuTabData> pages = new ArrayList<>();
            for (int start = 0; start < entries.size(); start += MENU_PAGE_SIZE) {
                IndexMultipleItemBean.MenuTabData page = new IndexMultipleItemBean.MenuTabData();
                page.mMenuData.addAll(entries.subList(start, Math.min(entries.size(), start + MENU_PAGE_SIZE)));
                pages.add(page);
            }
            item.mMenuTabData = pages;
        }
        return items;
    }
}
