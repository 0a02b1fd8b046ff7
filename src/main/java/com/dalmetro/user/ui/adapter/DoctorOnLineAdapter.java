/*
 * Shows a grouped doctor list in which header rows and doctor rows are told apart by view type.
 * addItemType ties each type to its layout, and convert dispatches on the holder's view type. A
 * header row gets the hospital name, the doctor count and two clickable child views. A doctor row
 * is filled by setMainText, which also tints its rounded background by availability.
 */
package com.dalmetro.user.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmetro.user.opsrc.base.BaseMultiItemQuickAdapter;
import com.dalmetro.user.opsrc.base.BaseViewHolder;
import com.dalmetro.user.ui.activity.OnlineConsultantActivity;
import com.core.libcommon.utils.StringUtils;
import com.core.libcommon.utils.loader.LoaderFactory;
import com.core.libcommon.utils.loader.Options;
import com.rendanix.user.R;

import java.util.List;

public class DoctorOnLineAdapter extends BaseMultiItemQuickAdapter<OnlineConsultantActivity.CustomOnlineBean, BaseViewHolder> {

    /**
     * A row whose view type is neither of these two falls to the default case and binds nothing.
     */
    public static final int TYPE_STICKY = 11;
    public static final int TYPE_ITEM = 200;

    public DoctorOnLineAdapter(List<OnlineConsultantActivity.CustomOnlineBean> data) {
        super(data);
        // 绑定 type
        addItemType(TYPE_STICKY, R.layout.item_text_view);
        addItemType(TYPE_ITEM, R.layout.item_doctor_list_change);
    }

    @Override
    protected void convert(BaseViewHolder helper, OnlineConsultantActivity.CustomOnlineBean item) {
        switch (helper.getItemViewType()) {
            case TYPE_ITEM:
                setMainText(helper, item);
                break;

            case TYPE_STICKY:
                TextView tvOnlineFiltrate = helper.getView(R.id.tv_online_filtrate);
                // -1 is the position a holder reports when it is no longer bound to an adapter
                // position.
                if(helper.getAdapterPosition() ==0 || helper.getAdapterPosition() ==(-1)){
                    tvOnlineFiltrate.setVisibility(View.INVISIBLE);
                }else{
                    tvOnlineFiltrate.setVisibility(View.INVISIBLE);
                }

                helper.setText(R.id.tv_sub_title,item.hospitalName);
                helper.addOnClickListener(R.id.tv_sub_title);
                helper.addOnClickListener(R.id.tv_online_filtrate);
                // The count is shown as DoctorSize followed by the advisor unit; e.g. 12 gives "12
                // 名顾问".
                helper.setText(R.id.tv_online_count, item.DoctorSize + " 名顾问");
                break;

            default:
                break;
        }
    }

    /**
     * 普通条目
     *
     * @param helper
     * @param item
     */
    private void setMainText(BaseViewHolder helper, OnlineConsultantActivity.CustomOnlineBean item) {
        ImageView imageView = helper.getView(R.id.iv_doctor_user_ico);

        helper.setText(R.id.tv_doctor_user_name, item.DoctorName);
        helper.setText(R.id.tv_doctor_user_field, item.DepartmentName);
        helper.setGone(R.id.tv_hospital_name,false);

        if(StringUtils.isEmpty(item.Doctordesc)){
            helper.setText(R.id.tv_doctor_introduce,  "这个人很懒,什么都没写~");
        }else{
            helper.setText(R.id.tv_doctor_introduce,  item.Doctordesc);
        }

        RelativeLayout rlDoctorListParent = helper.getView(R.id.rl_doctor_list_parent);
        helper.addOnClickListener(R.id.rl_doctor_list_parent);
        // The row background must be a GradientDrawable or this cast throws. Its color and radius
        // are rewritten on every bind, on the row's own copy (mutate), not the shared resource state.
        GradientDrawable drawable = (GradientDrawable) rlDoctorListParent.getBackground().mutate();
        // DoctorStatus picks both the tint and the state passed to the leave-message view. Both
        // are set in each branch, so a recycled row never keeps the other doctor's state.
        if(item.DoctorStatus){
            helper.setGone(R.id.tv_doctor_leave_a_message, false);
            drawable.setColor(Color.parseColor("#FBF5F5"));
        }else{
            helper.setGone(R.id.tv_doctor_leave_a_message, true);
            drawable.setColor(Color.parseColor("#EFEDEE"));
        }
        // The radius is in pixels, so the rounding looks smaller on denser screens.
        drawable.setCornerRadius(15);

        LoaderFactory.getILoader().loadNet(imageView, item.DoctorHead, new Options(R.drawable.ic_doctor_defalt, R.drawable.ic_doctor_defalt));

    }

}
