/*
 * Binds mother-knowledge articles into rows showing a cover image loaded from the network, a title
 * and an introduction. The divider is hidden under the final row.
 */
package com.dalmetro.user.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.dalmetro.user.network.bean.MotherKnowledgeABean;
import com.dalmetro.user.opsrc.base.BaseQuickAdapter;
import com.dalmetro.user.opsrc.base.BaseViewHolder;
import com.core.libcommon.utils.loader.LoaderFactory;
import com.rendanix.user.R;

import java.util.List;

public class IndexVpKnowledgeAdapter extends BaseQuickAdapter<MotherKnowledgeABean.PolicylistBean, BaseViewHolder> {
    public IndexVpKnowledgeAdapter(List<MotherKnowledgeABean.PolicylistBean> data) {
        super(R.layout.item_vp_knowledge, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MotherKnowledgeABean.PolicylistBean item) {
        View vLine = helper.getView(R.id.v_vp_knowledge_line);
        // The position is zero-based, so position + 1 equal to the data size marks the last row.
        // With three items, position 2 gives 3 == 3 and the divider is hidden; every other row
        // sets it visible again, since rows are recycled.
        if (helper.getAdapterPosition()+1 == getData().size()) {
            vLine.setVisibility(View.GONE);
        } else {
            vLine.setVisibility(View.VISIBLE);
        }

        ImageView imageView = helper.getView(R.id.iv_item_vp_knowledge_ivo);
        LoaderFactory.getILoader().loadNet(imageView, item.article_cover);
        helper.setText(R.id.tv_article_title, item.title);
        helper.setText(R.id.tv_article_describe, item.article_introduction);
    }
}
