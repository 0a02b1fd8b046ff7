/*
 * Serializable list of hospital report entries. Each ListsBean mirrors one object of the sample
 * below and holds ids, the report name and type, patient age and sex, the report link and the
 * dates.
 */
package com.dalmetro.user.libdev.network.bean;

import java.io.Serializable;
import java.util.List;

public class GetReportBean implements Serializable {


    /**
     * Left null until assigned, so callers must check it before iterating.
     */
    public List<ListsBean> Lists;

    public static class ListsBean implements Serializable{

        /**
         * p_hospitalId : 4001
         * Name : 宫颈细胞学检查
         * medicalId :
         * billNo : 08013229
         * hospitalId :
         * document_url :
         * recordId :
         * report_name : 宫颈细胞学检查
         * report_type : 1
         * call_type : 1
         * report_url :
         * age : 52
         * sex : 女
         * personId : 139437
         * hospital_name :
         * report_time : 2019-01-15
         * patientId : 8483
         * document_type : 1
         * register_time :
         */

        public int p_hospitalId;
        /**
         * Declared as Object rather than String, like hospitalId, recordId, hospital_name and
         * register_time. Readers must cast or call toString, and null stays possible.
         */
        public Object Name;
        public String medicalId;
        public String billNo;
        public Object hospitalId;
        public String document_url;
        public Object recordId;
        public String report_name;
        /**
         * report_type, call_type and document_type are ints; the sample holds 1 for each.
         */
        public int report_type;
        public int call_type;
        public String report_url;
        public String age;
        public String sex;
        public int personId;
        public Object hospital_name;
        public String report_time;
        public String patientId;
        public int document_type;
        public Object register_time;
    }
}
