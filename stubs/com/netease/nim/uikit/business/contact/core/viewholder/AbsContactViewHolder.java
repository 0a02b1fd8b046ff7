/*
 * Stand-in for the NIM UIKit's AbsContactViewHolder: makes and fills the view of one row type.
 * Subclasses need a public no-argument constructor (ContactDataAdapter creates them by class).
 */
package com.netease.nim.uikit.business.contact.core.viewholder;

import android.content.Context;
import android.view.View;

import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter;

public abstract class AbsContactViewHolder<T extends AbsContactItem> {
    protected Context context;

    public final View create(Context context) {
        this.context = context;
        return inflate(context);
    }

    protected abstract View inflate(Context context);

    public abstract void refresh(ContactDataAdapter adapter, int position, T item);
}
