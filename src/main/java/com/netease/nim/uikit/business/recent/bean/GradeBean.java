/*
 * Data holder for the current chat window's attributes: site id and type, an is_contr string, an
 * IM role and a list of service-pack grades, read and written through plain getters and setters.
 */
package com.netease.nim.uikit.business.recent.bean;

import java.util.List;

/**
 * Description : 当前会话的聊天窗口属性
 */

public class GradeBean {

    private String siteid;
    private int site_type;
    private String is_contr;
    private int imrole;
    private List<ServicePackLevelBean> ServicePackLevel;

    public String getSiteid() {
        // A null siteid is returned as an empty string, so callers need no null check; the other
        // getters return fields exactly as stored, null included.
        return siteid == null ? "" : siteid;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    public int getSite_type() {
        return site_type;
    }

    public void setSite_type(int site_type) {
        this.site_type = site_type;
    }

    public String getIs_contr() {
        return is_contr;
    }

    public void setIs_contr(String is_contr) {
        this.is_contr = is_contr;
    }

    public List<ServicePackLevelBean> getServicePackLevel() {
        return ServicePackLevel;
    }

    public void setServicePackLevel(List<ServicePackLevelBean> ServicePackLevel) {
        this.ServicePackLevel = ServicePackLevel;
    }

    public int getImrole() {
        return imrole;
    }

    public void setImrole(int imrole) {
        this.imrole = imrole;
    }

    /**
     * One service-pack entry, holding only its grade string.
     */
    public static class ServicePackLevelBean {

        private String grade;

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }
    }
}
