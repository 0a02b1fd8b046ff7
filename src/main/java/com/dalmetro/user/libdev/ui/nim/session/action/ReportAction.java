/*
 * Adds a chat input action that opens a multi-select report list and, when that screen returns,
 * turns each selected report into a custom "report" message sent in the current session. onClick
 * launches the list for a result. onActivityResult reads the returned JSON array string from the
 * "data" extra, copies each element's fields into a fastjson object under the keys the attachment
 * reads, and sends one message per element.
 */
package com.dalmetro.user.libdev.ui.nim.session.action;

import android.app.Activity;
import android.content.Intent;

import com.dalmetro.user.libdev.ui.activity.MultiSelectReportMainActivity;
import com.dalmetro.user.libdev.ui.nim.session.extension.ReportAttachment;
import com.core.libcommon.utils.StringUtils;
import com.core.libcommon.utils.ToastUtils;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * 报表工具
 **/
public class ReportAction extends BaseAction
{
    public ReportAction()
    {
        // Icon and label resources come from the uikit R class and are the same ones
        // ReportListAction uses.
        super(R.drawable.ic_report, R.string.input_report);
    }

    // 点击，打开报表列表
    @Override
    public void onClick()
    {
        getActivity().startActivityForResult(new Intent(getActivity(), MultiSelectReportMainActivity.class), makeRequestCode(9));
    }

    // 报表列表返回，构建自定义消息
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only request code 9 with RESULT_OK is handled; any other code or a cancelled result does
        // nothing.
        if ((requestCode == 9) && (resultCode == Activity.RESULT_OK))
        {

            String reportData = data.getStringExtra("data");
            // A missing or empty payload shows a toast and sends nothing.
            if (StringUtils.isEmpty(reportData))
            {
                ToastUtils.showCenterToast("请重新选择");
                return;
            }

            try
            {
                // A malformed string or a non-object element throws JSONException, which is caught
                // below; messages already sent for earlier elements stay sent.
                JSONArray jsonArray = new JSONArray(reportData);

                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // optString gives an empty string for an absent key, so a missing field
                    // becomes an empty value and the loop keeps going.
                    String reportName = jsonObject.optString("reportName");
                    String reportWebUrl = jsonObject.optString("reportWebUrl");
                    String reportValidity = jsonObject.optString("reportValidity");
                    String sendTime = jsonObject.optString("sendtime");

                    com.alibaba.fastjson.JSONObject fastjsonObject = new com.alibaba.fastjson.JSONObject();
                    fastjsonObject.put("title", reportName);
                    fastjsonObject.put("url", reportWebUrl);
                    fastjsonObject.put("time", reportValidity);
                    fastjsonObject.put("sendtime", sendTime);

                    ReportAttachment attachment = new ReportAttachment();
                    attachment.fromJson(fastjsonObject);
                    // 构造自定义消息结构
                    IMMessage message = MessageBuilder.createCustomMessage(getAccount(), getSessionType(), "report", attachment);
                    sendMessage(message);
                }

            } catch (JSONException e)
            {
                e.printStackTrace();
            }

        }
    }
}
