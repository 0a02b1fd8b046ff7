/*
 * Stores the logged-in user's profile, session tokens, IM credentials and city choice in a
 * preference store named after this class, reached through one lazily created shared instance. At
 * login, saveData fills most keys at once from a PersonageBean. exitLogin clears only some of them
 * and then logs out of IM on the main thread. Getters return fixed defaults for keys that were
 * never written. The login flag also drives loadUserIcon, which picks a network URL, a drawable
 * name or the default head image and passes it to the shared image loader, and two helpers turn
 * stored or passed codes into display text.
 */
package com.dalmetro.user.libdev.sp;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dalmetro.user.libdev.R;
import com.dalmetro.user.libdev.network.bean.PersonageBean;
import com.dalmetro.user.libdev.ui.nim.DemoCache;
import com.core.libcommon.base.BaseApplication;
import com.core.libcommon.utils.ResUtils;
import com.core.libcommon.utils.SPUtil;
import com.core.libcommon.utils.StringUtils;
import com.core.libcommon.utils.TimeUtils;
import com.core.libcommon.utils.loader.IOnImageLoadListener;
import com.core.libcommon.utils.loader.LoaderFactory;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.contact.KitConstant;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用户信息
 */
public class UserPreference {
    /**
     * Each constant is the storage key for one value; changing a key string leaves values saved
     * under the old key unreadable to these accessors.
     */
    public static final String IS_LOGIN = "is_login";// 是否登录
    private static final String S_TOUCH_TOKEN = "touch_token";// touch_token
    private static final String S_TOUCH_IS_OPEN = "touch_is_open";// touch_is_open
    private static final String S_ACCOUNT_ID = "account_id";// 账号id
    private static final String S_BASIC_PERSONAGE_ID = "basic_persinfo_id";// 账号id 用于接口调用
    private static final String S_PHONE = "phone";// 电话号码
    private static final String S_TOKEN = "token";
    private static final String S_USER_NICK = "user_nick";//用户昵称-- 展示
    private static final String S_USER_HEAD = "user_head";//用户头像
    private static final String S_USER_ID_CARD = "id_card";//身份证号
    private static final String S_USER_NAME = "user_name";//用户名
    private static final String S_USER_NATION = "nation";//民族
    private static final String S_DATE_BIRTH = "date_birth";//出生日期
    private static final String S_CHOOSE_CITY = "choose_city";//选择的城市--
    private static final String S_CHOOSE_CITY_CODE = "choose_city_code";//选择的城市code--
    private static final String S_ADDRESS = "current_address_supplement";
    private static final String S_IS_SET_HEALTH = "set_health";//是否设置健康密码
    private static final String S_FILING_STATUS = "filing_status";//备案状态
    private static final String S_IS_REAL_NAME = "new_real_name";//是否实名验证
    private static final String S_HOSPITAL_ID = "hospital_id";//医院id

    private static String S_IM_ACCOUNT = "im_account";//IM聊天
    private static String S_IM_TOKEN = "im_token";//IM聊天
    private static final String S_SENSITIVE_WORD = "sensitive_word";
    private static final String S_SUPPORT_TOUCH = "touch_support";

    private static UserPreference sInstance;
    private SPUtil mSPInstance;


    private UserPreference() {
        // The store is named UserPreference, apart from ConfigPreference's store, so keys here do
        // not mix with that class's keys.
        mSPInstance = new SPUtil(BaseApplication.getInstance(), UserPreference.class.getSimpleName());
    }

    public static UserPreference getInstance() {
        // Created on the first call and then reused, so every caller shares the same store
        // wrapper.
        if (sInstance == null) {
            sInstance = new UserPreference();
        }
        return sInstance;
    }

    public String getsToken() {
        return mSPInstance.getString(S_TOKEN, "");
    }

    public String getsTouchToken() {
        return mSPInstance.getString(S_TOUCH_TOKEN, "");
    }

    public void setsSupportTouch(boolean support) {
        mSPInstance.putBoolean(S_SUPPORT_TOUCH, support);
    }

    public boolean getsSupportTouch() {
        return mSPInstance.getBoolean(S_SUPPORT_TOUCH, false);
    }

    public void setsTouchIsOpen(boolean isOpen) {
        mSPInstance.putBoolean(S_TOUCH_IS_OPEN, isOpen);
    }

    public boolean getsTouchIsOpen() {
        return mSPInstance.getBoolean(S_TOUCH_IS_OPEN, false);
    }

    /**
     * 获取IM聊天密码
     */
    public String getsImToken() {
        // Until saveData stores IM credentials, this returns a fixed default rather than an empty
        // string; after exitLogin it returns the empty string written there.
        return mSPInstance.getString(S_IM_TOKEN, "IM_TOKEN_PLACEHOLDER");
    }

    /**
     * 获取IM聊天帐号
     */
    public String getsImAccount() {
        // exitLogin never writes this key, so the last saved IM account is still returned after
        // logout.
        return mSPInstance.getString(S_IM_ACCOUNT, "im_demo_user");
    }

    /**
     * 获取地址
     */
    public String getsAddress() {
        return mSPInstance.getString(S_ADDRESS, "");
    }


    /**
     * 获取登录状态
     */
    public boolean getIsLogin() {
        return mSPInstance.getBoolean(IS_LOGIN, false);
    }

    /**
     * 设置选择的城市
     */
    public void setsChooseCity(String city_name) {
        mSPInstance.putString(S_CHOOSE_CITY, city_name);
    }

    /**
     * 设置touch_token
     */
    public void setsTouchToken(String touchToken) {
        mSPInstance.putString(S_TOUCH_TOKEN, touchToken);
    }

    /**
     * 获取选择的城市
     */
    public String getsChooseCity() {
        // Falls back to a fixed city name when none was chosen; the city code is stored
        // separately, so callers must set name and code together to keep them matching.
        return mSPInstance.getString(S_CHOOSE_CITY, "清镇市");
    }

    /**
     * 设置选择的城市code
     */
    public void setsChooseCityCode(String city_code) {
        mSPInstance.putString(S_CHOOSE_CITY_CODE, city_code);
    }

    /**
     * 获取选择的城市code
     */
    public String getsChooseCityCode() {
        return mSPInstance.getString(S_CHOOSE_CITY_CODE, "520181000000");
    }

    public void setSensitiveUpDateTime(String sensitiveUpDateTime) {
        mSPInstance.putString(S_SENSITIVE_WORD, sensitiveUpDateTime);
    }

    public String getSensitiveUpDateTime() {
        // The default is computed on each call, so before any value is saved this returns the
        // current time as formatted by TimeUtils, and the result differs between calls.
        return mSPInstance.getString(S_SENSITIVE_WORD, TimeUtils.millis2String(TimeUtils.getNowTimeMills()));
    }


    /**
     * 获取User Id
     */
    public String getUserId() {
        return mSPInstance.getString(S_ACCOUNT_ID, "");
    }

    /**
     * 获取用户手机号
     */
    public String getPhone() {
        return mSPInstance.getString(S_PHONE, "0000000000");
    }


    /**
     * 用户头像
     */
    public String getsUserHead() {
        return mSPInstance.getString(S_USER_HEAD, "");
    }

    /**
     * 设置备案状态
     */
    public void setsFilingStatus(String status) {
        mSPInstance.putString(S_FILING_STATUS, status);
    }

    /**
     * 获取备案状态
     */
    public String getsFilingStatus() {
        return mSPInstance.getString(S_FILING_STATUS, "");
    }


    /**
     * 加载用户图标
     */
    public void loadUserIcon(final ImageView imageView) {

        // Adapts the listener form to an ImageView: a loaded bitmap is shown, and any failure
        // shows the default head drawable.
        loadUserIcon(new IOnImageLoadListener() {
            @Override
            public void onSuccess(Object object, Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
            }

            @Override
            public void onFail(Throwable throwable) {
                imageView.setImageResource(R.drawable.ic_default_user_head);
            }

        });
    }

    /**
     * 加载用户图标
     */
    public void loadUserIcon(IOnImageLoadListener loader) {
        String icon;
        // Reads the login flag through the shared instance, which is this same object because the
        // constructor is private.
        if (UserPreference.getInstance().getIsLogin()) {
            icon = getsUserHead();
            if (!StringUtils.isEmpty(icon)) {
                // Any value starting with "http" goes to the loader as a URL; any other value is
                // treated as a drawable resource name.
                if (icon.startsWith("http")) {
                    LoaderFactory.getILoader().loadListener(BaseApplication.getInstance(), icon, loader);
                } else {
                    int imgId = ResUtils.getResIdFromName(icon);
                    // A result of 0 means no resource id was found, e.g. a stored "head_99" with
                    // no such drawable, so the default head is loaded instead.
                    if (imgId == 0) {
                        imgId = R.drawable.ic_default_user_head;
                    }
                    LoaderFactory.getILoader().loadListener(BaseApplication.getInstance(), imgId, loader);
                }
            } else {
                // Logged in but with an empty stored head, as after exitLogin, also falls back to
                // the default image.
                LoaderFactory.getILoader().loadListener(BaseApplication.getInstance(), R.drawable.ic_default_user_head, loader);
            }
        } else {
            // 没登录
            LoaderFactory.getILoader().loadListener(BaseApplication.getInstance(), R.drawable.ic_default_user_head, loader);
        }
    }

    /**
     * 获取用户昵称
     */
    public String getsUserNick() {
        String nick = mSPInstance.getString(S_USER_NICK, "啵哿呀");
        // Also covers a stored empty string, which the getString default does not: after exitLogin
        // writes "", the fixed default nickname is returned.
        if (StringUtils.isEmpty(nick)) nick = "啵哿呀";
        return nick;
    }

    /**
     * 获取用户姓名
     */
    public String getsUserName() {

        String name = mSPInstance.getString(S_USER_NAME, "啵哿呀");
        // saveData may store an empty name from the bean; this check makes the getter return the
        // fixed default in that case too.
        if (StringUtils.isEmpty(name)) {
            name = "啵哿呀";
        }

        return name;
    }

    /**
     * 设置用户姓名
     */
    public void setsUserName(String name) {

        mSPInstance.putString(S_USER_NAME, name);

    }


    /**
     * 设置是否设置过健康密码
     */
    public void setIsSetHealth(int is_set_health) {

        // Only 1 counts as set; 0, 2 or any other code is stored as false.
        mSPInstance.putBoolean(S_IS_SET_HEALTH, is_set_health == 1);

    }

    /**
     * 获取是否设置过健康密码
     */
    public boolean getIsSetHealth() {
        return mSPInstance.getBoolean(S_IS_SET_HEALTH, false);
    }

    /**
     * 设置医院id
     */
    public void setsHospitalId(String hospital_id) {
        mSPInstance.putString(S_HOSPITAL_ID, hospital_id);
    }

    //获取医院id
    public String getsHospitalId() {
        // Defaults to "0" rather than an empty string when no hospital was stored.
        return mSPInstance.getString(S_HOSPITAL_ID, "0");
    }


    /**
     * 获取用户身份证号
     */
    public String getsUserIdCard() {
        return mSPInstance.getString(S_USER_ID_CARD, "");
    }


    /**
     * 设置用户身份证号
     */
    public void setsUserIdCard(String id_card) {
        mSPInstance.putString(S_USER_ID_CARD, id_card);
    }


    /**
     * 获取账号id
     */
    public String getPersonageId() {
        // Returns "-1" until saveData has stored the id.
        return mSPInstance.getString(S_BASIC_PERSONAGE_ID, "-1");
    }


    /**
     * 设置是否实名认证
     */
    public void setsIsRealName(int state) {
        // Stores the raw numeric code read by getRealNameState, not a boolean.
        mSPInstance.putInt(S_IS_REAL_NAME, state);
    }

    /**
     * 获取是否实名认证
     */
    public int getsIsRealName() {
        return mSPInstance.getInt(S_IS_REAL_NAME, 0);
    }

    /**
     * 获取用户出生日期
     */
    public String getsDateBirth() {
        return mSPInstance.getString(S_DATE_BIRTH, "");
    }

    /**
     * 获取用户民族
     */
    public String getsUserNation() {
        return mSPInstance.getString(S_USER_NATION, "");
    }

    public String getRealNameState() {
        // Maps the stored code: 2 means verified, 1 under review, 0 not verified and -1 expired.
        switch (getsIsRealName()) {
            case 2:
                return "已实名";
            case 1:
                return "审核中";
            case 0:
                return "未实名";
            case -1:
                return "-1过期";
            default:
                // Unknown codes keep the number in the text, e.g. code 5 yields the not-verified
                // label followed by " 5".
                return "未实名 " + getsIsRealName();
        }
    }

    /**
     * 保存数据
     */
    public void saveData(PersonageBean personageBean) {
        // 恢复IM登录信息
        if (!StringUtils.isEmpty(personageBean.im_account)) {
            // IM keys are overwritten only when the bean carries an account, so a bean with an
            // empty im_account leaves the previous IM credentials in place.
            mSPInstance.putString(S_IM_ACCOUNT, personageBean.im_account);
            mSPInstance.putString(S_IM_TOKEN, personageBean.im_password);
        }

        mSPInstance.putBoolean(IS_LOGIN, true);// 是否登录
        // Numeric ids are stored as strings through String.valueOf, which is why getUserId and
        // getPersonageId return String.
        mSPInstance.putString(S_ACCOUNT_ID, String.valueOf(personageBean.account_id));// 账号id
        mSPInstance.putString(S_BASIC_PERSONAGE_ID, String.valueOf(personageBean.basic_persinfo_id));// 账号id 用于接口调用
        mSPInstance.putString(S_PHONE, personageBean.phone);// 电话号码

        mSPInstance.putString(S_TOKEN, personageBean.token);
        mSPInstance.putString(S_USER_NICK, personageBean.user_nickname);//用户昵称-- 展示
        mSPInstance.putString(S_USER_NAME, personageBean.name);//用户姓名-- 展示
        mSPInstance.putString(S_DATE_BIRTH, personageBean.date_birth);//出生日期
        mSPInstance.putString(S_USER_HEAD, personageBean.user_head);//用户头像

        mSPInstance.putString(S_USER_ID_CARD, personageBean.id_number);//身份证号

        mSPInstance.putString(S_USER_NATION, personageBean.nation);//民族

        mSPInstance.putString(S_ADDRESS, personageBean.current_address_supplement);//地址

        // Stored as an int code, read back by getsIsRealName and getRealNameState.
        mSPInstance.putInt(S_IS_REAL_NAME, personageBean.real_name);//是否实名认证

        // Goes through setIsSetHealth so the int flag becomes a boolean by the same rule used
        // elsewhere.
        setIsSetHealth(personageBean.is_health_password);//是否设置健康密码
        // Runs after the name is stored, so the IM kit receives the new name, or the fixed default
        // if the bean's name was empty.
        KitConstant.setMyNick(getInstance().getsUserName());
    }

    public String getPersonnelTypeName(String personnel_type) {
        String name = "未知";

        // A null personnel_type throws NullPointerException because a switch on a String
        // dereferences it; codes other than 1, 2, 3, 4 and 9 keep the unknown label.
        switch (personnel_type) {
            case "1":
                name = "全科顾问";
                break;
            case "2":
                name = "护士";
                break;
            case "3":
                name = "技师";
                break;
            case "4":
                name = "专科顾问";
                break;
            case "9":
                name = "其他";
                break;
            default:
                break;
        }
        return name;
    }

    /**
     * 注销登录
     */
    public void exitLogin() {
        // Only the keys written below are reset; account ids, IM account, name, city, address and
        // real-name state keep their values after logout.
        mSPInstance.putBoolean(IS_LOGIN, false);// 是否登录

        mSPInstance.putString(S_IM_TOKEN, ""); // 清除IM信息
        mSPInstance.putString(S_PHONE, "");// 电话号码

        mSPInstance.putString(S_USER_NICK, "");//用户昵称-- 展示
        mSPInstance.putString(S_USER_HEAD, "");//用户头像
        mSPInstance.putString(S_USER_ID_CARD, "");//身份证号
        mSPInstance.putString(S_TOKEN, "");// token 应该置为空

        // Local keys are cleared before the IM logout is scheduled, and that logout runs
        // asynchronously rather than before this method returns.
        logout();
    }


    private static void logout() {//--退出IM
        // The empty item only starts the chain; it is emitted on an IO thread and handled on the
        // Android main thread, where the IM calls run.
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    // NimUIKit.logout is called before DemoCache.clear, so the cache is emptied
                    // only after the logout call.
                    NimUIKit.logout();
                    DemoCache.clear();
                });
    }


}
