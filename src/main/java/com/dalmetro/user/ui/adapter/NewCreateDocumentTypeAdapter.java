/*
 * Binds health record entries into document-type rows, showing each entry's document name and its
 * service time.
 */
package com.dalmetro.user.ui.adapter;

import com.dalmetro.user.network.bean.HealthRecordBean;
import com.dalmetro.user.opsrc.base.BaseQuickAdapter;
import com.dalmetro.user.opsrc.base.BaseViewHolder;
import com.rendanix.user.R;

import java.util.List;

public class NewCreateDocumentTypeAdapter extends BaseQuickAdapter<HealthRecordBean.DataBean, BaseViewHolder> {
    public NewCreateDocumentTypeAdapter(List<HealthRecordBean.DataBean> data) {
        super(R.layout.item__document_type,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HealthRecordBean.DataBean item) {
        helper.setText(R.id.tv_document_name, item.document_name);
        helper.setText(R.id.tv_tv_document_time, item.service_time);
    }
}
