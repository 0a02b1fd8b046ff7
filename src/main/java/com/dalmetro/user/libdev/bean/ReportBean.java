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

    /** The pickers remove an unticked report by a new bean of the same report (its URL's reportmark is the time). */
    @Override
    public boolean equals(Object o) {
        return o instanceof ReportBean && java.util.Objects.equals(reportName, ((ReportBean) o).reportName)
                && java.util.Objects.equals(report(), ((ReportBean) o).report());
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(reportName, report());
    }

    private String report() {
        return reportWebUrl == null ? null : reportWebUrl.replaceAll("&reportmark=\\d+", "");
    }
}
