/*
 * One binding with every field, id included, held as a String, unlike the int id in
 * TouchIdBindingList.
 */
package com.dalmetro.user.network.bean;

public class TouchidBindingBean {
        //自增id
        public String id;
        //touchid信息
        public String touchid;
        //绑定人名称
        public String account_name;
        //类型标识
        public String deviceid;
}
