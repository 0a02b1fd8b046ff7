/*
 * Binds group course-file entries into swipeable rows that show a title, a collection time and a
 * cover image loaded from the network. Each row's open state is kept on its item and re-applied on
 * bind. A single SlideManager, shared by all rows, is told of every open or close. Child clicks on
 * the delete, share, operation and slide views are forwarded to the adapter's item child click
 * listener.
 */
package com.dalmetro.user.libdev.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.dalmetro.user.libdev.R;
import com.dalmetro.user.libdev.network.bean.GroupClassFileListBean;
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
public class GroupFavoriteAdapter extends BaseQuickAdapter<GroupClassFileListBean.DataBean.ListsBean, BaseViewHolder> {

    /**
     * One instance serves the whole adapter, so every row reports to it and closeAll can act
     * across rows.
     */
    private SlideManager mSlideManager = new SlideManager();

    public GroupFavoriteAdapter(List<GroupClassFileListBean.DataBean.ListsBean> data) {
        super(R.layout.item_slide_dynamic_circlesss, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupClassFileListBean.DataBean.ListsBean item) {
        helper.addOnClickListener(R.id.tv_slide_delete);
        helper.addOnClickListener(R.id.tv_slide_share);
        helper.addOnClickListener(R.id.dynamic_operation_img);

        helper.setText(R.id.tv_my_dynamic_title,item.article_title);
        helper.setText(R.id.rv_my_dynamic_circle_image,item.article_title);
        helper.setText(R.id.tv_create_time_tag,String.valueOf(item.collection_time));
        LoaderFactory.getILoader().loadNet(
                helper.getView(R.id.iv_favorite_cover),
                item.cover_url,
                new Options(R.drawable.ico_placeholder_img,
                        R.drawable.ico_placeholder_img)
        );
        helper.addOnClickListener(R.id.sl_slide);
        SlideLayout slideLayout = helper.getView(R.id.sl_slide);
        // Recycled holders carry the previous row's state, so the enable and open flags are
        // re-applied from the item on each bind.
        slideLayout.setEnable(item.isEnable);
        slideLayout.setOpen(item.isOpen, false);
        slideLayout.setOnStateChangeListener(
                new SlideLayout.OnStateChangeListener() {
                    @Override
                    public void onChange(SlideLayout s, boolean isOpen) {
                        // Written back to the item so that a swiped-open row is restored open when
                        // it scrolls back into view.
                        item.isOpen = isOpen;
                        mSlideManager.onChange(s, isOpen);
                    }

                    @Override
                    public boolean closeAll(SlideLayout s) {
                        return mSlideManager.closeAll(s);
                    }
                }
        );

        // The operation button is shown only for enabled items. When isEnable is false, the same
        // view is fetched only so it can be hidden.
        ImageView iv = item.isEnable ? helper.getView(R.id.dynamic_operation_img) : null;
        if (iv != null){
            iv.setVisibility(View.VISIBLE);
        }else {
            iv = helper.getView(R.id.dynamic_operation_img);
            iv.setVisibility(View.GONE);
        }
        // Tapping the button toggles the slide: an open row closes and a closed row opens.
        iv.setOnClickListener(v -> {
            if (slideLayout.isOpen()){
                slideLayout.close();
            }else {
                slideLayout.open();
            }
        });
    }

}
