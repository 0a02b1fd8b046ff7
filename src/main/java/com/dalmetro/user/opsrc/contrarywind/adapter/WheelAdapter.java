package com.dalmetro.user.opsrc.contrarywind.adapter;

/**
 * 滚轮数据源：WheelView 按位置取条目，显示其 toString()。
 */
public interface WheelAdapter<T> {

    /**
     * 条目总数
     */
    int getItemsCount();

    /**
     * 取第 index 个条目
     */
    T getItem(int index);
}
