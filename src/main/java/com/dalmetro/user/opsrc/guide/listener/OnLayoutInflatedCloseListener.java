package com.dalmetro.user.opsrc.guide.listener;

import android.view.View;

import com.dalmetro.user.opsrc.guide.core.Controller;

/**
 * Called with each guide layout once it is inflated; returns the view of that layout which closes
 * the guide page when tapped (null: none).
 */
public interface OnLayoutInflatedCloseListener {
    View onLayoutInflated(View view, Controller controller);
}
