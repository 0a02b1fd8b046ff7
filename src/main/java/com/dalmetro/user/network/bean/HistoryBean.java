/*
 * Response shape for a list of daily records, each with date and start time strings plus int id,
 * personal_id, fetal_movement and gestatage_measu.
 */
package com.dalmetro.user.network.bean;

import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;

import java.util.List;

public class HistoryBean extends BaseNotDataResponse {

    /**
     * data : [{"start_time":"20:30","recording_time":"2018-07-13","id":17,"gestatage_measu":26,"personal_id":27,"fetal_movement":12}]
     */

    public List<DataBean> data;

    public static class DataBean {
        /**
         * start_time : 20:30
         * recording_time : 2018-07-13
         * id : 17
         * gestatage_measu : 26
         * personal_id : 27
         * fetal_movement : 12
         */

        public String start_time;
        /**
         * The int fields read 0 when a key is missing, so a zero count looks the same as an absent
         * one.
         */
        public String recording_time;
        public int id;
        public int gestatage_measu;
        public int personal_id;
        public int fetal_movement;
    }
}
