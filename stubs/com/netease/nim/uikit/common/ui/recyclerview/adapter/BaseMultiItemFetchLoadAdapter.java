/*
 * Stand-in for the NIM UIKit's BaseMultiItemFetchLoadAdapter: the chat screen's message list
 * adapter. Each message is shown by the MsgViewHolderBase class registered for its attachment
 * (NimUIKit.registerMsgItemViewHolder), or by the plain text holder.
 */
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderText;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class BaseMultiItemFetchLoadAdapter extends RecyclerView.Adapter<BaseMultiItemFetchLoadAdapter.Holder> {

    public static class Holder extends RecyclerView.ViewHolder {
        final MsgViewHolderBase msgHolder;

        Holder(View itemView, MsgViewHolderBase msgHolder) {
            super(itemView);
            this.msgHolder = msgHolder;
        }
    }

    private final List<IMMessage> data = new ArrayList<>();
    private final List<Class<? extends MsgViewHolderBase>> holderTypes = new ArrayList<>();

    public List<IMMessage> getData() {
        return data;
    }

    public void setNewData(List<IMMessage> messages) {
        data.clear();
        data.addAll(messages);
        notifyDataSetChanged();
    }

    public void addData(IMMessage message) {
        data.add(message);
        notifyItemInserted(data.size() - 1);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        IMMessage message = data.get(position);
        Class<? extends MsgViewHolderBase> type = message.getAttachment() == null ? null
                : NimUIKit.getMsgItemViewHolder(message.getAttachment().getClass());
        if (type == null) {
            type = MsgViewHolderText.class;
        }
        int index = holderTypes.indexOf(type);
        if (index < 0) {
            holderTypes.add(type);
            index = holderTypes.size() - 1;
        }
        return index;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Class<? extends MsgViewHolderBase> type = holderTypes.get(viewType);
        MsgViewHolderBase msgHolder;
        try {
            msgHolder = type.getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + type.getName(), e);
        }
        return new Holder(msgHolder.createView(parent), msgHolder);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.msgHolder.bind(data.get(position));
    }
}
