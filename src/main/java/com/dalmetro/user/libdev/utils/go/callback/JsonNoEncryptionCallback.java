/*
 * Before each request is sent, onStart attaches the user's session and device fields as plain
 * request parameters. It also adds headers carrying the current millisecond timestamp and a
 * signature: that timestamp RSA-encrypted with the app's public key, then Base64- and URL-encoded.
 * When a response arrives, convertResponse chooses the target type and hands parsing to
 * JsonConvert. It prefers a Type given at construction, then a Class given at construction, then
 * the subclass's generic argument. loadPublicKeyByStr separately turns a Base64 X.509 key string
 * into an RSAPublicKey.
 */
package com.dalmetro.user.libdev.utils.go.callback;

import com.dalmetro.user.libdev.R;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.utils.RSACoder;
import com.core.libcommon.utils.AppUtils;
import com.core.libcommon.utils.Base64Util;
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
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import okhttp3.Response;

public abstract class JsonNoEncryptionCallback<T> extends AbsCallback<T> {

    /**
     * Set by the Type constructor, or filled in by convertResponse from the subclass's generic
     * superclass; once set it is reused for every later response.
     */
    private Type type;
    /**
     * Consulted only while type is still null, so a Type argument always wins over a Class.
     */
    private Class<T> clazz;



    /**
     * With this constructor the response type comes from the runtime class's declared type
     * argument, so the callback must be a subclass with a concrete T.
     */
    public JsonNoEncryptionCallback() {
    }

    public JsonNoEncryptionCallback(Type type) {
        this.type = type;
    }

    public JsonNoEncryptionCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    /**
     * 添加公共参数并加签，参数不加密
     */
    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);

        HttpParams params = new HttpParams();
        // Added on every request; personal_id and persinfo_id both carry the same personage id.
        params.put("token", UserPreference.getInstance().getsToken());
        params.put("personal_id", UserPreference.getInstance().getPersonageId());
        params.put("persinfo_id", UserPreference.getInstance().getPersonageId());
        params.put("app_access_key", ResUtils.getString(R.string.txt_key));
        params.put("UserId", UserPreference.getInstance().getUserId());
        params.put("deviceid", PhoneUtils.getIMEI());
        params.put("apptype", "1");
        String phone = UserPreference.getInstance().getPhone();
        // account_name is sent only when the stored phone is non-empty and not the literal string
        // of ten zeros.
        if (!StringUtils.isEmpty(phone) && !phone.equals("0000000000")) {
            params.put("account_name", UserPreference.getInstance().getPhone());
        }
        request.params(params);
        // In debug builds only the parameter names are logged, as a JSON array, never their
        // values.
        if (AppUtils.isAppDebug()) {
            LogUtils.e(JsonUtil.objectToJsonString(request.getParams().getParamsMap().keySet()));
        }

        String signEncode = null;

        // The one timestamp is both signed and sent in the timestamp header, so the two always
        // describe the same instant.
        long timestamp = System.currentTimeMillis();
        String strKey = ResUtils.getString(R.string.txt_rsa_public_key);
        String sign = null;
        try {
            // The decimal text of the timestamp is encrypted with the RSA public key from
            // resources, then turned into Base64.
            String signRSA = RSACoder.encryptByPublicKey(String.valueOf(timestamp),strKey);
            //签名转base64
            sign = Base64Util.encodeBase64(signRSA);
        }catch (Exception e){
            e.printStackTrace();
            // If encryption or Base64 fails, the signature becomes the four-letter text "null",
            // and the headers are still added below.
            sign = "null";
        }

        try {
            // URL-encoding turns Base64's '+', '/' and '=' into %2B, %2F and %3D; if encoding
            // threw, signEncode would stay null.
            signEncode = URLEncoder.encode(sign, "utf-8");
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }


        try {


            // deviceid goes out both as a header and as a parameter; format is always json.
            HttpHeaders headers = new HttpHeaders();
            headers.put("timestamp",String.valueOf(timestamp));
            headers.put("appid","YOUR_APP_ID");
            headers.put("deviceid",PhoneUtils.getIMEI());
            headers.put("sign",signEncode);
            headers.put("format","json");

            request.headers(headers);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 左填充
     */
    private String fill(String timestamp) {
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




    @Override
    public T convertResponse(Response response) throws Throwable {
        // Resolution order: stored Type, then Class, then the subclass's type argument, which is
        // then cached in type.
        if (type == null) {
            if (clazz == null) {
                // The cast needs the direct superclass of the runtime class to be parameterized;
                // for example, an anonymous new JsonNoEncryptionCallback<User>(){} yields User.
                ParameterizedType genType = (ParameterizedType) getClass().getGenericSuperclass();
                type = genType.getActualTypeArguments()[0];
            } else return new JsonConvert<T>(clazz).convertResponse(response);
        }
        return new JsonConvert<T>(type).convertResponse(response);
    }

    /**
     * Expects Base64 of an X.509 encoded public key; the three caught exceptions are rethrown as
     * plain Exceptions with fixed messages.
     */
    public static RSAPublicKey loadPublicKeyByStr(String publicKeyStr)
            throws Exception {
        try {
            byte[] buffer = Base64Util.decodeBase64(publicKeyStr);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            return (RSAPublicKey) keyFactory.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("公钥非法");
        } catch (NullPointerException e) {
            // Reached when the decoded bytes are null, since X509EncodedKeySpec rejects a null
            // array with NullPointerException.
            throw new Exception("公钥数据为空");
        }
    }
}
