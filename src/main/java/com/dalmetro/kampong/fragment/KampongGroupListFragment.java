/*
 * Lists the user's advanced teams in a single section and opens a team chat when a team row is
 * tapped. initView builds a ContactDataAdapter from an advanced-team provider, a one-group
 * strategy and the KampongUtils filter. If the SDK reports no advanced teams at that moment, it
 * also sets an empty view. loadData, when its flag is true, shows the loading cover, loads the
 * adapter, registers the team, team member and contact observers, and schedules a delayed check
 * that switches between the empty and success states. The observers reload the list or repeat that
 * check, and onDestroyView unregisters them, so each view registers them once.
 */
package com.dalmetro.kampong.fragment;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalmetro.kampong.KampongUtils;
import com.dalmetro.kampong.R;
import com.dalmetro.user.libdev.base.BaseFastFragment;
import com.dalmetro.user.libdev.ui.activity.GlobalSearchActivity;
import com.dalmetro.user.libdev.ui.nim.session.SessionHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.api.model.team.TeamDataChangedObserver;
import com.netease.nim.uikit.api.model.team.TeamMemberDataChangedObserver;
import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItemFilter;
import com.netease.nim.uikit.business.contact.core.item.ItemTypes;
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.business.contact.core.model.ContactGroupStrategy;
import com.netease.nim.uikit.business.contact.core.provider.ContactDataProvider;
import com.netease.nim.uikit.business.contact.core.viewholder.ContactHolder;
import com.netease.nim.uikit.business.contact.core.viewholder.LabelHolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

/***
 * 快乐学堂 ---所有班级的列表
 */
public class KampongGroupListFragment extends BaseFastFragment implements AdapterView.OnItemClickListener {

    private ListView mListView;

    /**
     * Created in initView and then used by loadData, the observers and onItemClick, so initView
     * must run before any of them.
     */
    private ContactDataAdapter mSetAdapter;


    @Override
    public int setContentView() {
        return R.layout.fragment_kampong_group_list;
    }


    @Override
    public void initView(View view) {

        // 搜索按钮
        view.findViewById(R.id.ll_search_happy_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityEx(GlobalSearchActivity.class);
            }
        });

        mListView = view.findViewById(R.id.group_list);
        initLayoutCover(mListView);
        // 高级群类型
        ContactDataProvider mDataProvider = new ContactDataProvider(ItemTypes.TEAMS.ADVANCED_TEAM);
        ContactGroupStrategy mGroupStrategy = new GroupStrategy();
        // The adapter adds no extra non-data items and leaves its load hooks empty, so the
        // loading, empty and success states are switched only by loadAnim.
        mSetAdapter = new ContactDataAdapter(getBaseActivity(), mGroupStrategy, mDataProvider) {
            @Override
            protected List<AbsContactItem> onNonDataItems() {
                return null;
            }

            @Override
            protected void onPostLoad(boolean empty, String queryText, boolean async) {
            }

            @Override
            protected void onPreReady() {
            }
        };

        // Every item passes through KampongUtils.filterData, which answers false for all of them.
        mSetAdapter.setItemFilter(new ContactItemFilter() {
            @Override
            public boolean filter(AbsContactItem item) {
                return KampongUtils.filterData(item);
            }
        });

        // -1：标签条目，2：群条目
        mSetAdapter.addViewHolder(ItemTypes.LABEL, LabelHolder.class);
        mSetAdapter.addViewHolder(ItemTypes.TEAM, ContactHolder.class);

        mListView.setAdapter(mSetAdapter);
        // Row taps go to onItemClick below.
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

            }
        });

        TeamService service = NIMClient.getService(TeamService.class);
        // The count is read synchronously once, here; the empty view is set only when it is zero
        // and is not changed later when teams are added or removed.
        int teamCount = service.queryTeamCountByTypeBlock(TeamTypeEnum.Advanced);
        if (teamCount == 0) {
            // Inflating against the list's parent with attachToRoot false gives the view that
            // parent's layout params without adding it to the parent.
            mListView.setEmptyView(getLayoutInflater().inflate(R.layout.include_empty_view, (ViewGroup) mListView.getParent(), false));
        }
    }

    @Override
    public void loadData(boolean isSaveInstanceState) {
        super.loadData(isSaveInstanceState);
        // Loading and observer registration happen only when the flag is true; with false, nothing
        // after the super call runs and no observers are registered.
        if (isSaveInstanceState) {
            showCoverLoad();
            mSetAdapter.load(true);
            registerTeamUpdateObserver(true);
            //当没有加入小班时显示缺省界面
            loadAnim();
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view registers again in loadData.
        registerTeamUpdateObserver(false);
    }

    /***
     * 延时后根据列表是否为空切换显示状态
     */
    private void loadAnim() {
        // new Handler() binds to the looper of the calling thread. The check runs 1800 ms later to
        // give the load time to fill the adapter, and each call schedules another independent
        // check.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Zero rows after the delay shows the empty state; any rows show success.
                if (mSetAdapter.getCount() == 0) {
                    showEmpty();
                } else {
                    showSucceed();
                }
            }
        }, 1800);
    }

    /**
     * 监听
     *
     * @param register
     */
    private void registerTeamUpdateObserver(boolean register) {
        // One boolean registers or unregisters all three observers together, so they share the
        // same lifetime.
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(teamDataChangedObserver, register);
        NimUIKit.getTeamChangedObservable().registerTeamMemberDataChangedObserver(teamMemberDataChangedObserver, register);
        NimUIKit.getContactChangedObservable().registerObserver(friendDataChangedObserver, register);
    }


    /**
     * Groups every team item under the single "?" section added in the constructor; any other item
     * type returns null and gets no section.
     */
    private static class GroupStrategy extends ContactGroupStrategy {

        GroupStrategy() {
            add("?", 0, "");
        }

        @Override
        public String belongs(AbsContactItem item) {
            if (item.getItemType() == ItemTypes.TEAM) {
                return "?";
            }

            return null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only team rows open a session, and the team item's contact id is passed as the team id;
        // any other row type is ignored.
        AbsContactItem item = (AbsContactItem) mSetAdapter.getItem(position);
        if (item.getItemType() == ItemTypes.TEAM) {
            SessionHelper.startTeamSession(getBaseActivity(), ((ContactItem) item).getContact().getContactId());

        }
    }

    /**
     * An update both reloads the list and rechecks the empty/success state; a removal only reloads
     * it.
     */
    TeamDataChangedObserver teamDataChangedObserver = new TeamDataChangedObserver() {

        @Override
        public void onUpdateTeams(List<Team> teams) {
            mSetAdapter.load(true);
            loadAnim();
        }

        @Override
        public void onRemoveTeam(Team team) {
            mSetAdapter.load(true);
        }
    };

    /**
     * A member update only rechecks the empty/success state without reloading; member removals are
     * ignored.
     */
    TeamMemberDataChangedObserver teamMemberDataChangedObserver = new TeamMemberDataChangedObserver() {
        @Override
        public void onUpdateTeamMember(List<TeamMember> members) {
            loadAnim();
        }

        @Override
        public void onRemoveTeamMember(List<TeamMember> members) {
        }
    };

    /**
     * Friend additions or updates recheck the empty/success state; deletions and blacklist changes
     * do nothing here.
     */
    ContactChangedObserver friendDataChangedObserver = new ContactChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            loadAnim();
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {

        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {

        }
    };

}
