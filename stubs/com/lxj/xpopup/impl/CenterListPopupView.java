// Stand-in for XPopup 1.x's CenterListPopupView: a centre dialog with a title and one row per
// string (optional icons); the checked row is marked, and tapping a row reports it to the
// OnSelectListener (layouts xpopup_list, xpopup_list_item).
package com.lxj.xpopup.impl;

import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.rendanix.user.R;

public class CenterListPopupView extends CenterPopupView {

    private final ListContent list = new ListContent(this);

    public CenterListPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.xpopup_list_root).setBackgroundResource(R.drawable.xpopup_bg_round);
        list.bind();
    }

    public CenterListPopupView setStringData(String title, String[] data, int[] iconIds) {
        list.title = title;
        list.data = data;
        list.iconIds = iconIds;
        return this;
    }

    /** Row to mark as checked; -1 marks none. */
    public CenterListPopupView setCheckedPosition(int position) {
        list.checkedPosition = position;
        return this;
    }

    public CenterListPopupView setOnSelectListener(OnSelectListener selectListener) {
        list.selectListener = selectListener;
        return this;
    }
}
