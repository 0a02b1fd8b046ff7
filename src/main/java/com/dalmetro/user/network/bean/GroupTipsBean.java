package com.dalmetro.user.network.bean;

import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;

import java.util.List;

public class GroupTipsBean extends BaseNotDataResponse {


    /**
     * data : [{"id":"2","group_id":"02242603749373121018155370","invitation_id":"7","im_account":"c4ca4238a0b923820dcc509a6f75849b","class_type":"1","membership_type":"1","invitation_time":"2018-06-27 15:38:06","state":"0","group_type":"1","invitee_id":"21","doctor_account":"1212"}]
     */


    public List<DataBean> data;

    /**
     * Every field is a String, even the numeric codes, so state and type values are compared as
     * text such as "0".
     */
    public static class DataBean {
        /**
         * id	群成员邀请表	流水ID
         *   group_id	群成员邀请表	生成流水记录(yyyyMMddhhmmss + (~!locate(INVITEE) IMNUM : IM生成参数))
         *   invitation_id	群成员邀请表	邀请人
         *   im_account	群成员邀请表	环信ID
         *   class_type	群成员邀请表	（1-用户端群组，2-医生与结果群组
         *   membership_type	群成员邀请表	身份（有效）（1用户，0：医生，-1 主任医师）
         *   invitation_time	群成员邀请表	邀请时间
         *   state	群成员邀请表	状态（0-同意，1-拒绝，2-邀请中）
         *   group_type	群成员邀请表	分类群（1：问题反馈群，2：处方&诊断，3：检查结果，4：病历本，5：超声结果，6：胎监结果）
         *   invitee_id	群成员邀请表	被邀请人
         *   doctor_account	群成员邀请表	客户标识（跟工单和处方类型对应）
         * *如果是邀请医生 1、工单 2、处方 3、报告 4、病例本 5、超声 6、胎监
         */

        public String id;
        public String group_id;
        public String invitation_id;
        public String im_account;
        public String class_type;
        /**
         * Defaults to "-2", which matches none of the documented identities 1, 0 or -1.
         */
        public String membership_type = "-2";
        public String invitation_time;
        public String state;
        public String group_type;
        public String invitee_id;
        public String doctor_account;
    }
}
