package com.dalmetro.user.libdev.bean;

/**
 * sendtime is a long timestamp; the sample 1520047011000 has millisecond precision.
 */
public class ReportBean {

    /**
     * sendtime : 1520047011000
     * reportName : 第一次测试报告
     * reportValidity : 7天
     */

    public long sendtime;
    public String reportName;
    public String reportWebUrl;
    public String reportValidity;

}
