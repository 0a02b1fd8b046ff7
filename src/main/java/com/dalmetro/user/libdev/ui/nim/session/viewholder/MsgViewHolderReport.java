/*
 * Renders a report message with its title and an expiry line, and opens the report url in the web
 * page route only while the report is still valid. isStaleDated does both jobs: it decides
 * validity from the sendtime and time fields and writes the expiry text into the time view.
 * bindContentView calls it once to set the text and again inside the click listener, so validity
 * is checked against the clock again at each tap.
 */
package com.dalmetro.user.libdev.ui.nim.session.viewholder;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmetro.user.libdev.R;
import com.dalmetro.user.libdev.ui.nim.session.extension.ReportAttachment;
import com.core.libcommon.router.RouterWrapper;
import com.core.libcommon.utils.StringUtils;
import com.core.libcommon.utils.TimeUtils;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderReport extends MsgViewHolderBase {

    private TextView tvName;

    private TextView time;

    private LinearLayout linear;

    public MsgViewHolderReport(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_report;
    }

    @Override
    protected void inflateContentView() {
        tvName = findViewById(R.id.item_nim_message_report_title);
        time = findViewById(R.id.item_nim_message_report_time);
        linear = findViewById(R.id.item_nim_message_report_linear);
    }

    @Override
    protected void bindContentView() {
        if (mIMMessage.getAttachment() == null) {
            return;
        }
        ReportAttachment attachment = (ReportAttachment) mIMMessage.getAttachment();
        tvName.setText(attachment.getReportTitle());
        // Called for its effect on the time text; the result is not used here.
        isStaleDated(attachment);
        linear.setOnClickListener(view -> {
            if (isStaleDated(attachment)) return;
            Bundle bundle = new Bundle();
            bundle.putString("webUrl", attachment.getReportUrl());
            // The title flag is "true" here, unlike the news view.
            bundle.putString("isShowTitle", "true");
            bundle.putString("isShowStateTab", "false");
            RouterWrapper.Companion.routerJump("router.app.open-web", bundle).go(context);
        });
    }

    /**
     * 判断报告是否已过期（有效期单位为分钟），并更新时间提示
     */
    private boolean isStaleDated(ReportAttachment attachment) {
        String actime = attachment.getTime();
        try {
            // With no send time the report counts as expired, and the time text is left as it was.
            if (StringUtils.isEmpty(attachment.getSendTime())) {
                return true;
            }
            Long sendStime=Long.valueOf(attachment.getSendTime());
            // Elapsed minutes use integer division: with time "30", 30 min 59 s after sending
            // gives 30, which is not over 30, so the report is still valid; 31 minutes makes it
            // expired.
            if (((System.currentTimeMillis() - sendStime) / (1000 * 60)) > Integer.parseInt(actime)) {
                this.time.setText("当前报告已过期,无法查看");
                return true;
            } else {
                // Expiry moment in milliseconds; for example, time "30" gives sendtime plus
                // 1,800,000 ms, shown as a date with a trailing expiry label.
                long endTime = sendStime + (Integer.parseInt(attachment.getTime())) * 60 * 1000L;
                this.time.setText(TimeUtils.getDate2String(endTime, "yyyy-MM-dd HH:mm") + " 失效");
                return false;
            }
        } catch (Exception e) {
            // A non-numeric sendtime or time lands here, including the empty string getTime
            // returns for a missing field, and the report shows as expired.
            this.time.setText("当前报告已过期,无法查看");
            return true;
        }
    }

    @Override
    protected int rightBackground() {
        return R.drawable.nim_message_audio_playing_right_blue_bg;
    }

    @Override
    protected int leftBackground() {
        return R.drawable.nim_message_audio_playing_left_blue_bg;
    }
}
