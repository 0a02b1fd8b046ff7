/*
 * Response shape for a list of messages, each with time, type, title, sender name, id and head
 * image, introduction, content and an unread count.
 */
package com.dalmetro.user.network.bean;

import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;

import java.util.List;

public class MessageBean extends BaseNotDataResponse {

    public List<DataBean> data;

    public static class DataBean {
        /**
         * times : 2018-05-26 12:00:00
         * types : 医生退款
         * contonct : 陪伴孕育的第一天注册成功
         * plusUserId : 23
         * introduction : 你好,你的预约性退款已批准,我们将向你……
         * plusUserHead :
         * unread : 0
         * title : 预约退款
         */

        public String times;
        public String types;
        public String plusUserName;
        public String contonct;
        public int plusUserId;
        public String introduction;
        public String plusUserHead;
        /**
         * unread is an int, 0 in the sample and also 0 when the key is missing.
         */
        public int unread;
        public String title;
    }
}
