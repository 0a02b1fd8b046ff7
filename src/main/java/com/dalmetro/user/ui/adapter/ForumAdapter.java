/*
 * Binds forum rows, loading a head image and a first image into each and giving the first image a
 * square size. That size is computed once in the constructor so three images fit across the
 * screen. The image card is hidden on the row at adapter position 1 and shown on every other row.
 */
package com.dalmetro.user.ui.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalmetro.user.opsrc.base.BaseQuickAdapter;
import com.dalmetro.user.opsrc.base.BaseViewHolder;
import com.core.libcommon.utils.ConvertUtils;
import com.core.libcommon.utils.ScreenUtils;
import com.core.libcommon.utils.Utils;
import com.core.libcommon.utils.loader.LoaderFactory;
import com.rendanix.user.R;

import java.util.List;

/**
 * describe:论坛
 */
public class ForumAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    private FrameLayout.LayoutParams mParams;

    public ForumAdapter(List<String> data) {
        super(R.layout.item_forum_b,data);

        int space = Utils.getContext().getResources().getDimensionPixelSize(R.dimen.dp_23);
        // E.g. at 1080px wide and density 3, if dp_23 gives 69px: (1080 - 24 - 138) / 3 = 306px
        // per side.
        int imageWidth = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(8) - space * 2) / 3;
        mParams = new FrameLayout.LayoutParams(imageWidth,imageWidth);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView ivFollowUserHead = helper.getView(R.id.iv_follow_user_head);
        LoaderFactory.getILoader().loadNet(ivFollowUserHead,"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1575383716921&di=bdfe82067d0995ed40f23b191c0d0098&imgtype=0&src=http%3A%2F%2Fku.90sjimg.com%2Felement_origin_min_pic%2F00%2F89%2F69%2F0956ee2a3635fd1.jpg");

        ImageView imageFirstImg = helper.getView(R.id.image_first_img);
        // Applied on every bind; one params object is shared by all rows.
        imageFirstImg.setLayoutParams(mParams);
        LoaderFactory.getILoader().loadNet(imageFirstImg,"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1575433976870&di=3a35608d9e52a73769383b98aca50dc3&imgtype=0&src=http%3A%2F%2Fpic22.nipic.com%2F20120620%2F9644879_220135570113_2.jpg");

        CardView cardImageParent = helper.getView(R.id.card_forum_image_parent);
        // Both branches set visibility, so a recycled holder never keeps the hidden state from
        // position 1.
        if(helper.getAdapterPosition()==1){
            cardImageParent.setVisibility(View.GONE);
        }else{
            cardImageParent.setVisibility(View.VISIBLE);
        }
    }
}
