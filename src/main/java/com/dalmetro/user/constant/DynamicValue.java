/*
 * Static values shared by the whole process, holding three message counts, a phone-change flag and
 * two strings. The counts start at 0 and the strings at "", and the fields are plain statics with
 * no synchronization, so each process keeps its own copy.
 */
package com.dalmetro.user.constant;

public class DynamicValue {

    private static int MAM_KAMPONG_MESSAGE;

    private static int AppMessageCount;
    private static int ImMessageCount;
    public static boolean IS_CHANGE_PHONE;
    private static String M_GUA_HAO = "";
    private static String M_GUA_HAO_CODE = "";

    public static int getTeamMessage(){
        return MAM_KAMPONG_MESSAGE;
    }

    public static void setTeamMessage(int number){
        MAM_KAMPONG_MESSAGE = number;
    }

    public static int getAppMessageCount(){
        return AppMessageCount;
    }

    public static void setAppMessageCount(int number){
        AppMessageCount = number;
    }

    /**
     * Despite the different names, this setter and getP2PMessageCount read and write
     * ImMessageCount.
     */
    public static void setP2PMessageCount(int number){
        ImMessageCount = number;
    }

    public static  int getP2PMessageCount(){
       return ImMessageCount;
    }


    public static String getmGuaHaoCode() {
        return M_GUA_HAO_CODE;
    }

    public static void setmGuaHaoCode(String mGuaHaoCode) {
        M_GUA_HAO_CODE = mGuaHaoCode;
    }

    public static String getmGuaHao() {
        return M_GUA_HAO;
    }

    public static void setmGuaHao(String mGuaHao) {
        M_GUA_HAO = mGuaHao;
    }
}
