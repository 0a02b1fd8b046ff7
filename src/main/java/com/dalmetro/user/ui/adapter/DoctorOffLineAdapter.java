/*
 * Fills offline doctor rows with a network-loaded avatar, a role label, a name and a description.
 * The role label comes from getPersonnelTypeName, which maps the numeric code string to display
 * text, and an empty description is replaced by a fixed placeholder text.
 */
package com.dalmetro.user.ui.adapter;

import android.widget.ImageView;

import com.dalmetro.user.network.bean.OnLineDoctorBean;
import com.dalmetro.user.opsrc.base.BaseQuickAdapter;
import com.dalmetro.user.opsrc.base.BaseViewHolder;
import com.core.libcommon.utils.StringUtils;
import com.core.libcommon.utils.loader.LoaderFactory;
import com.core.libcommon.utils.loader.Options;
import com.rendanix.user.R;

import java.util.List;

public class DoctorOffLineAdapter extends BaseQuickAdapter<OnLineDoctorBean.OfflineBean, BaseViewHolder> {

    public DoctorOffLineAdapter(List<OnLineDoctorBean.OfflineBean> data) {
        super(R.layout.item_doctor_off_line_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OnLineDoctorBean.OfflineBean item) {
        ImageView imageView = helper.getView(R.id.iv_doctor_off_line_user_ico);
        LoaderFactory.getILoader().loadNet(imageView, item.DoctorHead, new Options(R.drawable.ic_doctor_defalt, R.drawable.ic_doctor_defalt));

        helper.setText(R.id.tv_doctor_off_line_user_field, getPersonnelTypeName(item.DoctorType));
        helper.setText(R.id.tv_doctor_off_line_user_name, item.DoctorName);


        if(!StringUtils.isEmpty(item.Doctordesc)){
            helper.setText(R.id.tv_desc,  item.Doctordesc);
        }else{
            helper.setText(R.id.tv_desc,  "这个人很懒,什么都没写~");
        }
    }

    /**
     * Maps the codes 1 to 4 and 9 to their labels and any other code to the unknown label; e.g.
     * "3" gives 技师 and "5" falls through to the default. A null code throws NullPointerException,
     * because switching on a null String does.
     */
    public String getPersonnelTypeName(String personnelType){
        String personnelTypeName = "未知";
        switch (personnelType){
            case "1":
                personnelTypeName = "全科顾问";
                break;
            case "2":
                personnelTypeName = "护士";
                break;
            case "3":
                personnelTypeName = "技师";
                break;
            case "4":
                personnelTypeName = "专科顾问";
                break;
            case "9":
                personnelTypeName = "其他";
                break;
            default:
                break;
        }
        return personnelTypeName;
    }
}
