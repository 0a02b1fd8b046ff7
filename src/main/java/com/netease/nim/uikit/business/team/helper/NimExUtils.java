/*
 * Reads the group_type and class_type keys from a team's extension string and maps their codes to
 * Chinese display labels. Both parse methods first unwrap JSON that was embedded as quoted
 * strings, then ask JsonUtil for the first value of the key. getClassName and getGroupTypeName
 * branch on group_type "1" or "2"; getClassName then picks one of two class-type tables, and any
 * other group code returns the fallback text "not fond".
 */
package com.netease.nim.uikit.business.team.helper;

import com.core.libcommon.utils.JsonUtil;

/**
 * 云信相关扩展信息解析工具类
 */
public class NimExUtils {
    static String groupType;
    static String classType;
    /**
     * Switching on a String calls hashCode on it, so a null classType throws NullPointerException;
     * codes other than those listed return the catch-all label.
     */
    public static String getSchoolClassType(String classType) {
        switch (classType){
            case "1":
                return "孕早期";
            case "2":
                return "孕中期";
            case "3":
                return "孕晚期";
            case "999":
                return "VIP";
            default:
                return "全部";

        }
    }public static String getTongClassType(String classType) {
        switch (classType){
            case "1":
                return "乐童期";
            case "999":
                return "VIP";
            default:
                return "全部";

        }
    }
    /**
     * 根据group_type和class_type返回班级名称
     */
    public static String getClassName(String ex) {
            // Group "2" uses the table with only codes "1" and "999", group "1" uses the
            // four-entry table, and any other or missing group code returns the fallback string.
            if("2".equals(parsExGroupType(ex))){
                return getTongClassType(parsExClassType(ex));
            }else if("1".equals(parsExGroupType(ex))){
                return getSchoolClassType(parsExClassType(ex));
            }else {
                return "not fond";
            }
    }
    public static String getGroupTypeName(String ex) {
        if("2".equals(parsExGroupType(ex))){
            return "健康乐童";
        }else if("1".equals(parsExGroupType(ex))){
            return "快乐孕校";
        }else {
            return "not fond";
        }
    }
    //解析ex
    public static String parsExGroupType(String ex) {

        // Unwraps nested JSON stored as strings, so a key inside it can be found:
        // {"data":"{\"group_type\":\"2\"}"} becomes {"data":{"group_type":"2"}} once the
        // quote-brace pairs are merged and the backslashes are dropped.
        String data = ex.replace("\"{","{").
                replace("}\"","}").
                replace("\"[","[").
                replace("]\"","]").
                replace("\\","");
        return JsonUtil.findFirstValue(data, "group_type");
    }
    /**
     * Applies the same unwrapping as parsExGroupType before looking up class_type.
     */
    public static String parsExClassType(String ex) {
        String data = ex.replace("\"{","{").
                replace("}\"","}").
                replace("\"[","[").
                replace("]\"","]").
                replace("\\","");
        return JsonUtil.findFirstValue(data, "class_type");
    }

}
