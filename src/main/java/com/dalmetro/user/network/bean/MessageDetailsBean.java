package com.dalmetro.user.network.bean;

/**
 * Not a response wrapper. pushPerson, pushHeadImg and pushOrgan are not in the sample above.
 */
public class MessageDetailsBean {

    /**
     * Expiration : 长期
     * pushAreas : 广州
     * msgDesc : 产检是孕育健康生命的号角
     * megTitle : 关于产检时间安排
     * messageId : 19
     * msgFiles : 文件
     * pushOrgId : DD001
     * msgContont : 恭孕第XX周
     * pushPersonId : 11
     * pushidentity : 医生
     * messageTypes : 准妈妈消息
     * blongHospital :  0-external ，1-internal
     * businessId : HOS123123801 如果是外部须传医院编码，内部传departmentId
     * pushUrl ： 链接地址
     *
     */

    public String pushPerson;
    public String pushHeadImg;
    public String Expiration;
    public String pushAreas;
    public String msgDesc;
    public String megTitle;
    public int messageId;
    public String msgFiles;
    public String pushOrgId;
    public String msgContont;
    public int pushPersonId;
    public String pushidentity;
    public String pushOrgan;
    /**
     * Both are ints. blongHospital decides whether businessId holds a hospital code or a
     * department id.
     */
    public int messageTypes;
    public int blongHospital;
    public String businessId;
    public String PushUrl;

}
