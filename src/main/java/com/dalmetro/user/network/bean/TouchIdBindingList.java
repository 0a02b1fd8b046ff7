/*
 * Response shape listing bindings, each tying a touchid and deviceid to an account id and name.
 */
package com.dalmetro.user.network.bean;

import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;

import java.util.List;

public class TouchIdBindingList extends BaseNotDataResponse{

    public List<DataBean> data;

    public static class DataBean {

        public int id;
        public String touchid;
        public int account_id;
        public String account_name;
        public String deviceid;
    }
}
