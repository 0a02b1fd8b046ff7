package com.dalmetro.user.libdev.ui.adapter;

import com.dalmetro.user.opsrc.contrarywind.adapter.WheelAdapter;

import java.util.List;

/**
 * Wheel data source over a list: item i of the wheel is items.get(i).
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public T getItem(int index) {
        return items.get(index);
    }
}
