package com.dalmetro.user.opsrc.base.entity;

/**
 * 多布局条目：BaseMultiItemQuickAdapter 按 getItemType() 选布局。
 */
public interface MultiItemEntity {

    int getItemType();
}
