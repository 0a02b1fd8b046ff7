/*
 * Serializable card data for one user. It holds registration and pregnancy-stage details as flat
 * fields, one archiving hospital object, a list of homepage change texts and a list of baby
 * entries.
 */
package com.dalmetro.user.network.bean;

import java.io.Serializable;
import java.util.List;

public class IndexCardBean implements Serializable{

    /**
     * real_name : 1
     * regist_time : 2018-09-11 09:43:32
     * preg_stage_name : 备孕中
     * preg_stage : 3
     * days_pregna : 86
     * expected_date : 20181227
     * last_menstrual : 20180727
     * the_days : 12
     */

    public int real_name;
    public String user_head;
    public String user_nickname;
    public String regist_time;
    public String preg_stage_name;
    /**
     * The sample pairs preg_stage 3 with the text 备孕中 in preg_stage_name.
     */
    public int preg_stage;
    /**
     * These four values are strings. The sample dates use the compact form 20181227, not the
     * dashed form in regist_time, so each format needs its own parse pattern.
     */
    public String days_pregna;
    public String expected_date;
    public String last_menstrual;
    public String the_days;
    /**
     * archiving_hospital and both lists are null when the response leaves them out.
     */
    public ArchivingHospitalBean archiving_hospital;
    public List<HomepageChangesBean> homepage_changes;
    public List<BabyInfoBean> baby_info;

    public static class ArchivingHospitalBean implements Serializable{
        /**
         * hospital_business : pay
         * is_delivery : 1
         * hospital_id : 24
         * filing_status : 1
         * isdefault_hospital : 1
         */

        public String hospital_business;
        /**
         * is_delivery, filing_status and isdefault_hospital are ints, sent as 1 in the sample, so
         * tests on them compare numbers rather than booleans.
         */
        public int is_delivery;
        public int hospital_id;
        public int filing_status;
        public String hospital_name;
        public int isdefault_hospital;
    }

    public static class HomepageChangesBean implements Serializable{
        /**
         * baby_change :  这里显示
         * reminde_content : 距离您携带宝宝的圆满　　　　　　也　　　　　　
         */

        public String baby_change;
        public String reminde_content;
    }

    public static class BabyInfoBean implements Serializable{
        /**
         * baby_age : 3岁 1个月26天
         * baby_personalid : 44
         */

        public String baby_age;
        public String baby_name;
        /**
         * baby_personalid is numeric, while baby_age is free text such as 3岁 1个月26天, so ages can't
         * be compared without parsing.
         */
        public int baby_personalid;
    }
}
