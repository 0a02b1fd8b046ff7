/*
 * Serializable holder of an AreaData list, which can be read only through getData.
 */
package com.dalmetro.user.bean;

import java.io.Serializable;
import java.util.List;

public class AreaModel implements Serializable {

    private List<AreaData> data;

    public List<AreaData> getData() {
        return data;
    }

}
