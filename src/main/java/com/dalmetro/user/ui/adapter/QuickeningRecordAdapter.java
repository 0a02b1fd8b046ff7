/*
 * Binds fetal-movement history entries into rows showing the gestational-age value, the recording
 * time and the movement count.
 */
package com.dalmetro.user.ui.adapter;

import com.dalmetro.user.network.bean.HistoryBean;
import com.dalmetro.user.opsrc.base.BaseQuickAdapter;
import com.dalmetro.user.opsrc.base.BaseViewHolder;
import com.rendanix.user.R;

import java.util.List;

public class QuickeningRecordAdapter extends BaseQuickAdapter<HistoryBean.DataBean, BaseViewHolder> {
    public QuickeningRecordAdapter(List<HistoryBean.DataBean> data) {
        super(R.layout.item_quickening_record,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryBean.DataBean item) {
        helper.setText(R.id.tv_date_times, String.valueOf(item.gestatage_measu));
        //开始记录时间
        helper.setText(R.id.tv_start_time, String.valueOf(item.recording_time).replace(" 00:00:00", ""));
        // The count is shown as the number followed by a space and the unit literal, for example
        // "5 次".
        helper.setText(R.id.tv_ci_shu, String.valueOf(item.fetal_movement) + " 次");
    }
}
