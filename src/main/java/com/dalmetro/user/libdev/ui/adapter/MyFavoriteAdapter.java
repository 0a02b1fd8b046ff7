/*
 * Binds the user's collected articles into swipeable rows with a title, content text, collection
 * time and a cover loaded from the network. Open state lives on each item and is restored on bind.
 * One SlideManager, shared by the adapter, receives every state change. Unlike the group variant,
 * rows have no enable flag, and the operation button's visibility is left to the layout.
 */
package com.dalmetro.user.libdev.ui.adapter;

import android.widget.ImageView;

import com.dalmetro.user.libdev.R;
import com.dalmetro.user.libdev.network.bean.MyCollectBean;
import com.dalmetro.user.libdev.ui.widget.slide.SlideLayout;
import com.dalmetro.user.libdev.ui.widget.slide.SlideManager;
import com.dalmetro.user.opsrc.base.BaseQuickAdapter;
import com.dalmetro.user.opsrc.base.BaseViewHolder;
import com.core.libcommon.utils.loader.LoaderFactory;
import com.core.libcommon.utils.loader.Options;

import java.util.List;

/**
 * 我的收藏
 */
public class MyFavoriteAdapter extends BaseQuickAdapter<MyCollectBean.ListsBean, BaseViewHolder> {

    /**
     * Shared by all rows so that an open or close in one row can be coordinated with the others
     * through closeAll.
     */
    private SlideManager mSlideManager = new SlideManager();

    public MyFavoriteAdapter(List<MyCollectBean.ListsBean> data) {
        super(R.layout.item_slide_dynamic_circlesss, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCollectBean.ListsBean item) {
        helper.addOnClickListener(R.id.tv_slide_delete);
        helper.addOnClickListener(R.id.tv_slide_share);
        helper.addOnClickListener(R.id.dynamic_operation_img);

        helper.setText(R.id.tv_my_dynamic_title,item.article_title);
        helper.setText(R.id.rv_my_dynamic_circle_image,item.article_content);
        // collection_time is shown unformatted, as String.valueOf renders it.
        helper.setText(R.id.tv_create_time_tag,String.valueOf(item.collection_time));
        LoaderFactory.getILoader().loadNet(
                helper.getView(R.id.iv_favorite_cover),
                item.cover_url,
                new Options(R.drawable.ico_placeholder_img,
                        R.drawable.ico_placeholder_img)
        );
        helper.addOnClickListener(R.id.sl_slide);
        SlideLayout slideLayout = helper.getView(R.id.sl_slide);
        if (null != slideLayout) {
            // Re-applied on every bind because holders are recycled and would otherwise keep
            // another item's open state.
            slideLayout.setOpen(item.isOpen, false);
        }
        slideLayout.setOnStateChangeListener(
                new SlideLayout.OnStateChangeListener() {
                    @Override
                    public void onChange(SlideLayout s, boolean isOpen) {
                        // Kept on the item so the open state survives scrolling.
                        item.isOpen = isOpen;
                        mSlideManager.onChange(s, isOpen);
                    }

                    @Override
                    public boolean closeAll(SlideLayout s) {
                        return mSlideManager.closeAll(s);
                    }
                }
        );
        ImageView iv = helper.getView(R.id.dynamic_operation_img);
        // Toggles the row's slide: an open row closes and a closed row opens.
        iv.setOnClickListener(v -> {
            if (slideLayout.isOpen()) {
                slideLayout.close();
            } else {
                slideLayout.open();
            }
        });
    }

}
