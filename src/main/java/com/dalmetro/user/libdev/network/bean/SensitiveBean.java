/*
 * Response that adds a data block to the inherited code and errormessage. The block holds an
 * update_time string and an item list, and each item carries one thesaurus_name.
 */
package com.dalmetro.user.libdev.network.bean;

import java.io.Serializable;
import java.util.List;

public class SensitiveBean extends BaseNotDataResponse{

    public DataBean data;


    public static class DataBean implements Serializable{

        public String update_time;
        public List<ItemBean> item;

        public static class ItemBean implements Serializable{

            public String thesaurus_name;

        }
    }
}
