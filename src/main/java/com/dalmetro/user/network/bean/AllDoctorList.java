/*
 * Response shape that groups doctors by hospital: each entry in data holds hospital fields and a
 * nested DoctorList of that hospital's doctors.
 */
package com.dalmetro.user.network.bean;

import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;

import java.util.List;

public class AllDoctorList extends BaseNotDataResponse {

    public List<DataBean> data;

    public static class DataBean {

        public String hospitalName;
        public String hospitalTypes;
        public String hospitalLeves;
        public String hospitalPid;
        public boolean isOnline;
        public String hospitalNature;
        public List<DoctorListBean> DoctorList;

        public static class DoctorListBean {

            public String DoctorHead;
            public String DoctorName;
            public String DoctorId;
            public String IMAccid;
            public String DepartmentName;
            public String DoctorType;
            public String Doctordesc;
            public String hospitalName;
            /**
             * isOnline is declared both on the hospital entry and on each doctor, and the two are
             * independent fields.
             */
            public boolean isOnline;
            /**
             * The explicit false matches a boolean's default, so an entry without this value reads
             * as false.
             */
            public boolean DoctorStatus = false;
        }
    }
}
