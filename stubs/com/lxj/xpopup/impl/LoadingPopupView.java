// Stand-in for XPopup 1.x's LoadingPopupView: a centre popup with a spinner and a title
// (layout xpopup_center_loading); bindLayout() swaps in the app's own layout, whose TextView
// with id tv_title, if any, shows the title.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.rendanix.user.R;

public class LoadingPopupView extends CenterPopupView {

    private int bindLayoutId;
    private String title;

    public LoadingPopupView(Context context) {
        super(context);
    }

    /** Uses the given layout instead of the default one; call before show(). */
    public LoadingPopupView bindLayout(int layoutId) {
        bindLayoutId = layoutId;
        return this;
    }

    public LoadingPopupView setTitle(String title) {
        this.title = title;
        TextView tvTitle = findViewById(R.id.tv_title);
        if (tvTitle != null) applyTitle(tvTitle);
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId != 0 ? bindLayoutId : R.layout.xpopup_center_loading;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvTitle = findViewById(R.id.tv_title);
        if (tvTitle != null) applyTitle(tvTitle);
    }

    private void applyTitle(TextView tvTitle) {
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(GONE);
        } else {
            tvTitle.setVisibility(VISIBLE);
            tvTitle.setText(title);
        }
    }
}
