/*
 * Lists plain strings as rows with a name and a check box the user cannot toggle directly; each
 * box shows the flag stored for its adapter position in a selection map. setNewData rebuilds that
 * map with every position false, so a box shows checked only after its entry is set to true and
 * the row is rebound.
 */
package com.dalmetro.user.ui.adapter;

import com.dalmetro.user.opsrc.base.BaseQuickAdapter;
import com.dalmetro.user.opsrc.base.BaseViewHolder;
import com.dalmetro.user.opsrc.chebox.SmoothCheckBox;
import com.rendanix.user.R;

import java.util.HashMap;
import java.util.List;

public class ContraceptionMultipleAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public HashMap<Integer, Boolean> sIsSelected;
    public ContraceptionMultipleAdapter(List<String> data) {
        super(R.layout.item_my_report_list,data);
    }

    @Override
    public void setNewData(List<String> data) {
        super.setNewData(data);
        init(data);
    }

    public void init(List<String> strings) {
        sIsSelected = new HashMap<>(16);
        if (strings != null) {
            for (int i = 0; i < strings.size(); i++) {
                sIsSelected.put(i, false);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_baby_report_name,item);
        SmoothCheckBox smoothCheckBox = helper.getView(R.id.sb_box);
        smoothCheckBox.setClickable(false);
        try{
            // A missing entry yields null, and unboxing it throws; the catch then leaves the box
            // as it was after its last bind.
            smoothCheckBox.setChecked(sIsSelected.get(helper.getAdapterPosition()));
        }catch (Exception e){
            // selection state not available for this position
        }
    }
}
