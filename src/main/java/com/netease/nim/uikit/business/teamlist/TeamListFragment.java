/*
 * Shows the user's teams in a RecyclerView and opens a team chat session when a row is tapped.
 * onCreateView registers observers for team removal and team updates, then queries the team list
 * asynchronously. Each successful result replaces the contents of one shared list. The first
 * success builds and attaches the adapter over that list, and later results only notify it. Every
 * observed remove or update event re-runs the full query. onDestroyView unregisters both observers
 * and drops the adapter, so the next view starts over.
 */
package com.netease.nim.uikit.business.teamlist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.core.libcommon.base.BaseFragment;
import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.recyclerview.LQRRecyclerView;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组列表
 */
public class TeamListFragment extends BaseFragment {
    private LQRRecyclerView mRvTeamList;
    /**
     * The adapter holds this list by reference, so initView must change its contents in place and
     * never assign a new list to this field.
     */
    private List<Team> mMyTeamList = new ArrayList<>();
    private LQRAdapterForRecyclerView<Team> mAdapter;
    /**
     * These observers are stored so that onDestroyView can unregister the same instances that
     * observeTeamChangedNotify registered.
     */
    private Observer<Team> teamRemoveObserver;
    private Observer<List<Team>> teamUpdateObserver;
    public static TeamListFragment newInstance() {
        return new TeamListFragment();
    }
    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = View.inflate(getActivity(), R.layout.fragment_team_list, null);
        mRvTeamList = view.findViewById(R.id.rvTeamList);

        // The observers are registered before the first query, so a team change that arrives while
        // the query is in flight triggers another reload.
        initData();
        initView();
        initListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next view registers again and builds its own adapter (onCreateView).
        NIMClient.getService(TeamServiceObserver.class).observeTeamRemove(teamRemoveObserver, false);
        NIMClient.getService(TeamServiceObserver.class).observeTeamUpdate(teamUpdateObserver, false);
        mAdapter = null;
    }

    protected int getLayout() {
        return R.layout.fragment_team_list;
    }

    protected void initData() {
        observeTeamChangedNotify();
    }

    protected void initView() {
        // The query is asynchronous; the list and the adapter change only inside the callback.
        NIMClient.getService(TeamService.class).queryTeamList().setCallback(new RequestCallbackWrapper<List<Team>>() {
            @Override
            public void onResult(int code, List<Team> result, Throwable exception) {
                // The list is replaced only when the code is success, the result is non-null and
                // there is no exception; any other outcome keeps the teams already shown.
                if (code == ResponseCode.RES_SUCCESS && result != null && exception == null) {
                    mMyTeamList.clear();
                    mMyTeamList.addAll(result);
                    setAdapter();
                } else if (exception != null) {
                    exception.printStackTrace();
                }
            }
        });
    }
    private void setAdapter() {

        // The adapter is built on the view's first successful query. Later reloads only notify it, which
        // works because the list was mutated in place.
        if (mAdapter == null) {
            mAdapter = new LQRAdapterForRecyclerView<Team>(getContext(), R.layout.item_contact_cv, mMyTeamList) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, Team item, int position) {
                    // 查询群成员列表后再填充群名称和头像
                    NIMClient.getService(TeamService.class).queryMemberList(item.getId()).setCallback(new RequestCallback<List<TeamMember>>() {
                        @Override
                        public void onSuccess(List<TeamMember> param) {
                            // A team with an empty or null name gets a fixed placeholder label.
                            if (!TextUtils.isEmpty(item.getName())) {
                                helper.setText(R.id.tvName, item.getName());
                            } else {
                                helper.setText(R.id.tvName, "未知群组");
                            } if(TextUtils.isEmpty(item.getIcon())){
                                helper.setImageResource(R.id.ivHeader, R.drawable.nim_avatar_group);
                            }
                        }

                        @Override
                        public void onFailed(int code) {

                        }

                        @Override
                        public void onException(Throwable exception) {
                            exception.printStackTrace();
                        }
                    });
                    // The listener is set again on every bind, so a recycled row always opens the
                    // session of the team it currently shows.
                    helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NimUIKit.startTeamSession(TeamListFragment.this.getContext(), item.getId());
                        }
                    });
                }
            };
            mRvTeamList.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }
    protected void initListener() {

    }   /**
     * 注册群信息更新监听
     */
    private void observeTeamChangedNotify() {
        // The observer is assigned to its field inside the registration call. Both events re-run
        // the whole team query instead of patching the list with the event payload.
        NIMClient.getService(TeamServiceObserver.class).observeTeamRemove(teamRemoveObserver = new Observer<Team>() {
            @Override
            public void onEvent(Team team) {
                initView();
            }
        }, true);
        NIMClient.getService(TeamServiceObserver.class).observeTeamUpdate(teamUpdateObserver = new Observer<List<Team>>() {
            @Override
            public void onEvent(List<Team> teams) {
                initView();
            }
        }, true);
    }
}
