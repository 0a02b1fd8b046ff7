/*
 * Models a list response: BabyManageListBean takes code and errormessage from BaseNotDataResponse
 * and adds a data list of DataBean person records. Both classes are Serializable.
 */
package com.dalmetro.user.libdev.network.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BabyManageListBean extends BaseNotDataResponse implements Serializable {


    /**
     * Starts as an empty list, so a bean whose data is never assigned can be iterated without a
     * null check.
     */
    public List<DataBean> data = new ArrayList<>();

    public static class DataBean implements Serializable{

        /**
         * idcard :
         * basic_persinfo_id : 2114
         * name :
         * social_relations : 本人
         * gender : 女
         * baby_age : 8个月
         * idcardtype : 二代身份证
         * is_babymanagement : 1
         */

        public String idcard;
        public int basic_persinfo_id;
        public String name;
        /**
         * Unlike the other fields here, this one is not in the sample above and has an explicit
         * default of 0.
         */
        public int emtpy = 0;
        public String social_relations;
        public String gender;
        public String baby_age;
        public String idcardtype;
        public int is_babymanagement;
    }
}
