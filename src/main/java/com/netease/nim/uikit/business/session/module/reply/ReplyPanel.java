/*
 * Static helper that wires a quick-reply panel. Two buttons open the add-phrase and manage-phrase
 * pages through router keys, and a list shows saved phrases, with a tap forwarding the phrase text
 * to the listener. The adapter and the callback sit in static fields, so the latest initReplyPanel
 * call owns the adapter that refreshList later fills from the JSON kept in KitConstant.
 */
package com.netease.nim.uikit.business.session.module.reply;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.core.libcommon.router.RouterWrapper;
import com.core.libcommon.utils.ConvertUtils;
import com.core.libcommon.utils.JsonUtil;
import com.core.libcommon.utils.LogUtils;
import com.core.libcommon.utils.StringUtils;
import com.core.libcommon.utils.ToastUtils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.contact.KitConstant;

import java.util.List;

/**
 * Description : 快捷回复的管理(添加，删除)
 */

public class ReplyPanel {

    /**
     * Replaced on each initReplyPanel call; while it is null, refreshList does nothing.
     */
    private static ReplyRecycleriewAdapter mRecycleAdapter;
    //新建常用语  管理常用语的回调
    private static CallBack mCallBack;

    public static void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * The view must contain both buttons and the recycler view, and listener must be non-null
     * because item taps call it directly.
     */
    public static void initReplyPanel(View v, List<MessageBean.DataBean> replyTextList, IReplySelectedListener listener) {

        v.findViewById(R.id.btn_add_useful).setOnClickListener(v1 -> {
            if (mCallBack != null) {
                mCallBack.menuClick();
            }
            //判断常用语的个数 最多添加15句
            if (mRecycleAdapter.getAllData().size()>=15){
                // The menu callback has already fired even when this check blocks navigation. With
                // 15 saved phrases, the toast shows the count and the add page is not opened.
                ToastUtils.showCenterToast("常用语已经添加到最大限度 "+mRecycleAdapter.getAllData().size()+" 条");
                return;
            }
            RouterWrapper.Companion.routerJump("router.app.open-useful").go(v.getContext());
        });

        // Unlike the add button, this one navigates before calling the menu callback and applies
        // no count limit.
        v.findViewById(R.id.btn_useful_manage).setOnClickListener(v1 -> {
            RouterWrapper.Companion.routerJump("router.app.open-manage-useful").go(v.getContext());
            if (mCallBack != null) {
                mCallBack.menuClick();
            }
        });

        EasyRecyclerView mRecycler = v.findViewById(R.id.replyLayout_recyclerview);
        Context ctx = v.getContext();
        mRecycler.setLayoutManager(new LinearLayoutManager(ctx));
        mRecycler.addItemDecoration(new DividerDecoration(ContextCompat.getColor(ctx, R.color.colorPrimarys), ConvertUtils.dp2px(0.6f)));

        mRecycleAdapter = new ReplyRecycleriewAdapter(ctx);
        mRecycler.setAdapter(mRecycleAdapter);

        //常用语列表点击事件
        mRecycleAdapter.setOnItemClickListener(position -> {
            // The position indexes the adapter's current data, which refreshList replaces as a
            // whole.
            MessageBean.DataBean dataBean = mRecycleAdapter.getItem(position);
            listener.onReplySelected(dataBean.message_content);
        });

        refreshList();

    }

    public static void refreshList() {
        String imTempJson = (String) KitConstant.getObject();
        LogUtils.e("qqz>>>>>>>获取到的常用语", imTempJson);
        // Non-empty JSON replaces the rows with its data array, while empty JSON clears the list
        // so that deleted phrases disappear.
        if (mRecycleAdapter != null && !StringUtils.isEmpty(imTempJson)) {
            MessageBean messageBean = JsonUtil.stringToObject(imTempJson,MessageBean.class);
            mRecycleAdapter.clear();
            mRecycleAdapter.addAll(messageBean.data);
            mRecycleAdapter.notifyDataSetChanged();
        } else if (mRecycleAdapter!=null){
            mRecycleAdapter.clear();
            mRecycleAdapter.notifyDataSetChanged();
        }
    }


    /**
     * JSON shape parsed by refreshList: a data array of phrases, each with an id, content text and
     * a sort value.
     */
    public static class MessageBean {
        public List<DataBean> data;

        public static class DataBean {
            public int message_id;
            public String message_content;
            public int sort;
        }
    }


    public interface CallBack {
        void menuClick();
    }
}
