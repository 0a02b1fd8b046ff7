package com.dalmetro.user.opsrc.citypicker.model;

/**
 * The city the device is located in, shown at the top of the picker.
 */
public class LocatedCity extends City {
    public LocatedCity(String name, String province, String code) {
        super(name, province, code);
    }
}
