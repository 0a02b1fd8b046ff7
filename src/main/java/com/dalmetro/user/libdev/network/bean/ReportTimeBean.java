/*
 * Holds a Lists of name/value string pairs. Only the nested pair type implements Serializable.
 */
package com.dalmetro.user.libdev.network.bean;

import java.io.Serializable;
import java.util.List;

public class ReportTimeBean {

    public List<ListsBean> Lists;

    public static class ListsBean implements Serializable{


        public String name;
        public String value;

    }
}
