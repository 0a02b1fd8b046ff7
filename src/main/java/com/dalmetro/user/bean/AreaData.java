package com.dalmetro.user.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One province of assets/area.json: its name and the names of its cities.
 */
public class AreaData implements Serializable {

    private String name;
    private ArrayList<String> cities;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<String> getCities() {
        return cities;
    }

    public void setCities(ArrayList<String> cities) {
        this.cities = cities;
    }
}
