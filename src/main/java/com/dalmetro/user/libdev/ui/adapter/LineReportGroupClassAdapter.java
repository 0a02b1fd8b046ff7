/*
 * Binds a group's report entries into the shared document row layout, showing each report's name
 * and time, with no click handling of its own.
 */
package com.dalmetro.user.libdev.ui.adapter;

import com.dalmetro.user.libdev.R;
import com.dalmetro.user.libdev.network.bean.ReportGroupBean;
import com.dalmetro.user.opsrc.base.BaseQuickAdapter;
import com.dalmetro.user.opsrc.base.BaseViewHolder;

import java.util.List;

public class LineReportGroupClassAdapter extends BaseQuickAdapter<ReportGroupBean.ListsBean.ReportListBean, BaseViewHolder> {

    public LineReportGroupClassAdapter(List<ReportGroupBean.ListsBean.ReportListBean> data) {
        super(R.layout.item__document_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportGroupBean.ListsBean.ReportListBean item) {
        helper.setText(R.id.tv_document_name,item.report_name);
        helper.setText(R.id.tv_tv_document_time,item.report_time);
    }
}
