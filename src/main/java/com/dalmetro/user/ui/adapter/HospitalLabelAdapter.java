/*
 * Shows hospital labels, one text view each, with a spacer view that is hidden on the first label
 * and shown on the rest.
 */
package com.dalmetro.user.ui.adapter;

import android.view.View;

import com.dalmetro.user.opsrc.base.BaseQuickAdapter;
import com.dalmetro.user.opsrc.base.BaseViewHolder;
import com.rendanix.user.R;

import java.util.List;

public class HospitalLabelAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public HospitalLabelAdapter(List<String> data) {
        super(R.layout.item_index_hospital_label,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String s) {

        View space = helper.getView(R.id.v_index_hospital_label_space);

        helper.setText(R.id.tv_item_hospital_label_name,s);
        // Position 0 hides the spacer; setting it both ways keeps recycled rows correct.
        if(helper.getAdapterPosition()==0){
            space.setVisibility(View.GONE);
        }else{
            space.setVisibility(View.VISIBLE);
        }

    }
}
