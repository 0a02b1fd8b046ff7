/*
 * Helpers for NetEase IM contacts, teams and users that read JSON extension data to filter contact
 * lists and decide whether a team is a school group, optionally also matching a class type.
 * parsExGroupType and parsExClassType flatten nested JSON that is stored as quoted strings and
 * read the first value of one key; filterData and queryTeamExField build on them. getClassTypeInt
 * and getClassTypeTxt convert between class-stage names and their numeric codes, and
 * getUserExField reads one entry from a user's extension map.
 */
package com.dalmetro.user.utils;

import com.core.libcommon.utils.JsonUtil;
import com.core.libcommon.utils.LogUtils;
import com.core.libcommon.utils.StringUtils;
import com.core.libcommon.utils.ToastUtils;
import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.contact.core.model.IContact;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Map;

public class ClientSchoolUtils {
    public static final String GROUP_SCHOOL_TYPE = "1";     //校园群
    public static final int GROUP_TONG_TYPE = 2;

    // 过滤非P2P聊天
    public static boolean filterNotP2PData(AbsContactItem absContactItem){
        // Returns true only for items whose type equals GROUP_TONG_TYPE (2).
        if (absContactItem.getItemType() == GROUP_TONG_TYPE){
            return true;
        } else {
            return false;
        }
    }

    // 过滤不属于部落的群
    public static boolean filterData(AbsContactItem absContactItem){
        // The cast requires every item passed in to be a ContactItem; any other AbsContactItem
        // subtype throws ClassCastException.
        IContact contact = ((ContactItem) absContactItem).getContact();//获取联系人
        String tongType;
        // A display name containing "童" returns true before any team lookup.
        if (contact.getDisplayName().contains("童")){
            return true;
        }
        Team team = NIMClient.getService(TeamService.class).queryTeamBlock(contact.getContactId());
        // A missing team gives a null ext string and so a null tongType, which returns true below.
        String exString = team == null ? null : team.getExtServer();//拿到群扩展字段
        tongType = parsExGroupType(exString);
        // False comes back only when group_type is present and is not "2", for example "1".
        if ("2".equals(tongType) || tongType == null) {
            LogUtils.e("qqz>>>>>>>注意,groupType是空的", tongType);
            return true;
        }
        return false ;
    }

    /**
     * Returns true after a toast when either key is missing or empty; for school groups ("1") it
     * returns true when isValidateClass is false or mClassType equals class_type; any other group
     * type gives false. For example, group "1", class "2", validating against "3" gives false.
     * When validating, mClassType must be non-null.
     */
    public static boolean queryTeamExField(String mSessionId, String mClassType, boolean isValidateClass) {
        TeamService teamService = NIMClient.getService(TeamService.class);
        Team team = teamService.queryTeamBlock(mSessionId);

        String exField = team == null ? null : team.getExtServer();
        String groupType = parsExGroupType(exField);
        String classType = parsExClassType(exField);

        //如果有一个为空，则说明群无扩展字段
        if (StringUtils.isEmpty(groupType) || StringUtils.isEmpty(classType)) {
            ToastUtils.showCenterToast("group ex field is empty");
            return true;
        }
        if (GROUP_SCHOOL_TYPE.equals(groupType)) {
            //校园群
            if (isValidateClass) {
                //验证班级
                if (mClassType.equals(classType)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        } else {
            return false;
        }
    }
    public static String getClassTypeInt(String classType){
        String classTypeNum;
        // A switch on a null String throws NullPointerException. "VIP" and "VIP班级" both map to
        // "999", and any unknown name maps to "全部".
        switch (classType) {
            case "孕早期":
                classTypeNum = "1";
                break;
            case "孕中期":
                classTypeNum = "2";
                break;
            case "孕晚期":
                classTypeNum = "3";
                break;
            case "VIP":
                classTypeNum = "999";
                break;
            case "VIP班级":
                classTypeNum = "999";
                break;
            default:
                classTypeNum = "全部";
                break;
        }
        return classTypeNum;

    }
    public static String getClassTypeTxt(String classType){
        String classTypeTxt;
        // The reverse of getClassTypeInt: "999" gives "VIP", so "VIP班级" comes back as "VIP", and
        // unknown codes give "无". A null code throws NullPointerException.
        switch (classType) {
            case "1":
                classTypeTxt = "孕早期";
                break;
            case "2":
                classTypeTxt = "孕中期";
                break;
            case "3":
                classTypeTxt = "孕晚期";
                break;
            case "999":
                classTypeTxt = "VIP";
                break;
            default:
                classTypeTxt = "无";
                break;
        }
        return classTypeTxt;

    }

    public static String parsExGroupType(String exStr){
        // Unwraps JSON stored as quoted strings so the key can be found. For example,
        // {"ext":"{\"group_type\":\"1\"}"} becomes {"ext":{"group_type":"1"}}. A null exStr gives null.
        return exStr == null ? null : JsonUtil.findFirstValue(exStr.replace("\"{","{").replace("}\"","}").replace("\"[","[").replace("]\"","]").replace("\\",""), "group_type");
    }
    /**
     * Same unwrapping as parsExGroupType, but it reads class_type.
     */
    public static String parsExClassType(String exStr){
        return exStr == null ? null : JsonUtil.findFirstValue(exStr.replace("\"{","{").replace("}\"","}").replace("\"[","[").replace("]\"","]").replace("\\",""), "class_type");
    }

    public static String getUserExField(String mKey, String mAccessId){
        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(mAccessId);
        Map<String, Object> map = userInfo == null ? null : userInfo.getExtensionMap();
        LogUtils.e("qqz>>>",map);
        // A missing user, map or key returns "0".
        Object object = map == null ? null : map.get(mKey);

        if(object != null){
            // A value of any type is returned through toString, so an Integer 5 becomes "5".
            return object.toString();
        } else {
            return "0";
        }
    }

}
