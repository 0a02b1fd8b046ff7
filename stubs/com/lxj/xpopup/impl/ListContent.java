// Part of the XPopup 1.x stand-in: fills the title and rows of the built-in list popups.
package com.lxj.xpopup.impl;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.rendanix.user.R;

class ListContent {
    private final BasePopupView popup;
    private final String title;
    private final String[] data;
    private final int[] iconIds;
    private int checkedPosition;
    private final OnSelectListener selectListener;

    /** iconIds may be null; checkedPosition -1 marks no row. */
    ListContent(BasePopupView popup, String title, String[] data, int[] iconIds, int checkedPosition,
                OnSelectListener selectListener) {
        this.popup = popup;
        this.title = title;
        this.data = data;
        this.iconIds = iconIds;
        this.checkedPosition = checkedPosition;
        this.selectListener = selectListener;
    }

    /** Gives the inflated xpopup_list layout its background and fills it; called from onCreate(). */
    void create(int backgroundRes) {
        popup.findViewById(R.id.xpopup_list_root).setBackgroundResource(backgroundRes);
        bind();
    }

    /** Fills the inflated xpopup_list layout. */
    private void bind() {
        TextView tvTitle = popup.findViewById(R.id.xpopup_tv_title);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        LinearLayout container = popup.findViewById(R.id.xpopup_list_container);
        container.removeAllViews();
        if (data == null) return;
        LayoutInflater inflater = LayoutInflater.from(popup.getContext());
        for (int i = 0; i < data.length; i++) {
            final int position = i;
            View row = inflater.inflate(R.layout.xpopup_list_item, container, false);
            TextView tvText = row.findViewById(R.id.xpopup_tv_text);
            ImageView ivImage = row.findViewById(R.id.xpopup_iv_image);
            TextView tvCheck = row.findViewById(R.id.xpopup_tv_check);
            tvText.setText(data[i]);
            if (iconIds != null && i < iconIds.length) {
                ivImage.setVisibility(View.VISIBLE);
                ivImage.setImageResource(iconIds[i]);
            }
            if (i == checkedPosition) {
                tvCheck.setVisibility(View.VISIBLE);
                tvText.setTextColor(popup.getResources().getColor(R.color.xpopup_primary));
            }
            row.setOnClickListener(v -> {
                if (checkedPosition != -1) checkedPosition = position;
                if (selectListener != null) selectListener.onSelect(position, data[position]);
                if (popup.popupInfo.autoDismiss) {
                    popup.dismiss();
                } else {
                    // Without auto-dismiss, every row is inflated again so the check mark and
                    // highlight move to the tapped row; XPopup instead shows the rows in a
                    // RecyclerView and refreshes its adapter.
                    bind();
                }
            });
            container.addView(row);
        }
    }
}
