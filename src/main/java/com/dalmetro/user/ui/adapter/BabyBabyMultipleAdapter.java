/*
 * Shows baby records as rows with a name and a check box the user cannot toggle directly. Each
 * check box shows whether the record's is_babymanagement equals 1, while a separate index-keyed
 * selection map is reset to all false each time setNewData replaces the list.
 */
package com.dalmetro.user.ui.adapter;

import com.dalmetro.user.libdev.network.bean.BabyManageListBean;
import com.dalmetro.user.opsrc.base.BaseQuickAdapter;
import com.dalmetro.user.opsrc.base.BaseViewHolder;
import com.dalmetro.user.opsrc.chebox.SmoothCheckBox;
import com.core.libcommon.utils.StringUtils;
import com.rendanix.user.R;

import java.util.HashMap;
import java.util.List;

public class BabyBabyMultipleAdapter extends BaseQuickAdapter<BabyManageListBean.DataBean, BaseViewHolder> {
    /**
     * Maps row index to a selected flag, covering indices 0 to size-1 after init.
     */
    public HashMap<Integer, Boolean> sIsSelected;
    public BabyBabyMultipleAdapter(List<BabyManageListBean.DataBean> data) {
        super(R.layout.item_my_report_list,data);
    }

    @Override
    public void setNewData(List<BabyManageListBean.DataBean> data) {
        super.setNewData(data);
        init(data);
    }

    /**
     * Builds a new map rather than clearing the old one; a null list leaves it empty.
     */
    public void init(List<BabyManageListBean.DataBean> strings) {
        sIsSelected = new HashMap<>(16);
        if (strings != null) {
            for (int i = 0; i < strings.size(); i++) {
                sIsSelected.put(i, false);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, BabyManageListBean.DataBean item) {
        if(!StringUtils.isEmpty(item.idcard)){
            helper.setText(R.id.tv_baby_report_name,item.name);
        }else{
            helper.setText(R.id.tv_baby_report_name,item.name);
        }
        SmoothCheckBox smoothCheckBox = helper.getView(R.id.sb_box);
        smoothCheckBox.setClickable(false);
        smoothCheckBox.setChecked(item.is_babymanagement==1);
    }
}
