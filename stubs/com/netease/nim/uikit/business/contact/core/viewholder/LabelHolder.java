/*
 * Stand-in for the NIM UIKit's LabelHolder: a section header row.
 */
package com.netease.nim.uikit.business.contact.core.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.business.contact.core.item.LabelItem;
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter;

public class LabelHolder extends AbsContactViewHolder<LabelItem> {
    private TextView name;

    @Override
    protected View inflate(Context context) {
        name = new TextView(context);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        name.setPadding(2 * pad, pad / 2, pad, pad / 2);
        name.setTextColor(Color.parseColor("#999999"));
        name.setBackgroundColor(Color.parseColor("#F2F2F2"));
        return name;
    }

    @Override
    public void refresh(ContactDataAdapter adapter, int position, LabelItem item) {
        name.setText(item.getText());
    }
}
