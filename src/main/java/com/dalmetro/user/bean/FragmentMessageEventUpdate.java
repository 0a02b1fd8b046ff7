/*
 * Event object that carries a flag and a code; note that the constructor takes isSave before code.
 */
package com.dalmetro.user.bean;

public class FragmentMessageEventUpdate {
    public int code;
    public boolean isSave;

    public FragmentMessageEventUpdate(boolean isSave, int code) {
        this.code = code;
        this.isSave = isSave;
    }
}
