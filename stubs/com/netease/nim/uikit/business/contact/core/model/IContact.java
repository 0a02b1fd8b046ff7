/*
 * Stand-in for the NIM UIKit's IContact: something shown in a contact list (a friend or a team).
 */
package com.netease.nim.uikit.business.contact.core.model;

public interface IContact {
    /** Account, or team id. */
    String getContactId();

    /** One of ItemTypes (FRIEND, TEAM). */
    int getContactType();

    String getDisplayName();
}
