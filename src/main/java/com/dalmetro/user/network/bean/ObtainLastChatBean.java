/*
 * Serializable record of one chat session: ids, report, register and end times, and review state.
 */
package com.dalmetro.user.network.bean;

import java.io.Serializable;

public class ObtainLastChatBean implements Serializable {


    /**
     * id : 1
     * register_time : 2018-05-18 00:00:00
     * report_date : 2018-05-18 00:00:00
     * doctor_pid : 10001
     * end_time :
     * account_id : 20164
     * review_time : null
     * orgid : 00001
     * end_review : 0
     */

    public int id;
    public String report_date;
    public int doctor_pid;
    public int account_id;
    /**
     * review_time is Object, and the sample shows null, so check its runtime type before use.
     */
    public Object review_time;
    public String  register_time;
    public int orgid;
    public int end_review;
    public String end_time;
}
