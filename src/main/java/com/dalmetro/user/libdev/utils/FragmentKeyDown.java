/*
 * Declares one callback that takes a key code and a KeyEvent and returns a boolean.
 */
package com.dalmetro.user.libdev.utils;

import android.view.KeyEvent;

public interface FragmentKeyDown {
    public boolean onFragmentKeyDown(int keyCode, KeyEvent event);
}
