/*
 * One day's record for a person: fetal movement, temperature and weight with their times, height,
 * gestatage_measu and a today flag.
 */
package com.dalmetro.user.network.bean;

public class QueryDayBean {

    public int id;
    public String recording_time;
    public int special_id;
    public int personal_id;
    public int fetal_movement_times;
    public int fetal_movement_frequency;
    public String monit_time;
    /**
     * temper is the only double; weights and height are ints and can't hold fractions.
     */
    public double temper;
    public String temper_time;
    public String weight_time;
    public int weight_now;
    public int pre_pregnancy_weight;
    public int weight_gain;
    public int gestatage_measu;
    public int height;
    //判断和今日是否是同一日
    public int is_data_today;
}
