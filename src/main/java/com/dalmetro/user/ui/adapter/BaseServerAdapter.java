/*
 * Renders service tiles, each with an icon loaded from a resource, a title and an optional red
 * count badge. Every tile gets the same size, computed once in the constructor so that three tiles
 * fit across the screen. Tiles are told apart by comparing their display name with string
 * resources: the community tile may show the team message count, and the filing tile gets its own
 * title text.
 */
package com.dalmetro.user.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalmetro.user.bean.IndexMultipleItemBean;
import com.dalmetro.user.constant.DynamicValue;
import com.dalmetro.user.opsrc.base.BaseQuickAdapter;
import com.dalmetro.user.opsrc.base.BaseViewHolder;
import com.core.libcommon.utils.ConvertUtils;
import com.core.libcommon.utils.ResUtils;
import com.core.libcommon.utils.ScreenUtils;
import com.core.libcommon.utils.Utils;
import com.core.libcommon.utils.loader.LoaderFactory;
import com.rendanix.user.R;

import java.util.List;

/**
 * describe:基本服务
 */
public class BaseServerAdapter extends BaseQuickAdapter<IndexMultipleItemBean.MenuTabData.MenuData, BaseViewHolder> {

    /**
     * Shared by every tile; the same instance is set on each bound row.
     */
    private RelativeLayout.LayoutParams mParams;

    public BaseServerAdapter(List<IndexMultipleItemBean.MenuTabData.MenuData> data) {
        super(R.layout.item_base_server,data);

        int space = Utils.getContext().getResources().getDimensionPixelSize(R.dimen.dp_60);
        // Screen width minus a 25dp margin and two dp_60 gaps, split three ways; e.g. at 1080px
        // wide and density 3, if dp_60 gives 180px, (1080 - 75 - 360) / 3 = 215px.
        int imageWidth = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(25) - space * 2) / 3;
        // Height is the width plus 20px, so a width of 215 gives a 215 x 235 tile.
        mParams = new RelativeLayout.LayoutParams(imageWidth,imageWidth+20);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexMultipleItemBean.MenuTabData.MenuData item) {

        LinearLayout llItemCardParent = helper.getView(R.id.ll_item_card_parent);
        // Setting the params on each bind keeps recycled rows the same size.
        llItemCardParent.setLayoutParams(mParams);

        ImageView imageView = helper.getView(R.id.iv_item_base_img);
        // mImage is loaded as a local resource, not from a network address.
        LoaderFactory.getILoader().loadResource(imageView,item.mImage);

        // Items are picked out by comparing mName with string resources, so names must come from
        // the same resource text. The badge shows the team message count and is hidden at zero
        // and on the other tiles.
        if (ResUtils.getString(R.string.txt_mama_community).equals(item.mName)) {
            if (DynamicValue.getTeamMessage() != 0){
                helper.setVisible(R.id.tv_fragment_item_message_red,true);
                helper.setText(R.id.tv_fragment_item_message_red, String.valueOf(DynamicValue.getTeamMessage()));
            }else{
                helper.setVisible(R.id.tv_fragment_item_message_red,false);
            }
        }else{
            helper.setVisible(R.id.tv_fragment_item_message_red,false);
        }

        if (ResUtils.getString(R.string.txt_create_doc).equals(item.mName)){
            switch (item.mFilingStatus){
                case 0:
                    helper.setText(R.id.tv_item_base_title, "去建档");
                    break;
                case 1:
                    helper.setText(R.id.tv_item_base_title, "已建档");
                    break;
                case 2:
                    helper.setText(R.id.tv_item_base_title, "已结案");
                    break;
                case 3:
                    helper.setText(R.id.tv_item_base_title, "再次建档");
                    break;
                default:
                    break;
            }
            helper.setText(R.id.tv_item_base_title, "孕产建档");
        }else{
            helper.setText(R.id.tv_item_base_title,item.mName);
        }

        helper.getView(R.id.ll_base_server_parent);
    }


}
