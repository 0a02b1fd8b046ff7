/*
 * Binds device measurement items into name and value rows. Each numeric type code maps to a fixed
 * Chinese label: codes 1 to 10 have labels, and any other code hides both of the row's text views.
 * Both views are made visible again at the start of every bind.
 */
package com.dalmetro.user.libdev.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.dalmetro.user.libdev.R;
import com.dalmetro.user.libdev.ui.nim.session.entity.H1DeviceDataBean;
import com.dalmetro.user.opsrc.base.BaseQuickAdapter;
import com.dalmetro.user.opsrc.base.BaseViewHolder;

import java.util.List;

public class NimMessageItemH1DeviceAdapter extends BaseQuickAdapter<H1DeviceDataBean.H1Item, BaseViewHolder> {

    public NimMessageItemH1DeviceAdapter(List<H1DeviceDataBean.H1Item> data) {
        super(R.layout.item_nim_message_item_h1device, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, H1DeviceDataBean.H1Item item) {
        TextView nameTv = helper.getView(R.id.nim_message_item_h1device_name);
        TextView valueTv = helper.getView(R.id.nim_message_item_h1device_value);
        // A reused row may have been hidden by an unknown type.
        nameTv.setVisibility(View.VISIBLE);
        valueTv.setVisibility(View.VISIBLE);
        // For example, type 3 is labelled 收缩压 and type 10 is labelled 心率, while type 0 or 11 falls
        // to the default branch and hides both views.
        switch (item.getType()){
            case 1:
                nameTv.setText("空腹血糖");
                break;
            case 2:
                nameTv.setText("身高");
                break;
            case 3:
                nameTv.setText("收缩压");
                break;
            case 4:
                nameTv.setText("舒张压");
                break;
            case 5:
                nameTv.setText("体温");
                break;
            case 6:
                nameTv.setText("体重");
                break;
            case 7:
                nameTv.setText("心电");
                break;
            case 8:
                nameTv.setText("血氧");
                break;
            case 9:
                nameTv.setText("腰围");
                break;
            case 10:
                nameTv.setText("心率");
                break;
            default:
                nameTv.setVisibility(View.GONE);
                valueTv.setVisibility(View.GONE);
        }
        // Set after the switch for every code, including hidden rows, so the value view always
        // matches the current item.
        valueTv.setText(item.getValue());
    }

}
