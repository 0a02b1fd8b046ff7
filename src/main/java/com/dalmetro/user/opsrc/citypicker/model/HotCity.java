package com.dalmetro.user.opsrc.citypicker.model;

/**
 * A city in the picker's "hot cities" grid.
 */
public class HotCity extends City {
    public HotCity(String name, String province, String code) {
        super(name, province, code);
    }
}
