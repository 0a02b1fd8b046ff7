// Stand-in for XPopup 1.x's CenterListPopupView: a centre dialog with a title and one row per
// string (optional icons); the checked row is marked, and tapping a row reports it to the
// OnSelectListener (layouts xpopup_list, xpopup_list_item).
package com.lxj.xpopup.impl;

import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.rendanix.user.R;

public class CenterListPopupView extends CenterPopupView {

    private final ListContent list;

    /** checkedPosition: row to mark as checked; -1 marks none. */
    public CenterListPopupView(Context context, String title, String[] data, int[] iconIds, int checkedPosition,
                               OnSelectListener selectListener) {
        super(context);
        list = new ListContent(this, title, data, iconIds, checkedPosition, selectListener);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        list.create(R.drawable.xpopup_bg_round);
    }
}
