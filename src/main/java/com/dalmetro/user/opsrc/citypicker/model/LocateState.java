package com.dalmetro.user.opsrc.citypicker.model;

/**
 * States of the located-city cell, as passed to CityPicker.locateComplete.
 */
public final class LocateState {
    public static final int LOCATING = 123;
    public static final int SUCCESS = 132;
    public static final int FAILURE = 321;

    private LocateState() {
    }
}
