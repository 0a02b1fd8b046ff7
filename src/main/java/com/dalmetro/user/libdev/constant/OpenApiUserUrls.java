/*
 * Builds the server request addresses and web page addresses that the user module calls. The
 * endpoint constants join a fixed path to the API base, which is read from UserURLs when the class
 * initializes, so that base must be set first. The page builders read the session token, phone,
 * person id and similar values from UserPreference on every call. They add the device IMEI from
 * PhoneUtils and concatenate everything as query parameters without URL encoding. The report and
 * web helpers URL-decode server-given paths as UTF-8, and two helpers fill String.format templates
 * with a card number or with a token and app code.
 */
package com.dalmetro.user.libdev.constant;

import com.dalmetro.user.libdev.R;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.core.libcommon.utils.PhoneUtils;
import com.core.libcommon.utils.ResUtils;
import com.core.libcommon.utils.StringUtils;
import com.core.libcommon.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class OpenApiUserUrls {

    /**
     * Copied from UserURLs once, during class initialization. A later UserURLs.setUrl call does
     * not reach this field or the constants below, so the base must be set before this class is
     * first touched.
     */
    public static String HOST_URL = UserURLs.getUrl();
    public static String HOST_WEB_URL = UserURLs.getWebUrl();
    /**
     * Each constant is computed once at class initialization by appending its path verbatim to
     * HOST_URL, with no separator added. Reassigning HOST_URL afterwards leaves every constant
     * unchanged.
     */
    public static final String API_LOGIN = HOST_URL + "/api/ResidentAPI/Login";//登录
    public static final String API_REGISTER = HOST_URL + "/api/ResidentAPI/Register";// 注册
    public static final String API_GET_REPORT = HOST_URL + "/api/MedicalReport/GetPersonReportList";//获取报告
    public static final String API_GET_REAL_NAME_AUTHEN = HOST_URL + "/api/UploadFile/RealNameAuthen";// 实名认证
    public static final String API_GET_CITY_LIST = HOST_URL + "/api/PublicAPI/GetCityList";//获取省市区县信息
    public static final String API_GET_HOSPITAL_DOCTOR_LIST = HOST_URL + "/api/CloudHospital/GetHospitalDoctorlist";//获取医生列表
    public static final String API_GET_HOSPITAL_DOCTOR_INFO = HOST_URL + "/api/CloudHospital/GetHospitalDoctorInfo";//获取医生信息
    public static final String API_GET_HOSPITAL_LIST = HOST_URL + "/api/CloudHospital/GetHospitallistByArea";//获取医院列表
    public static final String API_GET_USER_CURRENT_STATUS = HOST_URL + "/api/ResidentAPI/UserCurrentStatus";// 获取用户当前信息
    public static final String API_GET_USER_TOUCHID_BINDING = HOST_URL + "/api/ResidentAPI/Touchidbinding";// 绑定指纹
    public static final String API_GET_USER_UNTYING_FINGERPRINTS = HOST_URL + "/api/ResidentAPI/UntyingFingerprints";// 解绑指纹
    public static final String API_GET_USER_TOUCHID_LOGIN = HOST_URL + "/api/ResidentAPI/TouchidLanding";// 验证指纹登录
    public static final String API_GET_SET_PASSWORD = HOST_URL + "/api/ResidentAPI/SetPassword";// 设置转诊辅助系统登录密码
    public static final String API_GET_VERIFY_HEALTH_PASSWORD = HOST_URL + "/api/ResidentAPI/VerifyHealthPassword";// 验证转诊辅助系统登录密码
    public static final String API_GET_SEND_SMS = HOST_URL + "/api/PublicAPI/SendSMS";//验证短信
    public static final String API_GET_UPDATE_PASSWORD = HOST_URL + "/api/ResidentAPI/UpdatePassword";// 修改登录密码
    public static final String API_GET_MODIFY_MOBILE_NUMBER = HOST_URL + "api/PublicAPI/ModifyMobileNumber";
    public static final String API_GET_FORGET_PASSWORD = HOST_URL + "/api/ResidentAPI/ForgetPassword";// 忘记登录密码
    public static final String API_GET_USER_FINGERPRINT = HOST_URL + "api/ResidentAPI/UserFingerprint";// 查询该账号是否已经指纹登录
    public static final String API_GET_REPORT_GRANT_TIME = HOST_URL + "/api/MedicalReport/GetReportGrantTime";// 授权报告的时间
    public static final String API_GET_MODIFY_PERSONAL_INFO = HOST_URL + "/api/PublicAPI/ModifyPersonalInfo";// 修改个人信息
    public static final String API_GET_UPLOAD_BASE64_FILE = HOST_URL + "/api/PublicAPI/UploadBase64File";// 上传图片
    public static final String API_GET_SETING_MINE_OPINION = HOST_URL + "/api/ResidentAPI/SetingMineOpinion";// 反馈意见
    public static final String API_GET_USER_INFO_RMATION = HOST_URL + "/api/ResidentAPI/UserInformation";// 获取用户信息
    public static final String API_GET_CUSTOM_IM = HOST_URL + "/api/ResidentAPI/AddExtendMsg";// IM自定义消息
    public static final String API_GET_USER_HOME_CARD = HOST_URL + "/api/ResidentAPI/UserHomeCard";// 获取主页卡相关信息
    public static final String API_GET_BABY_LIST = HOST_URL + "/api/ResidentAPI/GetBabyList";// 获取宝宝列表
    public static final String API_GET_Add_MANAGE = HOST_URL + "/api/ResidentAPI/BabyManage";// 宝宝管理，添加 修改
    public static final String API_SUBMIT_COMMENT_TO_DOCTOR = HOST_URL + "/api/CloudHospital/SubmitCommentToDoctor";// 提交评价
    public static final String API_HEALTH_RECORDS = HOST_URL + "/api/MedicalReport/HealthRecords";// 电子健康档案
    public static final String API_MY_COLLECT = HOST_URL + "api/KnowledgeCircle/GetPersonCollectionList";// 我的收藏
    public static final String API_MY_CANCEL = HOST_URL + "api/KnowledgeCircle/PersonCollection";// 取消
    public static final String API_KNOWLEDGE_CIRCLE = HOST_URL + "api/KnowledgeCircle/GetMotherChildBookList";
    public static final String API_GET_BAIDU_FACE_TOKEN = HOST_URL + "/api/Face/GetBaiduFaceToken"; //获取百度人脸TOKEN
    public static final String API_GET_ADD_EDITPHRRECORD = HOST_URL + "api/ResidentAPI/AddEditPhrRecord"; //自测上传
    public static final String API_GET_PHRRECORD_DETAIL = HOST_URL + "api/ResidentAPI/GetPhrRecordDetail"; //自测数据获取详情
    public static final String API_GET_SELF_RECORDING = HOST_URL + "api/ResidentAPI/GetSelfRecording"; //自测列表
    public static final String API_GET_OPEN_YU_YUE = HOST_URL + "api/UploadFile/GetOpenGuiZhougetThreeUser"; // 查询用户资质信息,列表三条
    public static final String API_GET_REGIST_GUA_HAO = HOST_URL + "api/UploadFile/PutOpenGuiZhouRegUserThree";
    public static final String API_GET_PARENTING_HISTORY = HOST_URL + "api/ResidentAPI/GetParentingHistory";
    public static final String API_GET_ADVERTISEMENT = HOST_URL + "api/PublicAPI/GetAdvertisement";
    public static final String API_GET_USER_MESSAGE_INDEX = HOST_URL + "api/CloudHospital/GetUserMessageIndex"; //获取用户发送消息聚合
    public static final String API_GET_USER_MESSAGE_LIST = HOST_URL + "/api/CloudHospital/GetUserMessagelist"; //获取用户发送消息列表
    public static final String API_GET_USER_MESSAGE_INFO = HOST_URL + "api/CloudHospital/GetUserMessageInfo"; //获取用户发送消息详情
    public static final String API_GET_SELF_RECORDING_TIME = HOST_URL + "api/ResidentAPI/GetSelfRecordingTime";
    public static final String API_GET_DOCLISTINFOBYAREACODE = HOST_URL + "api/CloudHospital/GetDoclistInfoByAreaCode";
    public static final String API_MODIFY_BABY_INFORMATION = HOST_URL + "api/ResidentAPI/ModifyBabyInformation"; //编辑宝宝信息
    public static final String API_GET_FACE_RECOGNITION = HOST_URL + "api/Face/GetBaiduFaceRecognition"; //人脸识别
    public static final String API_GET_LAST_CHAT = HOST_URL + "/api/ImSocialChat/GetLastChat"; //IM群聊和个人获取最新一条消息
    public static final String API_GET_THESAURUS = HOST_URL + "api/ImSocialChat/GetThesaurus"; // 获取话术
    public static final String API_GET_GUIDE_TIPS = HOST_URL + "api/ImSocialChat/GroupAlert"; // 获取导诊提示
    public static final String API_UPDATE_GUIDE_TIPS = HOST_URL + "api/ImSocialChat/UpdateGroupAlertState"; // 修改提示状态
    public static final String API_EXIT_GROUP_LOG = HOST_URL + "api/ImSocialChat/UpdateGroupAlertWithdraw"; // 记录退出一个群
    public static final String API_REPORT_GROUP = HOST_URL + "api/MedicalReport/GetPersonReportGroupList";
    public static final String API_APPLY_LIST = HOST_URL + "api/MedicalReport/UserResidentsInterpretationList"; // 我的申请列表
    public static final String API_APPLY_FOR_EXPLAIN = HOST_URL + "api/MedicalReport/UserReportInterpretation"; // 申请解读
    /**
     * Resolves to the same address as API_APPLY_LIST, since both append the identical path.
     */
    public static final String API_APPLY_DOCTOR_STATE = HOST_URL + "api/MedicalReport/UserResidentsInterpretationList"; // 解读医生状态
    public static final String API_GET_CLASS_ARTICLE = HOST_URL + "api/KnowledgeCircle/GetClassArticleList"; // 关键字分类获取文章列表
    /**
     * Built on the web base rather than the API base, and fixed at class initialization like the
     * API constants.
     */
    public static final String HTML_KNOWLEDGE_CIRCLE = HOST_WEB_URL + "/WebUI/AppKnowledgeCircle/KnowledgeCircle.html";

    /**
     * The int is appended in decimal, so type 2 yields the base followed by
     * /AppAgreem/IndexV2?type=2.
     */
    public static String getAgreement(final int type) {
        return HOST_URL + "/AppAgreem/IndexV2?type=" + type;
    }

    /**
     * Reads the stored session values fresh on each call, so the link reflects the account that is
     * logged in at that moment. Any null value appears as the text null, because Java string
     * concatenation renders null that way.
     */
    public static String getBuildDoc() {
        String sToken = UserPreference.getInstance().getsToken();
        String persinfo_id = UserPreference.getInstance().getPersonageId();
        String account_name = UserPreference.getInstance().getPhone();
        String socialId = UserPreference.getInstance().getsUserIdCard();
        // Fixed member type sent with every call; no caller can change it.
        String userMemberType = "C1";
        String hospitalId = UserPreference.getInstance().getsHospitalId();
        String userMemberName = UserPreference.getInstance().getsUserName();
        userMemberName = chinaToUnicode(userMemberName);
        return HOST_WEB_URL + "/WebUI/AppMother/motherList.html?action=1&token=" + sToken + "&persinfo_id=" + persinfo_id + "&deviceid=" + PhoneUtils.getIMEI() + "&account_name=" + account_name + "&userMemberName=" + userMemberName + "&userMemberNum=" + socialId + "&hospitalId=" + hospitalId + "&userMemberType=" + userMemberType;
    }

    /**
     * The path has no leading slash and is appended directly to HOST_WEB_URL, so the base must end
     * with one for a well-formed address.
     */
    public static String getBuildDocDetails() {
        String sToken = UserPreference.getInstance().getsToken();
        String account_name = UserPreference.getInstance().getPhone();
        String persinfo_id = UserPreference.getInstance().getPersonageId();
        return HOST_WEB_URL + "WebUI/AppMother/Index.html?token=" + sToken + "&persinfo_id=" + persinfo_id + "&deviceid=" + PhoneUtils.getIMEI() + "&account_name=" + account_name;
    }

    /**
     * 中文转unicode
     */
    public static String chinaToUnicode(String str) {
        String result = "";
        for (int i = 0; i < str.length(); i++) {
            int chr1 = str.charAt(i);
            if (chr1 >= 19968 && chr1 <= 171941) {//汉字起始码位及其后的字符转为 unicode 转义
                result += "\\u" + Integer.toHexString(chr1);
            } else {
                result += str.charAt(i);
            }
        }
        return result;
    }

    /**
     * Unlike the other page builders, the person id comes from the caller rather than from
     * UserPreference. The access key is read from a string resource, and special_id is always 0.
     */
    public static String getParentingRecord(String persinfo_id) {
        String sToken = UserPreference.getInstance().getsToken();
        String account_name = UserPreference.getInstance().getPhone();
        String userId = UserPreference.getInstance().getUserId();
        return HOST_WEB_URL + "/WebUI/Children/BabyList.html?app_access_key=" + ResUtils.getString(R.string.txt_key) + "&token=" + sToken + "&account_name=" + account_name + "&persinfo_id=" + persinfo_id + "&userId=" + userId + "&deviceid=" + PhoneUtils.getIMEI() + "&special_id=" + 0;
    }

    /**
     * Shares its parameter set with getTempCurve and differs only in the page path. week_times is
     * passed through unchanged.
     */
    public static String getWeight(final String week_times) {
        String sToken = UserPreference.getInstance().getsToken();
        String account_name = UserPreference.getInstance().getPhone();
        String persinfo_id = UserPreference.getInstance().getPersonageId();
        return HOST_WEB_URL + "/WebUI/PreRecord/WeightCurve.html?token=" + sToken + "&account_name=" + account_name + "&persinfo_id=" + persinfo_id + "&week_times=" + week_times + "&deviceid=" + PhoneUtils.getIMEI();
    }

    public static String getTempCurve(final String week_times) {
        String sToken = UserPreference.getInstance().getsToken();
        String account_name = UserPreference.getInstance().getPhone();
        String persinfo_id = UserPreference.getInstance().getPersonageId();
        return HOST_WEB_URL + "/WebUI/PreRecord/TempCurve.html?token=" + sToken + "&account_name=" + account_name + "&persinfo_id=" + persinfo_id + "&week_times=" + week_times + "&deviceid=" + PhoneUtils.getIMEI();
    }

    /**
     * 报告页
     *
     * @param authorizedTime 授权的时限
     * @param type           type = 5 特殊处理
     */
    public static String getHostReportUrl(final String reportPath, String authorizedTime, int type) {
        // Type 5 treats reportPath as a base address and appends a fixed page with the session
        // token. If decoding throws, control falls through to the general branch below.
        if (type == 5) {
            String userToken = UserPreference.getInstance().getsToken();
            String userName = UserPreference.getInstance().getPhone();
            try {
                return URLDecoder.decode(reportPath, "UTF-8") + "/WebUI/AppMother/boCardIndex.html?token=" + userToken + "&deviceid=" + PhoneUtils.getIMEI() + "&account_name=" + userName;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        String url;
        try {
            // An empty path shows a toast and returns "", while an encoding failure returns null,
            // so callers can receive either value.
            if (StringUtils.isEmpty(reportPath)) {
                ToastUtils.showCenterToast("未获取到报告路径");
                return "";
            }
            // The millisecond timestamp makes each generated address distinct. For example, a
            // decoded path?id=7 with authorizedTime 30 becomes
            // path?id=7&identity=1&reportmark=<millis>&authorizedTime=30.
            url = URLDecoder.decode(reportPath, "UTF-8") + "&identity=1&reportmark=" + System.currentTimeMillis() + "&authorizedTime=" + authorizedTime;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        return url;
    }

    /**
     * 解读网页解码
     */
    public static String decodeUrl(String url) {
        // Stays null if decoding throws, so a failure returns null rather than the input.
        String strContent = null;
        try {
            // URLDecoder turns + into a space and %XX sequences into UTF-8 bytes, so a%20b+c
            // becomes a b c.
            strContent = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        return strContent;
    }

    public static String getWebDecoder(String url) {
        String strContent;
        // When StringUtils.isEmpty reports the url empty, the web base address is returned in
        // place of a decoded value.
        if (StringUtils.isEmpty(url)) {
            return HOST_WEB_URL;
        }
        strContent = null;
        try {
            strContent = URLDecoder.decode(url, "UTF-8");
            return strContent;
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        return strContent;
    }

    public static String getBackCardType(String cardCode) {
        // The base comes from the app.server system property, with the built-in endpoint as the
        // default. The card number is inserted through %s without encoding.
        return String.format(System.getProperty("app.server", "https://ccdcapi.alipay.com/") + "validateAndCacheCardInfo.json?_input_charset=utf-8&cardNo=%s&cardBinCheck=true", cardCode);
    }

    /**
     * 贵州 挂号
     */
    public static  String getRegister(String token, String appCode) {
        // The token and appCode fill the two %s slots unencoded, and a null argument is formatted
        // as the text null. A literal = follows the token slot in the template.
        return String.format("https://open.guizhou12320.org.cn/12320resources/webchat/home.html?token=%s=&appCode=%s", token, appCode);
    }
}
