/*
 * Stand-in for the NIM UIKit's ContactItemFilter: filter(item) true leaves the item out.
 */
package com.netease.nim.uikit.business.contact.core.item;

import java.io.Serializable;

public interface ContactItemFilter extends Serializable {
    boolean filter(AbsContactItem item);
}
