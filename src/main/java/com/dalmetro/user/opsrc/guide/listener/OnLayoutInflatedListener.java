package com.dalmetro.user.opsrc.guide.listener;

import android.view.View;

import com.dalmetro.user.opsrc.guide.core.Controller;

/**
 * Called with each guide layout once it is inflated, to fill or wire it.
 */
public interface OnLayoutInflatedListener {
    void onLayoutInflated(View view, Controller controller);
}
