/*
 * Stand-in for the NIM UIKit's AdvancedTeamJoinActivity: shows the team found by a scanned id
 * and asks to join it. Already a member: the button opens the team chat instead.
 */
package com.netease.nim.uikit.business.team.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

public class AdvancedTeamJoinActivity extends Activity {
    private static final String EXTRA_ID = "EXTRA_ID";

    public static void start(Context context, String teamId) {
        Intent intent = new Intent(context, AdvancedTeamJoinActivity.class);
        intent.putExtra(EXTRA_ID, teamId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String teamId = getIntent().getStringExtra(EXTRA_ID);
        final Team team = NIMClient.getService(TeamService.class).queryTeamBlock(teamId);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(48, 96, 48, 48);
        TextView name = new TextView(this);
        name.setTextSize(18);
        name.setText(team != null && !TextUtils.isEmpty(team.getName()) ? team.getName() : "群号：" + teamId);
        root.addView(name);
        final Button action = new Button(this);
        action.setText(team != null ? "进入群聊" : "申请加入");
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (team != null) {
                    NimUIKit.startTeamSession(AdvancedTeamJoinActivity.this, teamId);
                    finish();
                    return;
                }
                action.setEnabled(false);
                NIMClient.getService(TeamService.class).applyJoinTeam(teamId, null).setCallback(new RequestCallback<Team>() {
                    @Override
                    public void onSuccess(Team joined) {
                        Toast.makeText(AdvancedTeamJoinActivity.this, "已加入群", Toast.LENGTH_SHORT).show();
                        NimUIKit.startTeamSession(AdvancedTeamJoinActivity.this, teamId);
                        finish();
                    }

                    @Override
                    public void onFailed(int code) {
                        action.setEnabled(true);
                        Toast.makeText(AdvancedTeamJoinActivity.this, "加入失败：" + code, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        action.setEnabled(true);
                    }
                });
            }
        });
        root.addView(action);
        setContentView(root);
    }
}
