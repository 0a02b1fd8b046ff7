package com.dalmetro.kampong.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 可建班类型（列表）
 */

public class ObtainMayCreateClassTypeBean implements Serializable {
    /**
     * id
     */
    public String id;

    /**
     * 备注
     */
    public String apply;

    /**
     * 参数名
     */
    public String parameter_name;

    /**
     * 参数值
     */
    public String parameter_values;

    /**
     * 参数描述
     */
    public String parameter_description;

    /**
     * 返回菜单
     */
    List<BuildMenu> mBuildMenus;


    /**
     * 单个菜单
     */
    public static class BuildMenu {
        /**
         * id
         */
        public String id;

        /**
         * 标题
         */
        public String Title;

    }

}
