/*
 * Serializable response shape for a list of hospitals, each described by name, type, level,
 * nature, icon, id and coordinates, all held as strings.
 */
package com.dalmetro.user.network.bean;

import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;

import java.io.Serializable;
import java.util.List;

public class HospitalListBean extends BaseNotDataResponse implements Serializable{

    public List<DataBean> data;

    public static class DataBean implements Serializable{
        /**
         * hospitalTypes : 急救中心
         * hospitalLeves : 中等
         * hospitalPid : 66271719
         * hospitalNature : 民营
         * latitude : 114.118877
         * longitude : 22.574608
         */

        public String hospitalName;
        public String hospitalTypes;
        public String hospitalLeves;
        /**
         * hospitalPid is a String here, unlike the int hospital_pid in HealthRecordBean.
         */
        public String hospitalPid;
        public String hospitalNature;
        public String hospitalIco;
        /**
         * latitude and longitude are strings and must be parsed before any numeric use.
         */
        public String latitude;
        public String longitude;
    }
}
