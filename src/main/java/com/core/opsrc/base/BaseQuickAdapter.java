/*
 * Adapter base that extends the parent adapter class of the same name and changes only which
 * ViewHolder it creates.
 */
package com.core.opsrc.base;

import android.view.View;

import java.util.List;

/**
 * 与 com.dalmetro.user.opsrc.base.BaseQuickAdapter 相同，只是 ViewHolder 用本包的 BaseViewHolder。
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder>
        extends com.dalmetro.user.opsrc.base.BaseQuickAdapter<T, K> {

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Always builds this package's BaseViewHolder; erasure means the cast to K is unchecked here.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }
}
