package com.dalmetro.user.ui.fragment;

import com.netease.nim.uikit.business.recent.RecentContactsFragment;

/**
 * 咨询记录：最近会话列表（点击、未读数由宿主通过 setCallback 处理）。
 */
public class CustomSessionRecentContactsFragment extends RecentContactsFragment {
}
