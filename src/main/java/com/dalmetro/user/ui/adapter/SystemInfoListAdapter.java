/*
 * Shows each app message as a row with its title, time and introduction. A fixed placeholder text
 * is used when the introduction is empty.
 */
package com.dalmetro.user.ui.adapter;

import com.dalmetro.user.network.bean.AppMessageListBean;
import com.dalmetro.user.opsrc.base.BaseQuickAdapter;
import com.dalmetro.user.opsrc.base.BaseViewHolder;
import com.core.libcommon.utils.StringUtils;
import com.rendanix.user.R;

import java.util.List;

public class SystemInfoListAdapter extends BaseQuickAdapter<AppMessageListBean.DataBean, BaseViewHolder> {

    public SystemInfoListAdapter(List<AppMessageListBean.DataBean> data) {
        super(R.layout.item_system_info_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppMessageListBean.DataBean item) {

        // The times value goes through String.valueOf, so whatever type it holds is shown as its
        // plain string form.
        helper
                .setText(R.id.tv_app_message_title,item.title )
                .setText(R.id.tv_app_message_time,String.valueOf(item.times));
        // StringUtils.isEmpty decides between the real introduction and the placeholder, so a
        // blank introduction never leaves the text view empty.
        if(StringUtils.isEmpty(item.introduction)){
            helper.setText(R.id.tv_app_message_introduction,"暂无简要信息");
        } else{
            helper.setText(R.id.tv_app_message_introduction,item.introduction);
        }

    }

}
