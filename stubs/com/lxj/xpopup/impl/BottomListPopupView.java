// Stand-in for XPopup 1.x's BottomListPopupView: a bottom sheet with a title and one row per
// string; tapping a row reports it to the OnSelectListener (layouts xpopup_list, xpopup_list_item).
package com.lxj.xpopup.impl;

import android.content.Context;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.rendanix.user.R;

public class BottomListPopupView extends BottomPopupView {

    private final ListContent list;

    public BottomListPopupView(Context context, String title, String[] data, OnSelectListener selectListener) {
        super(context);
        list = new ListContent(this, title, data, null, -1, selectListener);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        list.create(R.drawable.xpopup_bg_top_round);
    }
}
