/*
 * Stand-in for the NIM UIKit's AbsContactItem: one row of a contact list.
 */
package com.netease.nim.uikit.business.contact.core.item;

public abstract class AbsContactItem {
    /** One of ItemTypes. */
    public abstract int getItemType();
}
