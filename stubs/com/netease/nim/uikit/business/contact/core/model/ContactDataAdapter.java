/*
 * Stand-in for the NIM UIKit's ContactDataAdapter: a ListView adapter that loads contacts from a
 * ContactDataProvider, drops those the item filter rejects, sorts them into the strategy's
 * sections (a header row for each titled section) and shows each row with the view holder
 * registered for its item type.
 */
package com.netease.nim.uikit.business.contact.core.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItemFilter;
import com.netease.nim.uikit.business.contact.core.item.LabelItem;
import com.netease.nim.uikit.business.contact.core.provider.ContactDataProvider;
import com.netease.nim.uikit.business.contact.core.viewholder.AbsContactViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class ContactDataAdapter extends BaseAdapter {
    private final Context context;
    private final ContactGroupStrategy groupStrategy;
    private final ContactDataProvider dataProvider;
    private final List<Integer> viewTypes = new ArrayList<>();
    private final Map<Integer, Class<? extends AbsContactViewHolder<? extends AbsContactItem>>> holders = new LinkedHashMap<>();
    private ContactItemFilter filter;
    private final List<AbsContactItem> items = new ArrayList<>();

    public ContactDataAdapter(Context context, ContactGroupStrategy groupStrategy, ContactDataProvider dataProvider) {
        this.context = context;
        this.groupStrategy = groupStrategy;
        this.dataProvider = dataProvider;
    }

    /** Rows shown before the data rows, or null. */
    protected abstract List<AbsContactItem> onNonDataItems();

    /** After a load; empty tells whether no data row was found. */
    protected abstract void onPostLoad(boolean empty, String queryText, boolean all);

    /** Before the rows are replaced. */
    protected abstract void onPreReady();

    public void addViewHolder(int itemType, Class<? extends AbsContactViewHolder<? extends AbsContactItem>> holderClass) {
        holders.put(itemType, holderClass);
        if (!viewTypes.contains(itemType)) {
            viewTypes.add(itemType);
        }
    }

    public void setItemFilter(ContactItemFilter filter) {
        this.filter = filter;
    }

    /** Loads all contacts again (reload true) and shows them. */
    public boolean load(boolean reload) {
        if (!reload && !items.isEmpty()) {
            return false;
        }
        // The provider is queried, filtered and grouped synchronously on the calling thread, and
        // onPostLoad runs before load returns; the UIKit's adapter instead starts a background
        // load task and reports when it finishes.
        List<AbsContactItem> data = new ArrayList<>();
        for (AbsContactItem item : dataProvider.provide(null)) {
            if (filter == null || !filter.filter(item)) {
                data.add(item);
            }
        }
        List<AbsContactItem> rows = new ArrayList<>();
        List<AbsContactItem> head = onNonDataItems();
        if (head != null) {
            rows.addAll(head);
        }
        List<AbsContactItem> placed = new ArrayList<>();
        for (ContactGroupStrategy.Group group : groupStrategy.getGroups()) {
            List<AbsContactItem> members = new ArrayList<>();
            for (AbsContactItem item : data) {
                if (group.id.equals(groupStrategy.belongs(item))) {
                    members.add(item);
                }
            }
            if (members.isEmpty()) {
                continue;
            }
            if (group.title != null && !group.title.isEmpty()) {
                rows.add(new LabelItem(group.title));
            }
            rows.addAll(members);
            placed.addAll(members);
        }
        // Items in no section come last.
        for (AbsContactItem item : data) {
            if (!placed.contains(item)) {
                rows.add(item);
            }
        }
        onPreReady();
        items.clear();
        items.addAll(rows);
        notifyDataSetChanged();
        onPostLoad(data.isEmpty(), null, true);
        return true;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return Math.max(1, viewTypes.size());
    }

    @Override
    public int getItemViewType(int position) {
        int index = viewTypes.indexOf(items.get(position).getItemType());
        return index < 0 ? IGNORE_ITEM_VIEW_TYPE : index;
    }

    @Override
    public boolean isEnabled(int position) {
        return !(items.get(position) instanceof LabelItem);
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AbsContactItem item = items.get(position);
        AbsContactViewHolder<AbsContactItem> holder = null;
        if (convertView != null && convertView.getTag() instanceof AbsContactViewHolder) {
            holder = (AbsContactViewHolder<AbsContactItem>) convertView.getTag();
        }
        Class<? extends AbsContactViewHolder<? extends AbsContactItem>> holderClass = holders.get(item.getItemType());
        if (holderClass == null) {
            View empty = new View(context);
            empty.setVisibility(View.GONE);
            return empty;
        }
        if (holder == null || holder.getClass() != holderClass) {
            try {
                holder = (AbsContactViewHolder<AbsContactItem>) holderClass.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + holderClass.getName(), e);
            }
            convertView = holder.create(context);
            convertView.setTag(holder);
        }
        holder.refresh(this, position, item);
        return convertView;
    }
}
