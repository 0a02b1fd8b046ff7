/*
 * Shows each hospital as a list row. The row's logo is loaded from the network and its name comes
 * from the item's hospitalName.
 */
package com.dalmetro.user.ui.adapter;

import android.widget.ImageView;

import com.dalmetro.user.network.bean.HospitalListBean;
import com.dalmetro.user.opsrc.base.BaseQuickAdapter;
import com.dalmetro.user.opsrc.base.BaseViewHolder;
import com.core.libcommon.utils.loader.LoaderFactory;
import com.rendanix.user.R;

import java.util.List;

public class SelectHospitalAdapter extends BaseQuickAdapter<HospitalListBean.DataBean, BaseViewHolder> {

    public SelectHospitalAdapter(List<HospitalListBean.DataBean> data) {

        super(R.layout.item_select_hospital_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HospitalListBean.DataBean item) {
        ImageView view = helper.getView(R.id.cv_hospital_ico);
        // Every row loads this same fixed image URL. Nothing from item selects the picture, so
        // only the name differs between rows.
        LoaderFactory.getILoader().loadNet(view,"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1575032630991&di=cad0292dd0044114b821f394b6d7673c&imgtype=0&src=http%3A%2F%2Fpic22.nipic.com%2F20120706%2F10388626_155051051319_2.jpg");
        helper.setText(R.id.tv_hospital_name,item.hospitalName);
    }

}
