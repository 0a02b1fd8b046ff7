/*
 * RecyclerView adapter for quick-reply phrases. Every row inflates nim_reply_item and shows one
 * phrase's message_content in a single TextView.
 */
package com.netease.nim.uikit.business.session.module.reply;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.core.libcommon.ui.adapter.EasyRecyclerAdapter;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.netease.nim.uikit.R;

/**
 * Description : 快捷回复列表
 */

public class ReplyRecycleriewAdapter extends EasyRecyclerAdapter<ReplyPanel.MessageBean.DataBean> {

    public ReplyRecycleriewAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // All view types get the same holder, because the list has only one kind of row.
        return new ReplyViewHolder(parent);
    }

    class ReplyViewHolder extends BaseViewHolder<ReplyPanel.MessageBean.DataBean> {
        TextView tvReplyContent;

        ReplyViewHolder(ViewGroup parent) {
            super(parent, R.layout.nim_reply_item);
            // The $ lookup finds the text view by id inside the row that the super constructor
            // inflated.
            tvReplyContent = $(R.id.item_tv_replyContent);
        }

        @Override
        public void setData(ReplyPanel.MessageBean.DataBean replyBean) {
            super.setData(replyBean);
            // String.valueOf turns a null message_content into the text "null" instead of
            // throwing.
            tvReplyContent.setText(String.valueOf(replyBean.message_content));
        }
    }
}
