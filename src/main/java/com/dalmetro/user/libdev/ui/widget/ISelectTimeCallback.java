package com.dalmetro.user.libdev.ui.widget;

/**
 * Callback for time selection changes
 */
public interface ISelectTimeCallback {
    /**
     * Takes no arguments, so listeners must read the new time from the widget themselves.
     */
    void onTimeSelectChanged();
}
