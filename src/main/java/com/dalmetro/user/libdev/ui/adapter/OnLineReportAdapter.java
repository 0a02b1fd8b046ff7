/*
 * Binds internal report entries into the shared document row layout, setting each report's name
 * and time and nothing else.
 */
package com.dalmetro.user.libdev.ui.adapter;

import com.dalmetro.user.libdev.R;
import com.dalmetro.user.libdev.network.bean.GetReportBean;
import com.dalmetro.user.opsrc.base.BaseQuickAdapter;
import com.dalmetro.user.opsrc.base.BaseViewHolder;

import java.util.List;

/**
 * 内部报告
 */
public class OnLineReportAdapter extends BaseQuickAdapter<GetReportBean.ListsBean, BaseViewHolder>{

    public OnLineReportAdapter(List<GetReportBean.ListsBean> data) {
        // Uses the same row layout as the group report adapters, so the view ids come from
        // item__document_type.
        super(R.layout.item__document_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetReportBean.ListsBean item) {
        helper.setText(R.id.tv_document_name,item.report_name);
        helper.setText(R.id.tv_tv_document_time,item.report_time);
    }

}
