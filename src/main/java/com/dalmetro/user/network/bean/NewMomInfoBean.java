package com.dalmetro.user.network.bean;

/**
 * A flat questionnaire record. Only special_id and personal_id are ints. Every answer, including
 * yes/no items such as fever, is a String.
 */
public class NewMomInfoBean {
    /**
     *recording_time	新生儿妈妈信息	记录时间（尽量用生产转归事件发生）
     * special_id	新生儿妈妈信息	孕转婴特殊标识（可能有异常流程）
     * creation_time	新生儿妈妈信息	新建日期
     * personal_id	新生儿妈妈信息	个人档案号
     *
     * postpartum	新生儿妈妈信息	产后多少天，问卷答题时计算
     * postpa_visit	新生儿妈妈信息	是否产后访视
     * postpa_visit_result	新生儿妈妈信息	产后访视结果
     * description	新生儿妈妈信息	一般情况描述，帮答问卷人回忆
     * record_problem	新生儿妈妈信息	保健指导/发现问题/情况紧急处理措施
     * doctor_advice	新生儿妈妈信息	医嘱注意事项
     * rednes_swelling	新生儿妈妈信息	会阴伤口红肿
     * fever	新生儿妈妈信息	发热
     * vaginal_bleeding	新生儿妈妈信息	阴道流血
     * stink_vaginal	新生儿妈妈信息	恶露有臭味
     * abdominal	新生儿妈妈信息	腹痛
     * other_postcond	新生儿妈妈信息	其他异常情况
     * natal_visit_unit	新生儿妈妈信息	初生儿访视单位
     * natal_training_address	新生儿妈妈信息	新生儿	产前更新地址
     * first_lactat	新生儿妈妈信息	尽早开始哺乳
     * postpa_exam	新生儿妈妈信息	产后42天检查
     * body_weight	新生儿妈妈信息	体重
     * feeding_pattern	新生儿妈妈信息	喂养方式
     * abnorma_wound_healing	新生儿妈妈信息	异常伤口愈合
     * menstrual_recovery	新生儿妈妈信息	月经恢复
     * birth_control	新生儿妈妈信息	避孕及生育调节
     * concep_pregnancy	新生儿妈妈信息	孕期及分娩的心理状况
     * occupation	新生儿妈妈信息	工作状况
     * family_living	新生儿妈妈信息	家居生活及分娩期家庭相关因素
     * parenting_experience	新生儿妈妈信息	育儿经验
     * emotio_abnor	新生儿妈妈信息	心理状况异常
     * other_postnatal	新生儿妈妈信息	其他产后情况
     * is_menstrua_recover	新生儿妈妈信息	是否已恢复月经
     * work_environment	新生儿妈妈信息	工作环境
     * work_after	新生儿妈妈信息	产后工作
     * delivery_hospital	新生儿妈妈信息	分娩医院
     * medical_insurance	新生儿妈妈信息	医保情况
     * commuting_vehicles	新生儿妈妈信息	通勤方式
     * one_waywork	新生儿妈妈信息	单程时间/距离
     * work_telephone	新生儿妈妈信息	公司电话
     *
         */
        public String recording_time;
        /**
         * An int, so it cannot be null.
         */
        public int special_id;
        public String creation_time;
        public int personal_id;
        /**
         * A String day count. The note says it is calculated when the questionnaire is answered.
         */
        public String postpartum;
        public String postpa_visit;
        public String postpa_visit_result;
        public String description;
        public String record_problem;
        public String doctor_advice;
        public String rednes_swelling;
        public String fever;
        public String vaginal_bleeding;
        public String stink_vaginal;
        public String abdominal;
        public String other_postcond;
        public String natal_visit_unit;
        public String natal_training_address;
        public String first_lactat;
        public String postpa_exam;
        /**
         * Held as text, so parse it before doing any arithmetic.
         */
        public String body_weight;
        public String feeding_pattern;
        public String abnorma_wound_healing;
        public String menstrual_recovery;
        public String birth_control;
        public String concep_pregnancy;
        public String occupation;
        public String family_living;
        public String parenting_experience;
        public String emotio_abnor;
        public String other_postnatal;
        /**
         * A String like the other answers, not a boolean.
         */
        public String is_menstrua_recover;
        public String work_environment;
        public String work_after;
        public String delivery_hospital;
        public String medical_insurance;
        public String commuting_vehicles;
        public String one_waywork;
        public String work_telephone;




}
