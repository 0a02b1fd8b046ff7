/*
 * Holds the values of a push message in private fields with accessors. Each String getter returns
 * "" in place of null, so callers can compare or show values without null checks. keytype is an
 * int and reads 0 when unset.
 */
package com.dalmetro.user.network.bean;

public class JPushMessageBean {

    /**
     * keytype : 1
     * keyid : 2
     * state : pay_notice
     * btype : jpush_push
     * empi : ""
     */

    private int keytype;
    private String keyid;
    private String state;
    private String btype;
    private String empi;

    public int getKeytype() {
        return keytype;
    }

    /**
     * Setters store exactly what they receive, null included; the getters do the masking.
     */
    public void setKeytype(int keytype) {
        this.keytype = keytype;
    }

    public String getKeyid() {
        // An unset keyid and a stored empty string both come back as "", so the two cases can't be
        // told apart here.
        if (keyid==null){
            return "";
        }
        return keyid;
    }

    public void setKeyid(String keyid) {
        this.keyid = keyid;
    }

    public String getState() {
        if (state==null){
            return "";
        }
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getBtype() {
        if (btype==null){
            return "";
        }
        return btype;
    }

    public void setBtype(String btype) {
        this.btype = btype;
    }

    public String getEmpi() {
        if (empi==null){
            return "";
        }
        return empi;
    }

    public void setEmpi(String empi) {
        this.empi = empi;
    }
}
