/*
 * Stand-in for the NIM UIKit's ContactSelectActivity: picks teams (the only kind the local SDK
 * can list). The chosen ids come back as the String list extra RESULT_DATA with RESULT_OK. With
 * multi false a tap picks at once; otherwise rows are ticked (up to maxSelectNum) and "确定"
 * returns them.
 */
package com.netease.nim.uikit.business.contact.selector.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactSelectActivity extends Activity {
    public static final String EXTRA_DATA = "EXTRA_DATA";
    public static final String RESULT_DATA = "RESULT_DATA";

    public enum ContactSelectType {
        BUDDY,
        TEAM_MEMBER,
        TEAM
    }

    public static class Option implements Serializable {
        public String title = "选择";
        public ContactSelectType type = ContactSelectType.BUDDY;
        public boolean multi = true;
        public int maxSelectNum = 2000;
    }

    private final List<Team> teams = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Option option = (Option) getIntent().getSerializableExtra(EXTRA_DATA);
        if (option == null) {
            option = new Option();
        }
        final Option opt = option;
        setTitle(opt.title);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(opt.title);
        title.setTextSize(18);
        title.setPadding(32, 24, 32, 24);
        root.addView(title);
        final ListView list = new ListView(this);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        TextView empty = new TextView(this);
        empty.setText("暂无可选的群");
        empty.setPadding(32, 24, 32, 24);
        root.addView(empty);
        list.setEmptyView(empty);

        if (opt.type == ContactSelectType.TEAM) {
            teams.addAll(NIMClient.getService(TeamService.class).queryTeamListBlock());
        }
        List<String> names = new ArrayList<>();
        for (Team team : teams) {
            names.add(team.getName() == null || team.getName().isEmpty() ? team.getId() : team.getName());
        }
        list.setChoiceMode(opt.multi ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
        list.setAdapter(new ArrayAdapter<>(this, opt.multi ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!opt.multi) {
                    ArrayList<String> picked = new ArrayList<>();
                    picked.add(teams.get(position).getId());
                    finishWith(picked);
                } else if (list.getCheckedItemCount() > opt.maxSelectNum) {
                    list.setItemChecked(position, false);
                    Toast.makeText(ContactSelectActivity.this, "最多选择" + opt.maxSelectNum + "个", Toast.LENGTH_SHORT).show();
                }
            }
        });
        if (opt.multi) {
            Button ok = new Button(this);
            ok.setText("确定");
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> picked = new ArrayList<>();
                    for (int i = 0; i < teams.size(); i++) {
                        if (list.isItemChecked(i)) {
                            picked.add(teams.get(i).getId());
                        }
                    }
                    finishWith(picked);
                }
            });
            root.addView(ok);
        }
        setContentView(root);
    }

    private void finishWith(ArrayList<String> picked) {
        Intent data = new Intent();
        data.putStringArrayListExtra(RESULT_DATA, picked);
        setResult(RESULT_OK, data);
        finish();
    }
}
