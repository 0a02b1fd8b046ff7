/*
 * Stand-in for the NIM UIKit's ContactGroupStrategy: the sections of a contact list, in order,
 * and which section each item belongs to.
 */
package com.netease.nim.uikit.business.contact.core.model;

import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class ContactGroupStrategy {

    public static class Group {
        public final String id;
        public final int order;
        public final String title;

        Group(String id, int order, String title) {
            this.id = id;
            this.order = order;
            this.title = title;
        }
    }

    private final List<Group> groups = new ArrayList<>();

    /** Adds section id at position order, headed by title (no header row when title is empty). */
    protected final void add(String id, int order, String title) {
        groups.add(new Group(id, order, title));
    }

    /** Section id of item, or null for none. */
    public abstract String belongs(AbsContactItem item);

    /** Sections sorted by order. */
    public List<Group> getGroups() {
        List<Group> sorted = new ArrayList<>(groups);
        Collections.sort(sorted, new Comparator<Group>() {
            @Override
            public int compare(Group a, Group b) {
                return a.order - b.order;
            }
        });
        return sorted;
    }
}
