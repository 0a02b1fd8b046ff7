package com.dalmetro.user.opsrc.citypicker.model;

/**
 * A city shown in the picker: display name and area code. The province given to the constructor
 * is not kept: nothing reads it.
 */
public class City {
    private String name;
    private String code;

    public City(String name, String province, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
