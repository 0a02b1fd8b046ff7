// Stand-in for XPopup 1.x's BottomListPopupView: a bottom sheet with a title and one row per
// string; tapping a row reports it to the OnSelectListener (layouts xpopup_list, xpopup_list_item).
package com.lxj.xpopup.impl;

import android.content.Context;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.rendanix.user.R;

public class BottomListPopupView extends BottomPopupView {

    private final ListContent list = new ListContent(this);

    public BottomListPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.xpopup_list_root).setBackgroundResource(R.drawable.xpopup_bg_top_round);
        list.bind();
    }

    public BottomListPopupView setStringData(String title, String[] data, int[] iconIds) {
        list.title = title;
        list.data = data;
        list.iconIds = iconIds;
        return this;
    }

    public BottomListPopupView setOnSelectListener(OnSelectListener selectListener) {
        list.selectListener = selectListener;
        return this;
    }
}
