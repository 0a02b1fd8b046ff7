/*
 * Binds push message categories to list rows. Each row gets a category name, a time, a content
 * line, an optional red badge and an icon chosen by typeId. Type 4 reads its unread count from the
 * shared DynamicValue store rather than from the item, so its row shows whatever count is stored
 * when the row is bound. Every other type reads its badge and content from item.info.
 */
package com.dalmetro.user.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.dalmetro.user.constant.DynamicValue;
import com.dalmetro.user.network.bean.AppMessageBean;
import com.dalmetro.user.opsrc.base.BaseQuickAdapter;
import com.dalmetro.user.opsrc.base.BaseViewHolder;
import com.core.libcommon.utils.StringUtils;
import com.rendanix.user.R;

import java.util.List;

/**
 * Binds push message categories to rows. Type 4 takes its unread count from DynamicValue. Other
 * types take their state from item.info, which may be absent.
 */
public class SystemPushMessageAdapter extends BaseQuickAdapter<AppMessageBean.DataBean, BaseViewHolder> {

    public SystemPushMessageAdapter(List<AppMessageBean.DataBean> data) {
        super(R.layout.item_system_push_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppMessageBean.DataBean item) {

        // The time text is null when info is absent, so rows without info show no time instead of
        // failing.
        helper.setText(R.id.tv_push_less_tag, item.typeName)
                .setText(R.id.tv_push_less_time, item.info == null ? null : item.info.times)
        ;
        TextView textView = helper.getView(R.id.tv_fragment_push_message_red);
        // Both badges are hidden first, so only the branch below decides which one, if any,
        // becomes visible.
        textView.setVisibility(View.GONE);
        TextView tvFragmentAppMessageRed = helper.getView(R.id.tv_fragment_app_message_red);
        tvFragmentAppMessageRed.setVisibility(View.GONE);
        if (item.typeId == 4) {
            int messageCount = DynamicValue.getP2PMessageCount();
            if (messageCount == 0) {
                textView.setVisibility(View.GONE);
                helper.setText(R.id.tv_system_content,"暂无简要信息");
            } else {
                textView.setVisibility(View.VISIBLE);
                String s = String.valueOf(messageCount);
                textView.setText(s);
                // The count is read back from the badge just set. For example, a count of 3 gives
                // "您有[ 3 ]条新未读消息".
                helper.setText(R.id.tv_system_content,"您有[ " + textView.getText() + " ]条新未读消息");
            }
        } else {
            // The app message badge shows only when info exists and its status is true; a missing
            // info counts as no unread state.
            if (item.info != null && item.info.status) {
                tvFragmentAppMessageRed.setVisibility(View.VISIBLE);
            } else {
                tvFragmentAppMessageRed.setVisibility(View.GONE);
            }
            // A null info and an empty contonct both fall back to the same placeholder text.
            if(item.info == null || StringUtils.isEmpty(item.info.contonct)){
                helper.setText(R.id.tv_system_content,"暂无简要信息");
            } else {
                helper.setText(R.id.tv_system_content,item.info.contonct);
            }

        }


        // The icon is chosen by typeId as text. A typeId outside 1 to 6 matches no case and leaves
        // the icon background as it was.
        switch (String.valueOf(item.typeId)){
            case "1":
                helper.setBackgroundRes(R.id.iv_item_system_push_message_ico, R.drawable.ic_notice_yy);
                break;
            case "2":
                helper.setBackgroundRes(R.id.iv_item_system_push_message_ico, R.drawable.ic_nitice_bghq);
                break;
            case "3":
                helper.setBackgroundRes(R.id.iv_item_system_push_message_ico, R.drawable.ic_notice_zxxxhf);
                break;
            case "4":
                helper.setBackgroundRes(R.id.iv_item_system_push_message_ico, R.drawable.ic_notice_ymtx);
                break;
            case "5":
                helper.setBackgroundRes(R.id.iv_item_system_push_message_ico, R.drawable.ic_pt_notice_gfx);
                break;
            case "6":
                helper.setBackgroundRes(R.id.iv_item_system_push_message_ico, R.drawable.ic_notice_cjxx);

                break;
        }



    }

}
