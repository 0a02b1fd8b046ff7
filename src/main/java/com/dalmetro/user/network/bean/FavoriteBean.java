/*
 * Holds a single isOpen flag, false unless set.
 */
package com.dalmetro.user.network.bean;

public class FavoriteBean {

    public boolean isOpen;
}
