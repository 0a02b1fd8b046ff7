/*
 * Flat, non-Serializable record of one interpretation request. It links a resident, a doctor and a
 * hospital report, and holds the request content, times and state as public fields.
 */
package com.dalmetro.user.libdev.network.bean;

public class DoctorStateBean {
    public int id;
    /**
     * Defaults to 0, so an unset resident id reads as 0 rather than an arbitrary value.
     */
    public int persinfo_id = 0;

    public String persinfo_name;
    public String doctor_id;
    public String doctor_name;
    /**
     * doctor_interpr and interpreting_time start as empty strings rather than null, so text built
     * from them is safe before they are set.
     */
    public String doctor_interpr = "";
    public String doctor_imaccount;
    public String interpreting_time = "";
    public String interpreting_state;
    public String application_content;
    public String sending_time;
    /**
     * 解读是否超时
     */
    public boolean DoctorStatus;
    public String registration_id;
    public String id_card;
    public String medical_card_number;
    public String outpatient_number;
    public String report_id;      //医院报告ID
    public String report_name;		//报告名字
    public String report_applicati_time;			//报告申请时间
    public String resident_imaccount;		//跟该居民同一个群的医生的条码ID
    public String report_list; //报告details列表集合
}
