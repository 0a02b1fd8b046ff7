/*
 * ViewHolder that only extends the parent class of the same name and adds nothing.
 */
package com.core.opsrc.base;

import android.view.View;

/**
 * 与 com.dalmetro.user.opsrc.base.BaseViewHolder 相同。
 */
public class BaseViewHolder extends com.dalmetro.user.opsrc.base.BaseViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }
}
