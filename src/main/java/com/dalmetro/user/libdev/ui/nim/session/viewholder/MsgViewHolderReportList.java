/*
 * Renders a chat message whose attachment is a report card, showing its title and either the
 * moment the report stops being viewable or an expired notice. inflateContentView looks up the
 * three views, and bindContentView fills them for the current message. bindContentView uses
 * isStaleDated both to write the time label and to decide whether a tap on the card may go on.
 * Expiry is measured from the attachment's send timestamp plus a validity window given in minutes.
 */
package com.dalmetro.user.libdev.ui.nim.session.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmetro.user.libdev.R;
import com.dalmetro.user.libdev.ui.nim.session.extension.ReportListAttachment;
import com.core.libcommon.utils.StringUtils;
import com.core.libcommon.utils.TimeUtils;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderReportList extends MsgViewHolderBase {
    private TextView tvName;
    /**
     * Label that isStaleDated fills with either the expiry date and time or the expired text.
     */
    private TextView time;
    private LinearLayout linear;

    public MsgViewHolderReportList(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_report;
    }

    @Override
    protected void inflateContentView() {
        tvName=findViewById(R.id.item_nim_message_report_title);
        time=findViewById(R.id.item_nim_message_report_time);
        linear=findViewById(R.id.item_nim_message_report_linear);
    }

    @Override
    protected void bindContentView() {
        // Without an attachment nothing is bound, so the views keep whatever they showed before.
        if (mIMMessage.getAttachment() == null) {
            return;
        }

        ReportListAttachment attachment= (ReportListAttachment) mIMMessage.getAttachment();
        tvName.setText(attachment.getReportTitle());

        // Called here only to set the time label; the returned flag is ignored.
        isStaleDated(attachment);
        linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expiry is checked again when the card is tapped, because the report may have
                // expired since the card was bound.
                if (isStaleDated(attachment)){
                    return;
                }
            }
        });

    }

    /**
     * 判断是否过期
     *
     * @param attachment 消息Bean
     * @return 是否过期
     */
    private boolean isStaleDated(ReportListAttachment attachment) {
        // getTime holds the validity window in minutes and getSendTime holds the send instant in
        // epoch milliseconds, both as strings.
        String time = attachment.getTime();
        try {
            if (!StringUtils.isEmpty(attachment.getSendTime())){
                Long temp = Long.valueOf(attachment.getSendTime());
                // Whole minutes since sending; for example, a message sent 30 minutes ago with a
                // window of "60" gives act 30, which is inside the window.
                long act = (System.currentTimeMillis() - temp) / (1000 * 60);
                if (act <=Integer.parseInt(time)) {
                    // 以发送时间为基础,计算过期时间
                    long currentTime = temp + Integer.parseInt(attachment.getTime()) * 60 * 1000L;
                    this.time.setText(TimeUtils.getDate2String(currentTime, "yyyy-MM-dd HH:mm") + " 失效");
                    return false;
                } else {
                    this.time.setText("当前报告已过期,无法查看");
                    return true;
                }
            }else {
                // An empty send time counts as expired but leaves the time label unchanged.
                return true;
            }
        } catch (Exception e) {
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
