/*
 * Binds reports into multi-select rows whose text colour follows a map from position to selected
 * flag. Callers read and write sIsSelected directly, and setNewData sets each new position to
 * false. In this variant the checkbox is hidden on every bind, so selection shows only through
 * text colour.
 */
package com.dalmetro.user.libdev.ui.adapter;

import android.graphics.Color;
import android.view.View;

import com.dalmetro.user.libdev.R;
import com.dalmetro.user.libdev.network.bean.GetReportBean;
import com.dalmetro.user.opsrc.base.BaseQuickAdapter;
import com.dalmetro.user.opsrc.base.BaseViewHolder;
import com.dalmetro.user.opsrc.chebox.SmoothCheckBox;

import java.util.HashMap;
import java.util.List;

public class OnLineReportListAdapter extends BaseQuickAdapter<GetReportBean.ListsBean, BaseViewHolder> {

    /**
     * Keyed by adapter position, not by report. init overwrites keys 0 to size minus 1 but never
     * removes higher keys, so a shorter new list leaves the older entries in place.
     */
    public HashMap<Integer,Boolean> sIsSelected = new HashMap<>();

    public OnLineReportListAdapter(List<GetReportBean.ListsBean> data) {
        super(R.layout.item_multi_select_report_list, data);
    }

    @Override
    public void setNewData(List<GetReportBean.ListsBean> data) {
        super.setNewData(data);
        // Null or empty data leaves the map untouched.
        if (data != null && !(data.size() == 0)){init(data);}
    }

    public void init(List<GetReportBean.ListsBean> list){
        for (int i = 0; i < list.size(); i++) {
            sIsSelected.put(i, false);
        }
    }


    @Override
    protected void convert(BaseViewHolder helper, GetReportBean.ListsBean item) {
        helper.setText(R.id.tv_baby_multi_report_name, item.report_name);
        helper.setText(R.id.tv_baby_multi_report_time, item.report_time);
        SmoothCheckBox smoothCheckBox = helper.getView(R.id.sck_select_report);
        helper.addOnClickListener(R.id.sck_select_report);
        smoothCheckBox.setVisibility(View.GONE);

        try {
            // A position with no entry yields null. Unboxing it throws a NullPointerException,
            // which the catch swallows, so the row keeps its previous colours.
            Boolean isSelect = sIsSelected.get(helper.getAdapterPosition());
            smoothCheckBox.setChecked(isSelect);

            // For example, an entry of true paints both texts #FF7070, and false paints them
            // #333333.
            if (isSelect) {
                helper.setTextColor(R.id.tv_baby_multi_report_name, Color.parseColor("#FF7070"));
                helper.setTextColor(R.id.tv_baby_multi_report_time, Color.parseColor("#FF7070"));
            } else {
                helper.setTextColor(R.id.tv_baby_multi_report_name, Color.parseColor("#333333"));
                helper.setTextColor(R.id.tv_baby_multi_report_time, Color.parseColor("#333333"));
            }
        }catch (NullPointerException ignore){}
    }

}
