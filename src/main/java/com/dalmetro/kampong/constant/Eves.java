/*
 * Module type string constants; class and group types both hold "1".
 */
package com.dalmetro.kampong.constant;

/**
 * 集合所有需要用到的东西的常量
 */

public class Eves {

    /**
     * 模块常量
     */
    public static final String MODULE_CLASS_TYPE = "1";
    public static final String MODULE_GROUP_TYPE = "1";

}
