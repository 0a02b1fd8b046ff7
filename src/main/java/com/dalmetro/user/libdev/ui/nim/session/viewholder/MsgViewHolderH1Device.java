/*
 * Shows an H1 device message as a vertical list. inflateContentView creates the RecyclerView
 * adapter once per holder, and bindContentView refills it from the H1DeviceAttachment of the
 * current message each time the holder is bound.
 */
package com.dalmetro.user.libdev.ui.nim.session.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dalmetro.user.libdev.R;
import com.dalmetro.user.libdev.ui.adapter.NimMessageItemH1DeviceAdapter;
import com.dalmetro.user.libdev.ui.nim.session.extension.H1DeviceAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import java.util.ArrayList;

/**
 * h1设备使用列表消息ViewHolder
 */
public class MsgViewHolderH1Device extends MsgViewHolderBase {
    /**
     * Created in inflateContentView and reused across binds, so bindContentView depends on that
     * call having run first.
     */
    private NimMessageItemH1DeviceAdapter adapter;

    public MsgViewHolderH1Device(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_h1device;
    }

    @Override
    public void inflateContentView() {
      RecyclerView  easyRecyclerView = findViewById(R.id.easyRecyclerView);
        easyRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new NimMessageItemH1DeviceAdapter(new ArrayList<>());
        easyRecyclerView.setAdapter(adapter);
    }

    @Override
    public void bindContentView() {
        if (mIMMessage.getAttachment() == null) {
            return;
        }
        // The cast relies on this holder being used for messages whose attachment is an
        // H1DeviceAttachment.
        H1DeviceAttachment h1DeviceAttachment = (H1DeviceAttachment) mIMMessage.getAttachment();
        // A null bean, a null list or an empty list all show an empty list, so a reused holder
        // never keeps the previous message's rows.
        if (h1DeviceAttachment.getData()==null || h1DeviceAttachment.getData().getH1data()==null || h1DeviceAttachment.getData().getH1data().size()<=0){
            adapter.setNewData(new ArrayList<>());
        }else{
            adapter.setNewData(h1DeviceAttachment.getData().getH1data());
        }
    }

}
