/*
 * Lets each data item choose its own row layout. Subclasses register type-to-layout pairs, each
 * item's getItemType() becomes its view type, and holder creation looks the layout up by that
 * type.
 */
package com.dalmetro.user.opsrc.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.dalmetro.user.opsrc.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 多布局适配器：addItemType(type, layout) 登记布局，条目按 getItemType() 选布局。
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    /**
     * Created on the first addItemType call; registering a type twice keeps the last layout.
     */
    private SparseIntArray layouts;

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(0, data);
    }

    protected void addItemType(int type, int layoutResId) {
        if (layouts == null) {
            layouts = new SparseIntArray();
        }
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getData().get(position).getItemType();
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layoutResId = layouts == null ? 0 : layouts.get(viewType, 0);
        // A layout id of 0 means the type was never registered, because SparseIntArray.get returns
        // the given default 0 for missing keys.
        if (layoutResId == 0) {
            throw new IllegalStateException("no layout registered for item type " + viewType);
        }
        return createBaseViewHolder(parent, layoutResId);
    }
}
