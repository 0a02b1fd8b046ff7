/*
 * Searches the joined advanced and normal teams by name and opens a team chat when a result is
 * tapped. onCreate builds the whole screen in code: a search box, a list with an empty-text view,
 * and an ArrayAdapter of display names. Each text change runs search, which refills results and
 * the adapter together, so row i on screen is always results[i]. The click handler relies on that
 * to get the contact id.
 */
package com.dalmetro.user.libdev.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmetro.user.libdev.ui.nim.session.SessionHelper;
import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.contact.core.item.ItemTypes;
import com.netease.nim.uikit.business.contact.core.provider.ContactDataProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局搜索：按名称搜索已加入的班级（群），点击进入群聊。
 */
public class GlobalSearchActivity extends Activity {

    /**
     * Asked only for the two team item types, so people and other contacts never appear.
     */
    private final ContactDataProvider provider = new ContactDataProvider(ItemTypes.TEAMS.ADVANCED_TEAM, ItemTypes.TEAMS.NORMAL_TEAM);
    /**
     * Kept in the same order as the adapter rows; the click handler indexes it by row position.
     */
    private final List<ContactItem> results = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText input = new EditText(this);
        input.setHint("搜索班级");
        input.setSingleLine(true);
        root.addView(input);
        ListView list = new ListView(this);
        // Height 0 with weight 1 makes the list take the space left between the input and the
        // empty text.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        TextView empty = new TextView(this);
        empty.setText("没有找到相关班级");
        empty.setPadding(32, 24, 32, 24);
        root.addView(empty);
        // The list hides and this text shows while the adapter has no rows.
        list.setEmptyView(empty);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        // Uses the row position to pick from results and opens a team session with that item's
        // contact id.
        list.setOnItemClickListener((parent, view, position, id) ->
                SessionHelper.startTeamSession(this, results.get(position).getContact().getContactId()));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs a new search on every edit, with leading and trailing spaces removed.
                search(s.toString().trim());
            }
        });
        setContentView(root);
        // Runs once with an empty query so the list shows whatever the provider returns for it
        // before any typing.
        search("");
    }

    private void search(String query) {
        // Both lists are cleared together, so old rows can never point at new results.
        results.clear();
        adapter.clear();
        for (AbsContactItem item : provider.provide(query)) {
            // Items that are not ContactItem are left out of both lists, which keeps their indexes
            // in step.
            if (item instanceof ContactItem) {
                results.add((ContactItem) item);
                adapter.add(((ContactItem) item).getContact().getDisplayName());
            }
        }
        adapter.notifyDataSetChanged();
    }
}
