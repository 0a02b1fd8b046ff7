/*
 * Sends one custom "reportList" message per report in a JSON array passed in through a Bundle. The
 * field mapping is the same as in ReportAction, but it builds ReportListAttachment instead.
 * onClick does nothing, so messages are sent only when a caller invokes onSendReport directly with
 * the data.
 */
package com.dalmetro.user.libdev.ui.nim.session.action;

import android.os.Bundle;

import com.dalmetro.user.libdev.ui.nim.session.extension.ReportListAttachment;
import com.core.libcommon.utils.StringUtils;
import com.core.libcommon.utils.ToastUtils;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportListAction extends BaseAction{
    public ReportListAction()
    {
        super(R.drawable.ic_report, R.string.input_report);
    }

    @Override
    public void onClick() {

    }
    /**
     * Expects the bundle to hold the array string under the exact key read below; an empty or
     * absent value shows a toast and returns without sending.
     */
    public void onSendReport(Bundle data)
    {


        String reportData = data.getString("获取外部传输的数据");
        if (StringUtils.isEmpty(reportData))
        {
            ToastUtils.showCenterToast("请重新选择");
            return;
        }

        try
        {
            JSONArray jsonArray = new JSONArray(reportData);

            // Each element is sent as its own message in array order, so an array of three reports
            // gives three messages and an empty array sends none.
            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String reportName = jsonObject.optString("reportName");
                String reportWebUrl = jsonObject.optString("reportWebUrl");
                String reportValidity = jsonObject.optString("reportValidity");
                String sendTime = jsonObject.optString("sendtime");

                // Input keys are renamed to title, url, time and sendtime, which are the keys
                // passed to the attachment's fromJson.
                com.alibaba.fastjson.JSONObject fastjsonObject = new com.alibaba.fastjson.JSONObject();
                fastjsonObject.put("title", reportName);
                fastjsonObject.put("url", reportWebUrl);
                fastjsonObject.put("time", reportValidity);
                fastjsonObject.put("sendtime", sendTime);

                ReportListAttachment attachment = new ReportListAttachment();
                attachment.fromJson(fastjsonObject);
                // 构造自定义消息结构
                IMMessage message = MessageBuilder.createCustomMessage(getAccount(), getSessionType(), "reportList", attachment);
                sendMessage(message);
            }

        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
