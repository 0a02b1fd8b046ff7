/*
 * Result holding a status flag plus information, appCode, token and stat strings.
 */
package com.dalmetro.user.network.bean;

public class RegisterGuaHaoBean {

    public String information;
    public boolean status;
    public String appCode;
    public String token;
    public String stat;

}
