/*
 * Binds the same article bean as the knowledge list into policy rows, showing only the title and
 * the introduction text.
 */
package com.dalmetro.user.ui.adapter;

import com.dalmetro.user.network.bean.MotherKnowledgeABean;
import com.dalmetro.user.opsrc.base.BaseQuickAdapter;
import com.dalmetro.user.opsrc.base.BaseViewHolder;
import com.rendanix.user.R;

import java.util.List;

public class PolicyAdapter extends BaseQuickAdapter<MotherKnowledgeABean.PolicylistBean, BaseViewHolder> {
    public PolicyAdapter(List<MotherKnowledgeABean.PolicylistBean> data) {
        super(R.layout.item_policy, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MotherKnowledgeABean.PolicylistBean item) {
        helper.setText(R.id.tv_item_policy_content_a,item.title);
        helper.setText(R.id.tv_item_policy_content_b,item.article_introduction);
    }
}
