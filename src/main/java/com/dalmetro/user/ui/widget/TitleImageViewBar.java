/*
 * Builds a title bar by inflating one layout and adding it as this LinearLayout's only child, 69
 * dp tall with a white background by default. The setters then change the inflated views directly:
 * the title text and color, a right-hand text view with its visibility and click handler, the back
 * area's click handler and visibility, and the background drawable. setTitleHeight detaches the
 * same inflated view and adds it again with a new height.
 */
package com.dalmetro.user.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.core.libcommon.utils.ConvertUtils;
import com.core.libcommon.utils.ResUtils;
import com.core.libcommon.utils.StringUtils;
import com.rendanix.user.R;

/**
 * @description 自定义标题栏
 */

public class TitleImageViewBar extends LinearLayout {

    private LinearLayout         mTitleTopBg;
    private RelativeLayout       mRlBackParent; // 返回键布局
    private TextView             mTvTitle; // 标题
    private TextView             mTvRightHurdle; // 右上角文字
    private TitleImageViewBar.onBackListener mOnBackListener;
    View mView;

    public TitleImageViewBar(Context context) {
        super(context);
        init(context);
    }

    public TitleImageViewBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The layout is inflated with a null parent, so the XML root's layout params are dropped
        // and the size comes from the addView calls instead.
        mView = LayoutInflater.from(context).inflate(R.layout.include_title_image_view_bar, null);

        mTitleTopBg = mView.findViewById(R.id.ll_title_bar_image_view_parent);
        mRlBackParent = mView.findViewById(R.id.rl_title_back_parent);
        mTvTitle = mView.findViewById(R.id.tv_include_tab_a_location);
        mTvRightHurdle = mView.findViewById(R.id.tv_right_hurdle);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(69));
        addView(mView, layoutParams);

        // The bar starts white; a non-zero resource passed to setTitleImageView replaces this
        // background.
        mTitleTopBg.setBackgroundColor(ResUtils.getColor(R.color.white));
    }

    public void setTitleHeight(int height){
        // A view can have only one parent, and adding mView again while it is still attached
        // throws IllegalStateException, so it is removed first.
        removeAllViews();
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(height));
        addView(mView, layoutParams);
    }

    public void setRightHurdle(String mRightHurdle) {
        // Null or empty text hides the view with GONE so it takes no room; the text is set in both
        // cases.
        if(StringUtils.isEmpty(mRightHurdle)){
            mTvRightHurdle.setVisibility(GONE);
        }else{
            mTvRightHurdle.setVisibility(VISIBLE);
        }
        mTvRightHurdle.setText(mRightHurdle);
    }

    public void setonRightViewClick(OnClickListener mRightViewOnClick) {
        mTvRightHurdle.setOnClickListener(mRightViewOnClick);
    }

    // 设置标题背景
    public void setTitleImageView(int imageResource) {
        // Zero is not a valid resource id, so it leaves the current background in place.
        if(imageResource == 0){
            return;
        }
        mTitleTopBg.setBackground(ResUtils.getDrawable(imageResource));
    }

    public void setOnBackClick(OnClickListener mBackOnClick) {
        mRlBackParent.setOnClickListener(mBackOnClick);
    }

    public void setIsShow(boolean isShow) {
        // Passing true does nothing, so once hidden the back area stays hidden; INVISIBLE keeps
        // its space, so the title does not shift.
        if (!isShow) {
            mRlBackParent.setVisibility(INVISIBLE);
        }
    }

    public void setTitle(String commTitle) {
        mTvTitle.setText(commTitle);
    }

    // 标题字体颜色
    public void setTitleColor(String color) {
        // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on text it cannot parse.
        mTvTitle.setTextColor(Color.parseColor(color));
    }

    public interface onBackListener {
        void onBack();
    }

}
