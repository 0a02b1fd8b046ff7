package com.dalmetro.user.opsrc.guide.listener;

import com.dalmetro.user.opsrc.guide.core.Controller;

/**
 * Told when a guide appears on screen and when it is removed.
 */
public interface OnGuideChangedListener {
    void onShowed(Controller controller);

    void onRemoved(Controller controller);
}
