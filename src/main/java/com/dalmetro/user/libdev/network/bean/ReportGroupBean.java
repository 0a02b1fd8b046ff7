/*
 * Serializable grouping of hospital reports. The root holds a Total count and a Lists of ListsBean
 * groups. Each group carries patient and doctor details and the interpretation state, and nests a
 * report_list of ReportListBean entries, so callers walk Lists and then each group's report_list.
 */
package com.dalmetro.user.libdev.network.bean;

import java.io.Serializable;
import java.util.List;

public class ReportGroupBean implements Serializable {

    /**
     * Total : 2
     * Lists : [{"report_date":"2019-05-23","patient_number":"","card_No":"双女住院报告","report_name":"双太屋阳台阳台","idcard":"","apply_doctor":"医生","apply_doctorid":"医生id","doctor_interpr":"解读周的","interpreting_state":"完成","report_list":[{"p_hospitalId":0,"Name":"","medicalId":"医疗id","billNo":"","hospitalId":"医院id","recordId":"","report_name":"住院","report_type":0,"call_type":0,"report_url":"","age":"","sex":"","personId":0,"hospital_name":"","report_time":"","patientId":"","门诊号":"","就诊卡号":"","ImplementDepartment":"","PatientSource":"","begin_apply_time":"","register_time":""}]}]
     */

    public int Total;
    public List<ListsBean> Lists;

    /**
     * One report group. Its fields are all Strings except report_list, so a missing value reads as
     * null.
     */
    public static class ListsBean implements Serializable{
        /**
         * report_date : 2019-05-23
         * patient_number :
         * card_No : 双女住院报告
         * report_name : 双太屋阳台阳台
         * idcard :
         * apply_doctor : 医生
         * apply_doctorid : 医生id
         * doctor_interpr : 解读周的
         * interpreting_state : 完成
         * report_list : [{"p_hospitalId":0,"Name":"","medicalId":"医疗id","billNo":"","hospitalId":"医院id","recordId":"","report_name":"住院","report_type":0,"call_type":0,"report_url":"","age":"","sex":"","personId":0,"hospital_name":"","report_time":"","patientId":"","门诊号":"","就诊卡号":"","ImplementDepartment":"","PatientSource":"","begin_apply_time":"","register_time":""}]
         */

        public String report_date;
        public String patient_number;
        public String card_No;
        public String report_name;
        public String idcard;
        public String apply_doctor;
        public String apply_doctorid;
        public String doctor_interpr;
        public String interpreting_state;
        /**
         * Nested detail entries for this group. It is null until assigned, so callers must check
         * it before iterating.
         */
        public List<ReportListBean> report_list;

        /**
         * One report entry. The two fields with Chinese names are legal Java identifiers and match
         * the sample's keys character for character. Renaming them would break that match.
         */
        public static class ReportListBean implements Serializable{
            /**
             * p_hospitalId : 0
             * Name :
             * medicalId : 医疗id
             * billNo :
             * hospitalId : 医院id
             * recordId :
             * report_name : 住院
             * report_type : 0
             * call_type : 0
             * report_url :
             * age :
             * sex :
             * personId : 0
             * hospital_name :
             * report_time :
             * patientId :
             * 门诊号 :
             * 就诊卡号 :
             * ImplementDepartment :
             * PatientSource :
             * begin_apply_time :
             * register_time :
             */
            public int p_hospitalId;
            /**
             * A String here, while the same-named field in GetReportBean.ListsBean is an Object.
             */
            public String Name;
            public String medicalId;
            public String billNo;
            public String hospitalId;
            public String recordId;
            public String report_name;
            /**
             * report_type, call_type, personId and p_hospitalId are ints and default to 0; the
             * sample uses 0 for each.
             */
            public int report_type;
            public int call_type;
            public String report_url;
            public String age;
            public String sex;
            public int personId;
            public String hospital_name;
            public String report_time;
            public String patientId;
            //门诊号
            public String 门诊号;
            //就诊卡号
            public String 就诊卡号;
            public String ImplementDepartment;
            public String PatientSource;
            public String begin_apply_time;
            /**
             * The only field here declared as Object. Callers must cast or call toString before
             * use.
             */
            public Object register_time;
        }
    }
}
