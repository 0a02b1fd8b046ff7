/*
 * Serializable response shape whose data lists entries holding one recording_time date string
 * each, such as 2019-02-20.
 */
package com.dalmetro.user.network.bean;

import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;

import java.io.Serializable;
import java.util.List;

public class GetTimeBean extends BaseNotDataResponse implements Serializable {
    public List<DataBean> data;

    public static class DataBean implements Serializable {
        /**
         * recording_time : 2019-02-20
         */
        public String recording_time;
    }
}
