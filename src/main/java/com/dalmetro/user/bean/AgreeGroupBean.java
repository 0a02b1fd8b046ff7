/*
 * Plain data holder for a group id, a record id and an inviter account.
 */
package com.dalmetro.user.bean;

public class AgreeGroupBean {
    public String groupId;
    public String id;
    public String inviterAccount;
}
