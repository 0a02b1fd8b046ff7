/*
 * Serializable response shape for message categories: each entry in data gives a category name and
 * id, unread and total counts, and one info object with message details.
 */
package com.dalmetro.user.network.bean;

import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;

import java.io.Serializable;
import java.util.List;

public class AppMessageBean extends BaseNotDataResponse implements Serializable{

    public List<DataBean> data;


    /**
     * Every nested class is Serializable as well, which Java serialization needs to write out the
     * whole response.
     */
    public static class DataBean implements Serializable{

        public String typeName;
        public int typeId;
        public int unread;
        public int number;
        public InfoBean info;

        public static class InfoBean implements Serializable{

            public int msgId;
            public String times;
            /**
             * status is false unless a value is set.
             */
            public boolean  status =false;
            public String types;
            public String plusUserName;
            public String contonct;
            public int plusUserId;
            public String introduction;
            public String plusUserHead;
            public String title;
        }
    }
}
