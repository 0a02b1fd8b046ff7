/*
 * Lists the user's advanced teams from the NIM UIKit contact data, grouped under a single label,
 * and opens a team session when a team row is tapped. initView builds the adapter from a team-only
 * provider and a one-group strategy, loads it, and registers change observers. onDestroyView
 * unregisters those observers. Team updates and removals reload the whole list, while the member
 * and friend observers have empty bodies, so those changes don't refresh the list.
 */
package com.dalmetro.user.ui.fragment.mom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalmetro.user.libdev.base.BaseFastFragment;
import com.dalmetro.user.libdev.ui.nim.session.SessionHelper;
import com.rendanix.user.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.api.model.team.TeamDataChangedObserver;
import com.netease.nim.uikit.api.model.team.TeamMemberDataChangedObserver;
import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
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

/**
 * The fragment itself is the ListView's item click listener.
 */
public class GroupListFragment extends BaseFastFragment
		implements AdapterView.OnItemClickListener {

	private ContactDataAdapter mSetAdapter;
	private ListView mListView;

	/**
	 * Puts every team row (ItemTypes.TEAM) into a single group, "?". Items of any other type get
	 * null from belongs.
	 */
	private static class GroupStrategy extends ContactGroupStrategy {

		GroupStrategy() {
			// The group key registered here must equal the string that belongs returns, or team
			// rows would have no group to fall into.
			add("?", 0, "");
		}

		@Override
		public String belongs(AbsContactItem item) {
			int type = item.getItemType();

			if (type == ItemTypes.TEAM) {
				return "?";
			}

			return null;
		}
	}

	@Override
	public void initView(View view) {

			mListView = view.findViewById(R.id.group_list);

			GroupStrategy groupStrategy = new GroupStrategy();
			// The provider is limited to advanced teams, which matches the TeamTypeEnum.Advanced
			// count taken below.
			ContactDataProvider provider = new ContactDataProvider(ItemTypes.TEAMS.ADVANCED_TEAM);
			// data adapter
			mSetAdapter = new ContactDataAdapter(getBaseActivity(), groupStrategy, provider) {
				@Override
				protected List<AbsContactItem> onNonDataItems() {
					// Returning null adds no extra fixed rows ahead of the team data.
					return null;
				}

				@Override
				protected void onPostLoad(boolean reload, String query, boolean notify) {
				}

				@Override
				protected void onPreReady() {
				}
			};

			// LABEL rows are the group header rows, so they need a holder alongside the TEAM rows.
			mSetAdapter.addViewHolder(ItemTypes.LABEL, LabelHolder.class);
			// The view types registered here must match the types checked in GroupStrategy and
			// onItemClick.
			mSetAdapter.addViewHolder(ItemTypes.TEAM, ContactHolder.class);

			mListView.setAdapter(mSetAdapter);
			mListView.setOnItemClickListener(this);
			mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView arg0, int scrollState) {
				}

				@Override
				public void onScroll(AbsListView arg0, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				}
			});

			// 提示
			int teamCount = NIMClient.getService(TeamService.class).queryTeamCountByTypeBlock(TeamTypeEnum.Advanced);
			// The count is taken once while the view is built. The empty view is attached only if
			// there were no advanced teams at that moment, and ListView shows it only while the
			// adapter is empty.
			if (teamCount == 0) {
				// 显示空
				mListView.setEmptyView(getLayoutInflater().inflate(R.layout.include_empty_view, (ViewGroup) mListView.getParent(), false));
			}


		// The list is loaded before the observers are registered, and each later team change calls
		// load(true) again.
		mSetAdapter.load(true);

		// This registration is paired with the unregister in onDestroyView. Without that pairing,
		// the observers would keep reloading an adapter whose view is gone.
		registerTeamUpdateObserver(true);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A new view registers again in initView.
		registerTeamUpdateObserver(false);
	}

	/**
	 * The same flag applies to all three observers, so a single call either attaches or detaches
	 * the whole set.
	 */
	private void registerTeamUpdateObserver(boolean register) {
		NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(teamDataChangedObserver, register);
		NimUIKit.getTeamChangedObservable().registerTeamMemberDataChangedObserver(teamMemberDataChangedObserver, register);
		NimUIKit.getContactChangedObservable().registerObserver(friendDataChangedObserver, register);
	}

	/**
	 * This field is set when the fragment is constructed, so it already exists by the time
	 * initView registers it.
	 */
	TeamDataChangedObserver teamDataChangedObserver = new TeamDataChangedObserver() {

		@Override
		public void onUpdateTeams(List<Team> teams) {
			// Each change reloads the full list instead of patching single rows. The same reload
			// runs when a team is removed.
			mSetAdapter.load(true);
		}

		@Override
		public void onRemoveTeam(Team team) {
			mSetAdapter.load(true);
		}
	};

	/**
	 * Both callbacks are empty, so member changes are received but do not alter the list.
	 */
	TeamMemberDataChangedObserver teamMemberDataChangedObserver = new TeamMemberDataChangedObserver() {

		@Override
		public void onUpdateTeamMember(List<TeamMember> members) {

		}

		@Override
		public void onRemoveTeamMember(List<TeamMember> members) {

		}
	};

	/**
	 * All four callbacks are empty, so friend and blacklist events are received but change nothing
	 * here.
	 */
	ContactChangedObserver friendDataChangedObserver = new ContactChangedObserver() {
		@Override
		public void onAddedOrUpdatedFriends(List<String> accounts) {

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

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
		// Every row the adapter holds is an AbsContactItem, including label rows, so the cast
		// holds for any pos.
		AbsContactItem item = (AbsContactItem) mSetAdapter.getItem(pos);

		int type = item.getItemType();

		// Only team rows open a session. Taps on label rows or other item types are ignored.
		if (type == ItemTypes.TEAM) {
			// The contact id of a team row is the id that startTeamSession receives to open that
			// team's chat.
			String account = ((ContactItem) item).getContact().getContactId();


				SessionHelper.startTeamSession(getBaseActivity(), account);

		}
	}

	@Override
	public int setContentView() {
		// The layout must contain group_list, which initView looks up for the ListView.
		return R.layout.fragment_group_list;
	}
}
