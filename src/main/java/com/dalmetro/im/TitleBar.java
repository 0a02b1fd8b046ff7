/*
 * Builds a custom title bar view with a back icon, a single-line scrolling title, a menu that can
 * show text and a left-hand image, and a bottom divider line. Every constructor runs init. Init
 * inflates the bar layout, keeps its child views in fields and routes back and menu clicks to
 * whichever listener is set when the click happens. When XML attributes are present, it then
 * applies colors, sizes, texts, icons and visibilities from them. The public setters change the
 * same kept views later, and the getters hand those views out for direct changes.
 */
package com.dalmetro.im;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.core.libcommon.utils.ConvertUtils;
import com.rendanix.im_common.R;

public class TitleBar extends LinearLayout {

    /**
     * Set once in init, then used by every setter and getter below.
     */
    private RelativeLayout toolbar;
    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_menu;
    private View border;

    public TitleBar(Context context) {
        super(context);
        init(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        //填充布局
        View view = LayoutInflater.from(context).inflate(R.layout.include_title, null);
        toolbar = view.findViewById(R.id.title_bar);
        iv_back = view.findViewById(R.id.title_back);
        tv_title = view.findViewById(R.id.title_name);
        tv_menu = view.findViewById(R.id.title_menu);
        border = view.findViewById(R.id.title_border);
        // The inflated view is added as the only child, at full width and a height of 48 passed
        // through ConvertUtils.dp2px. It was inflated with a null parent, so the layout params on
        // its XML root are dropped and these are used instead.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(48)));
        //按钮的点击事件
        iv_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read when the click happens, so a listener set or replaced
                // after construction is the one called. With no listener set, the click does
                // nothing.
                if (null != onBackListener) {
                    onBackListener.onBackClick();
                }
            }
        });
        //菜单的点击事件
        tv_menu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onMenuListener) {
                    onMenuListener.onMenuClick();
                }
            }
        });
        // Without attributes, as with the one-argument constructor, the views keep what the layout
        // gives them. The click handlers are attached before this return, so they work either way.
        if (null == attrs) {
            return;
        }
        //加载属性
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBars);
        //标题字体颜色
        tv_title.setTextColor(array.getColor(R.styleable.TitleBars_nameColor, ContextCompat.getColor(context, R.color.white)));
        //菜单字体颜色
        tv_menu.setTextColor(array.getColor(R.styleable.TitleBars_menuColor, ContextCompat.getColor(context, R.color.white)));
        //背景的颜色
        toolbar.setBackgroundColor(array.getColor(R.styleable.TitleBars_backGroundColor, this.getResources().getColor(R.color.white)));
        // The sizes are read in pixels; the defaults are 18sp and 14sp.
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        //标题字体大小
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, array.getDimension(R.styleable.TitleBars_nameSize, 18 * scaledDensity));
        //菜单字体大小
        tv_menu.setTextSize(TypedValue.COMPLEX_UNIT_PX, array.getDimension(R.styleable.TitleBars_menuSize, 14 * scaledDensity));
        //返回按钮图标
        iv_back.setImageResource(array.getResourceId(R.styleable.TitleBars_backIcon, R.drawable.ic_base_back));
        //基础内容设置
        tv_title.setText(array.getString(R.styleable.TitleBars_nameText));
        // A MARQUEE ellipsis only scrolls on a single-line TextView that is selected, so both are
        // set here. The focus flags let the title take focus as well.
        tv_title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tv_title.setSingleLine(true);
        tv_title.setSelected(true);
        tv_title.setFocusable(true);
        tv_title.setFocusableInTouchMode(true);
        //菜单文字内容设置
        tv_menu.setText(array.getString(R.styleable.TitleBars_menuText));
        // A resource id of 0 means the attribute is absent, and no image is set.
        int menuImage = array.getResourceId(R.styleable.TitleBars_menuImage, 0);
        if (menuImage != 0) {
            //图片需要显示哟
            setMenuImage(context, menuImage);
        }
        //是否显示
        int menuVisible = array.getInt(R.styleable.TitleBars_menuVisibility, View.INVISIBLE);
        // This runs after setMenuImage, which made the menu visible. Because the default here is
        // INVISIBLE, an image given in XML stays hidden unless menuVisibility is also set. The int
        // goes straight to setVisibility, so the attribute values must match the View constants.
        tv_menu.setVisibility(menuVisible);
        //返回按钮
        int backVisible = array.getInt(R.styleable.TitleBars_backVisibility, View.VISIBLE);
        iv_back.setVisibility(backVisible);
        //底部分割线
        int borderVisible = array.getInt(R.styleable.TitleBars_borderVisible, View.VISIBLE);
        border.setVisibility(borderVisible);
        //Styleable回收
        array.recycle();
    }

    /**
     * 标题字体颜色
     */
    public void setNameColor(int nameColor) {
        // Takes a color resource id and resolves it. setNameColorArgb takes the ARGB value itself,
        // so passing a color value here would be looked up as a resource id.
        tv_title.setTextColor(getContext().getResources().getColor(nameColor));
    }

    public void setNameColorArgb(int nameColor) {
        tv_title.setTextColor(nameColor);
    }

    /**
     * 菜单字体颜色
     */
    public void setMenuColor(int menuColor) {
        // Expects a color resource id, resolved the same way as in setNameColor.
        tv_menu.setTextColor(getContext().getResources().getColor(menuColor));
    }

    /**
     * 背景颜色
     */
    public void setBackGroundColor(int backGroundColor) {
        // Also expects a resource id. It colors the inner bar, not this LinearLayout.
        toolbar.setBackgroundColor(getContext().getResources().getColor(backGroundColor));
    }

    /**
     * 标题字体大小
     */
    public void setNameSize(int nameSize) {
        // The size is given in dp and set in pixels.
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ConvertUtils.dp2px(nameSize));
    }

    public void setMenuSize(int menuSize) {
        // Converted with ConvertUtils.dp2px in the same way as setNameSize, then set in pixels.
        tv_menu.setTextSize(TypedValue.COMPLEX_UNIT_PX, ConvertUtils.dp2px(menuSize));
    }

    /**
     * 菜单的显示
     */
    public void setMenuVisible(int menuVisible) {
        // Only VISIBLE shows the menu. INVISIBLE and GONE both become INVISIBLE, so the menu
        // always keeps its space in the bar.
        if (menuVisible == View.VISIBLE) {
            tv_menu.setVisibility(View.VISIBLE);
        } else {
            tv_menu.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置返回图标
     */
    public void setBackIcon(int backIcon) {
        iv_back.setImageResource(backIcon);
    }

    public void setBackVisible(int backVisible) {
        // Unlike setMenuVisible, the value is passed through unchanged, so GONE is applied.
        iv_back.setVisibility(backVisible);
    }

    /**
     * The getters expose the views so callers can change what no setter covers.
     */
    public ImageView getIv_back() {
        return iv_back;
    }

    public TextView getTv_menu() {
        return tv_menu;
    }

    /**
     * 标题内容
     */
    public void setNameText(String nameText) {
        // The marquee setup is repeated here because init returns before reaching it when there
        // are no attributes. Without it, a title set from code would not scroll.
        tv_title.setText(nameText);
        tv_title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tv_title.setSingleLine(true);
        tv_title.setSelected(true);
        tv_title.setFocusable(true);
        tv_title.setFocusableInTouchMode(true);
    }

    /**
     * 菜单内容
     */
    public void setMenuText(String menuText) {
        // Setting menu text also shows the menu, which overrides an INVISIBLE set from XML or by
        // setMenuVisible.
        tv_menu.setText(menuText);
        tv_menu.setVisibility(View.VISIBLE);
    }

    public void setMenuText(SpannableStringBuilder builder) {
        tv_menu.setText(builder);
        tv_menu.setVisibility(View.VISIBLE);
    }

    /**
     * 设置菜单的图片
     */
    public void setMenuImage(Context context, int resourceId) {
        // setCompoundDrawables draws within the bounds already on the drawable, so the bounds are
        // set first to the drawable's minimum size. The image sits left of the menu text, and the
        // menu is made visible.
        Drawable drawable = context.getResources().getDrawable(resourceId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_menu.setCompoundDrawables(drawable, null, null, null);
        tv_menu.setVisibility(View.VISIBLE);
    }

    public RelativeLayout getToolbar() {
        return toolbar;
    }

    /**
     * 返回按钮的监听
     */
    public interface OnBackListener {
        public void onBackClick();
    }

    /**
     * Holds a single listener: a new call replaces the old one, and null turns the back click off.
     */
    private OnBackListener onBackListener;

    public void setOnBackListener(OnBackListener onBackListener) {
        this.onBackListener = onBackListener;
    }

    /**
     * 菜单的监听
     */
    public interface OnMenuListener {
        public void onMenuClick();
    }

    /**
     * Also a single slot, used the same way for menu clicks.
     */
    private OnMenuListener onMenuListener;

    public void setOnMenuListener(OnMenuListener onMenuListener) {
        this.onMenuListener = onMenuListener;
    }
}
