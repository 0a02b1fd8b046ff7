/*
 * Adds shared account and device parameters to each outgoing request, packs them into encrypted
 * headers, and hands response parsing to JsonConvert. In onStart, values read from UserPreference
 * are merged into the request's params. The current millisecond timestamp is then RSA-encrypted
 * with the public-key resource to form the sign header. All params, joined as key=value pairs, are
 * AES-encrypted with a key derived from that same timestamp. The timestamp is read once and
 * reused, so the timestamp header, the sign and the AES key all come from the same value.
 * convertResponse chooses the target type based on which constructor was used.
 */
package com.dalmetro.user.libdev.utils.go.callback;

import com.dalmetro.user.libdev.R;
import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.utils.RSACoder;
import com.core.libcommon.utils.AESpkcs7paddingUtil;
import com.core.libcommon.utils.AppUtils;
import com.core.libcommon.utils.Base64Util;
import com.core.libcommon.utils.ConvertUtils;
import com.core.libcommon.utils.JsonUtil;
import com.core.libcommon.utils.LogUtils;
import com.core.libcommon.utils.PhoneUtils;
import com.core.libcommon.utils.ResUtils;
import com.core.libcommon.utils.StringUtils;
import com.core.opsrc.okgo.callback.AbsCallback;
import com.core.opsrc.okgo.model.HttpHeaders;
import com.core.opsrc.okgo.model.HttpParams;
import com.core.opsrc.okgo.request.base.Request;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public abstract class JsonCallback<T> extends AbsCallback<T> {

    /**
     * The constructors set at most one of type and clazz. When both are null, convertResponse
     * reads the type argument from the class's generic superclass.
     */
    private Type type;
    private Class<T> clazz;


    /**
     * Only works when the object's direct superclass is JsonCallback with a concrete type
     * argument, as in an anonymous subclass. Otherwise the ParameterizedType cast in
     * convertResponse fails.
     */
    public JsonCallback() {
    }

    public JsonCallback(Type type) {
        this.type = type;
    }

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    /**
     * 添加公共参数，并对数据加密加签
     */
    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);

        HttpParams params = new HttpParams();
        params.put("token", UserPreference.getInstance().getsToken());
        params.put("account_id", UserPreference.getInstance().getUserId());
        params.put("app_access_key", ResUtils.getString(R.string.txt_key));
        params.put("UserId", UserPreference.getInstance().getUserId());
        params.put("persinfo_id", UserPreference.getInstance().getPersonageId());

        // Only the health-records URL leaves out personal_id. persinfo_id is still sent with the
        // same value.
        if (!request.getUrl().equals(OpenApiUserUrls.API_HEALTH_RECORDS)) {
            params.put("personal_id", UserPreference.getInstance().getPersonageId());
        }

        params.put("deviceid", PhoneUtils.getIMEI());
        params.put("apptype", "1");

        String phone = UserPreference.getInstance().getPhone();
        // account_name is added only when a phone number is stored and it is not the ten-zero
        // value.
        if (!StringUtils.isEmpty(phone) && !phone.equals("0000000000")) {
            params.put("account_name", UserPreference.getInstance().getPhone());
        }
        // These params must be merged before getParams() is read below, so the encrypted content
        // holds both these values and the caller's own params.
        request.params(params);

        String signEncode = null;
        String bizContent = null;

        long timestamp = System.currentTimeMillis();
        String strKey = ResUtils.getString(R.string.txt_rsa_public_key);
        String sign = null;
        try {
            String signRSA = RSACoder.encryptByPublicKey(String.valueOf(timestamp), strKey);
            //签名转base64
            sign = Base64Util.encodeBase64(signRSA);
        } catch (Exception e) {
            e.printStackTrace();
            sign = "null";
        }

        try {
            // Base64 output can contain '+', '/' and '=', so it is URL-encoded before going into a
            // header. If encoding throws, signEncode stays null.
            signEncode = URLEncoder.encode(sign, "utf-8");
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }

        LinkedHashMap<String, List<String>> maps = request.getParams().getParamsMap();

        if (AppUtils.isAppDebug()) {
            LogUtils.d("qqz>>>>user submit data:", JsonUtil.objectToJsonString(maps.keySet()));
        }


        // Joins the first value of each key in map order, for example "token=abc&apptype=1". Later
        // values of a multi-valued key are dropped, and values are not URL-encoded. An empty map
        // gives an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        Iterator<Map.Entry<String, List<String>>> iterator = maps.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<String>> entry = iterator.next();
            String key = entry.getKey();
            if (stringBuilder.length() > 0) {
                stringBuilder.append("&");
                stringBuilder.append(key).append("=").append(entry.getValue().get(0));
            } else {
                stringBuilder.append(key).append("=").append(entry.getValue().get(0));
            }
        }

        try {
            // The AES key is the timestamp left-padded with zeros to 32 characters. For example, a
            // 13-digit timestamp gets 19 leading zeros, so getBytes() yields 32 bytes.
            String aesKey = fill(String.valueOf(timestamp));
            AESpkcs7paddingUtil aesUtils = new AESpkcs7paddingUtil();

            String plainContent = stringBuilder.toString();
            byte[] encrypt = aesUtils.encrypt(plainContent.getBytes(), aesKey.getBytes());
            // The ciphertext is sent as a hex string.
            bizContent = ConvertUtils.bytes2HexString(encrypt);

            bizContent = URLDecoder.decode(bizContent);

            HttpHeaders headers = new HttpHeaders();
            headers.put("timestamp", String.valueOf(timestamp));
            headers.put("appid", "YOUR_APP_ID");
            headers.put("deviceid", PhoneUtils.getIMEI());
            headers.put("sign", signEncode);
            headers.put("format", "json");
            headers.put("biz_content", bizContent);

            // If anything in this block throws, no headers are added at all, but the params set
            // above stay on the request.
            request.headers(headers);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 左填充
     */
    private String fill(String timestamp) {
        // Pads with '0' on the left up to 32 characters. A string of 32 or more characters is
        // returned unchanged and not truncated.
        StringBuilder stringBuilder = new StringBuilder();
        if (timestamp.length() < 32) {
            int length = 32 - timestamp.length();
            for (int i = 0; i < length; i++) {
                stringBuilder.append("0");
            }
            return stringBuilder.toString() + timestamp;

        } else {
            return String.valueOf(timestamp);
        }

    }

    /**
     * Resolution order is type, then clazz, then the generic argument. A type resolved by
     * reflection is stored in the field, so later calls skip the reflection step.
     */
    @Override
    public T convertResponse(Response response) throws Throwable {
        if (type == null) {
            if (clazz == null) {
                ParameterizedType genType = (ParameterizedType) getClass().getGenericSuperclass();
                type = genType.getActualTypeArguments()[0];
            } else return new JsonConvert<T>(clazz).convertResponse(response);
        }
        return new JsonConvert<T>(type).convertResponse(response);
    }
}
