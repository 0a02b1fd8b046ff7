package com.dalmetro.user.network.bean;

import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;

import java.io.Serializable;
import java.util.List;

public class AppMessageListBean extends BaseNotDataResponse implements Serializable{

    public List<DataBean> data;

    /**
     * One row of the message list. Here typeId is a String, while AppMessageBean.DataBean uses an
     * int.
     */
    public static class DataBean implements Serializable{
        /**
         *  title	消息列表	标题
         *  types	消息列表	分类，通知和提醒，对应typeId
         *  msgId	消息列表	消息id
         *  plusUserName	消息列表	用户名
         *  plusUserId	消息列表	用户Id
         *  plusUserHead	消息列表	用户头像
         *  times	消息列表	消息时间
         *  introduction	消息列表	简介
         *  status	消息列表	红点是否显示，false，隐藏，true显示
         */

        public int msgId;
        public String plusUserName;
        public String introduction;
        public String plusUserHead;
        public String typeId;
        public String times;
        /**
         * A primitive, so it is never null. The note above gives its red-dot meaning.
         */
        public boolean status;
        public String contonct;
        public String types;
        public int plusUserId;
        public String title;
    }
}
