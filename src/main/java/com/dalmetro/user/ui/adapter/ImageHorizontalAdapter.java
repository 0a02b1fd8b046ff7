/*
 * Shows a horizontal strip of hospital images loaded from the item strings, each sized from a
 * width computed once in the constructor, with the image registered as a clickable child view. The
 * spacer view is hidden only on the first image.
 */
package com.dalmetro.user.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalmetro.user.opsrc.base.BaseQuickAdapter;
import com.dalmetro.user.opsrc.base.BaseViewHolder;
import com.core.libcommon.utils.ConvertUtils;
import com.core.libcommon.utils.ScreenUtils;
import com.core.libcommon.utils.Utils;
import com.core.libcommon.utils.loader.LoaderFactory;
import com.core.libcommon.utils.loader.Options;
import com.rendanix.user.R;

import java.util.List;

public class ImageHorizontalAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    private FrameLayout.LayoutParams mParams;
    private boolean mIsAdd;

    public ImageHorizontalAdapter(List<String> data) {
        super(R.layout.item_card_index_hospital_image,data);

        int space = Utils.getContext().getResources().getDimensionPixelSize(R.dimen.dp_60);
        // Same formula as the service tiles; e.g. at 1080px wide and density 3, with dp_60 as
        // 180px, this gives 215px wide and 235px tall.
        int imageWidth = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(25) - space * 2) / 3;
        mParams = new FrameLayout.LayoutParams(imageWidth,imageWidth+20);
    }

    @Override
    protected void convert(BaseViewHolder helper, String s) {
        ImageView hospitalImage = helper.getView(R.id.iv_item_hospital_image);
        hospitalImage.setLayoutParams(mParams);

        LoaderFactory.getILoader().loadNet(hospitalImage, s, new Options(R.drawable.ic_base_no_data, R.drawable.ic_base_no_data, 2));
        helper.addOnClickListener(R.id.iv_item_hospital_image);

        View space = helper.getView(R.id.v_index_hospital_image_space);
        // Both branches set visibility, so a recycled holder never keeps the state from another
        // position.
        if(helper.getAdapterPosition()==0){
            space.setVisibility(View.GONE);
        }else{
            space.setVisibility(View.VISIBLE);
        }

    }
}
