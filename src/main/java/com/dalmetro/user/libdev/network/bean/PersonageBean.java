/*
 * Flat user profile record whose public fields mirror the keys of the sample below. Each field is
 * typed after its sample value: numeric flags and codes such as real_name, user_level and the
 * address levels are ints. Text, dates and times are kept as unparsed Strings.
 */
package com.dalmetro.user.libdev.network.bean;

public class PersonageBean {

    /**
     * id : 31318
     * regis_time : 2018-05-05 18:41:19
     * user_head :
     * password :
     * current_address_city :
     * login_time : 2018-05-30 18:31:46
     * work_unit :
     * im_account :
     * current_address_county : 0
     * id_number :
     * token :
     * name :
     * alipay_userid :
     * down_time : 0001-01-01 00:00:00
     * real_name : 0
     * last_menstrual :
     * unread_message : 0
     * user_nickname : 游客用户
     * occupation :
     * contact_name :
     * service_agreement : 0
     * user_level : 0
     * date_birth : 1970-01-01
     * privacy_clause : 0
     * im_password :
     * data_ident : 0
     * gender :
     * down_person :
     * is_health_password : 0
     * wx_unionid :
     * phone :
     * contact_number :
     * current_address_township : 0
     * basic_persinfo_id : 0
     * source_mode : 0
     * health_password :
     * current_address_supplement :
     * family_id : 0
     * wx_openid :
     * social_relations :
     * current_address_group : 0
     * current_address_province : 0
     * current_address_committee : 0
     * nation : 汉族
     * preg_stage : 0
     * account_id : 0
     * education :
     * file_number :
     */

    public int id;
    /**
     * regis_time, login_time and down_time are text in yyyy-MM-dd HH:mm:ss form. The sample
     * down_time of 0001-01-01 00:00:00 shows that a placeholder date can appear.
     */
    public String regis_time;
    public String user_head;
    public String password;
    /**
     * current_address_city is a String, while county, township, group, province and committee are
     * ints that default to 0. Callers must treat the two kinds differently.
     */
    public String current_address_city;
    public String login_time;
    public String work_unit;
    public String im_account;
    public int current_address_county;
    public String id_number;
    /**
     * Held as a plain public String alongside password, im_password and health_password, with no
     * accessor logic.
     */
    public String token;
    public String name;
    public String alipay_userid;
    public String down_time;
    /**
     * An int, not text; the sample holds 0.
     */
    public int real_name;
    public String last_menstrual;
    public int unread_message;
    public String user_nickname;
    public String occupation;
    public String contact_name;
    public int service_agreement;
    public int user_level;
    /**
     * A date-only string such as 1970-01-01, and no parsing is done here.
     */
    public String date_birth;
    public int privacy_clause;
    public String im_password;
    public int data_ident;
    public String gender;
    public String down_person;
    /**
     * Numeric flags such as is_health_password, service_agreement and privacy_clause are ints that
     * default to 0 when absent.
     */
    public int is_health_password;
    public String wx_unionid;
    public String phone;
    public String contact_number;
    public int current_address_township;
    public int basic_persinfo_id;
    public int source_mode;
    public String health_password;
    public String current_address_supplement;
    /**
     * family_id, basic_persinfo_id and account_id are ints, so a missing value reads as 0.
     */
    public int family_id;
    public String wx_openid;
    public String social_relations;
    public int current_address_group;
    public int current_address_province;
    public int current_address_committee;
    public String nation;
    public int preg_stage;
    public int account_id;
    public String education;
    public String file_number;
}
