/*
 * Splits doctors into Online and Offline lists beside an int integral. The two entry types share
 * most fields, but only OnlineBean has hospitalName.
 */
package com.dalmetro.user.network.bean;

import java.util.List;

public class OnLineDoctorBean {

    public int integral;
    public List<OnlineBean> Online;
    public List<OfflineBean> Offline;

    public static class OnlineBean {

        public String DoctorHead;
        public String DoctorName;
        public String DoctorId;
        public String IMAccid;
        public String DepartmentName;
        public String DoctorType;
        public String Doctordesc;
        public String hospitalName;
        public boolean DoctorStatus;
    }

    /**
     * OfflineBean has no hospitalName, so copying an entry from the online list into this type
     * drops that value.
     */
    public static class OfflineBean {

        public String DoctorHead;
        public String DoctorName;
        public String DoctorId;
        public String IMAccid;
        public String DepartmentName;
        public String DoctorType;
        public String Doctordesc;
        public boolean DoctorStatus;
    }
}
