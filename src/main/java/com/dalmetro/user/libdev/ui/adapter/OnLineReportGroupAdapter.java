/*
 * Binds a group's report list into document rows, showing the name, the report date and an
 * interpretation status label.
 */
package com.dalmetro.user.libdev.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.dalmetro.user.libdev.R;
import com.dalmetro.user.libdev.network.bean.ReportGroupBean;
import com.dalmetro.user.opsrc.base.BaseQuickAdapter;
import com.dalmetro.user.opsrc.base.BaseViewHolder;

import java.util.List;

/**
 * 内部报告群列表
 */
public class OnLineReportGroupAdapter extends BaseQuickAdapter<ReportGroupBean.ListsBean, BaseViewHolder> {

    public OnLineReportGroupAdapter(List<ReportGroupBean.ListsBean> data) {
        super(R.layout.item__document_type, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ReportGroupBean.ListsBean item) {
        TextView tvInterpreting = helper.getView(R.id.tv_interpreting);
        // States "1" and "0" show a label and "-1" hides it. Any other value leaves the view as
        // the recycled holder had it. A null state throws, because switching on a null String
        // does.
        switch (item.interpreting_state) {
            case "1":
                tvInterpreting.setVisibility(View.VISIBLE);
                tvInterpreting.setText("已解读");
                break;
            case "0":
                tvInterpreting.setVisibility(View.VISIBLE);
                tvInterpreting.setText("报告已发送");
                break;
            case "-1":
                tvInterpreting.setVisibility(View.GONE);
                break;
            default:
        }
        helper.setText(R.id.tv_document_name,item.report_name);
        // This list uses report_date, not report_time as the flat report adapters do.
        helper.setText(R.id.tv_tv_document_time,item.report_date);
    }

}
