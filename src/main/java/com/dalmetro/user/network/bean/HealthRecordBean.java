/*
 * Response shape for a list of health record documents. Each entry combines patient details, the
 * hospital and department, visit type and times, and the document's type, name and url.
 */
package com.dalmetro.user.network.bean;

import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;

import java.util.List;

public class HealthRecordBean extends BaseNotDataResponse {

    public List<DataBean> data;

    public static class DataBean {
        /**
         * name : UserName
         * gender : 1
         * service_time : 2018-07-16 16:52:07
         * age : null
         * hospital_pid : 66287448
         * hospital_id : null
         * department_name : 儿科
         * seek_type : EMERGENCYVISIT
         * call_type : 1
         * patient_id : null
         * personal_id : 1
         * register_time : 2018-07-16 16:52:07
         * record_id : 12345
         * document_type : 1
         * document_name : 病历文档
         * document_url : api/v1/....
         */

        public String hospital_name;
        public String name;
        public String gender;
        public String service_time;
        /**
         * age, hospital_id and patient_id are typed Object, and the sample shows null for each.
         * Whatever the parser builds is kept as it is, so check the runtime type before using
         * these values.
         */
        public Object age;
        /**
         * hospital_pid, call_type, personal_id and document_type are ints, so a missing value
         * reads as 0 rather than null.
         */
        public int hospital_pid;
        public Object hospital_id;
        public String department_name;
        public String seek_type;
        public int call_type;
        public Object patient_id;
        public int personal_id;
        public String register_time;
        /**
         * record_id is a String even though the sample value 12345 is numeric.
         */
        public String record_id;
        public int document_type;
        public String document_name;
        /**
         * In the sample above, document_url is a relative path.
         */
        public String document_url;
    }
}
