/*
 * Turns an HTTP response body into T and enforces the server status codes carried by
 * BaseNotDataResponse and BaseDataBean. convertResponse resolves the target type and dispatches on
 * it: plain classes go to parseClass, parameterized types go to parseParameterizedType, and
 * anything else goes to parseType. In the checked paths, code 100 returns the parsed object. Codes
 * 203 and 300 call exitLogin, open the login route and throw. Other codes throw
 * IllegalStateException carrying the server message or the code. Failures therefore reach the
 * caller as exceptions rather than as return values.
 */
package com.dalmetro.user.libdev.utils.go.callback;

import android.content.Intent;

import com.dalmetro.user.libdev.R;
import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.core.libcommon.router.RouterWrapper;
import com.core.libcommon.utils.StringUtils;
import com.core.libcommon.utils.Utils;
import com.core.opsrc.okgo.convert.Converter;
import com.core.opsrc.okgo.utils.Convert;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonConvert<T> implements Converter<T> {
    /**
     * Route opened by both re-login branches below.
     */
    public static final String LOGIN_ROUTER = "router.app.open-login";
    private Type type;
    private Class<T> clazz;

    public JsonConvert() {
    }

    public JsonConvert(Type type) {
        this.type = type;
    }

    public JsonConvert(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        if (type == null) {
            if (clazz == null) {
                // 如果没有通过构造函数传进来，就自动解析父类泛型的真实类型（有局限性，继承后就无法解析到）
                Type genType = getClass().getGenericSuperclass();
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            } else return parseClass(response, clazz);
        }

        // For example, BaseDataBean<Foo> goes to parseParameterizedType and Foo.class goes to
        // parseClass. Generic array, wildcard or type-variable types fall through to parseType.
        if (type instanceof ParameterizedType) {
            return parseParameterizedType(response, (ParameterizedType) type);
        } else if (type instanceof Class) {
            return parseClass(response, (Class<?>) type);
        } else {
            return parseType(response, type);
        }
    }

    /**
     * 将返回的json字符串转换为指定的类型
     */
    private T parseClass(Response response, Class<?> rawType) throws Exception {
        if (rawType == null) return null;

        T data = null;
        ResponseBody body = response.body();
        if (body == null) return null;
        // A response body can be read only once. The String, JSONObject and JSONArray branches
        // read it with body.string(), so this reader is used only by the final branch.
        JsonReader jsonReader = new JsonReader(body.charStream());
        if (rawType == String.class) {
            //noinspection unchecked
            data = (T) body.string();
        } else if (rawType == JSONObject.class) {
            //noinspection unchecked
            data = (T) new JSONObject(body.string());
        } else if (rawType == JSONArray.class) {
            //noinspection unchecked
            data = (T) new JSONArray(body.string());
        } else {
            data = (T) Convert.fromJson(jsonReader, rawType);
        }

        //过滤下数据
        if (data != null) {
            // Only BaseNotDataResponse instances are checked for a code. Any other non-null result
            // is returned as parsed.
            if (data instanceof BaseNotDataResponse) {
                BaseNotDataResponse dataResponse = (BaseNotDataResponse) data;
                if (dataResponse.code == 203 || dataResponse.code == 300) {
                    String valueStr = dataResponse.errormessage;
                    // CLEAR_TOP together with SINGLE_TOP reuses an existing login activity in the
                    // task and closes the activities above it, rather than stacking a new one.
                    RouterWrapper user = RouterWrapper.Companion.routerJump(LOGIN_ROUTER);
                    user.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).anim(R.anim.dialog_bottom_enter, R.anim.dialog_bottom_exit).go(Utils.getContext());
                    UserPreference.getInstance().exitLogin();

                    // A message containing 为空 is replaced by the fixed text 账号在其他设备登录. Any other
                    // message is thrown unchanged.
                    if (valueStr.contains("为空")) {
                        throw new IllegalStateException("账号在其他设备登录");
                    } else {
                        throw new IllegalStateException(dataResponse.errormessage);
                    }
                } else if (dataResponse.code == 100) {
                    response.close();
                    return data;
                } else {
                    // With no error message, the code itself becomes the message. For example,
                    // code 500 throws with the message "500".
                    if (StringUtils.isEmpty(dataResponse.errormessage)) {
                        throw new IllegalStateException(dataResponse.code + "");
                    } else {
                        throw new IllegalStateException(dataResponse.errormessage);
                    }

                }
            } else {
                response.close();
                return data;
            }

        } else {
            // Reached when parsing yields null, for instance when the JSON body is the literal
            // null.
            throw new IllegalStateException("server returned empty data");
        }

    }

    /**
     * 按指定的 Type 解析返回数据
     */
    private T parseType(Response response, Type type) throws Exception {
        // No status-code check happens here; the body is deserialized straight to the given type.
        if (type == null) return null;

        T data = null;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        data = Convert.fromJson(jsonReader, type);
        response.close();
        return data;
    }

    /**
     * 按泛型类型解析返回数据，BaseDataBean 会校验返回码
     */
    private T parseParameterizedType(Response response, ParameterizedType type) throws Exception {
        if (type == null) return null;

        T data = null;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        // For BaseDataBean<Foo>, rawType is BaseDataBean.class and typeArgument is Foo.class.
        Type rawType = type.getRawType();                       //泛型的实际类型
        Type typeArgument = type.getActualTypeArguments()[0];    //泛型的参数

        // Other generic types, such as List<Foo>, are parsed directly with no code check.
        if (rawType != BaseDataBean.class) {
            data = Convert.fromJson(jsonReader, type);
            response.close();
            return data;
        } else {
            //这里是自己的逻辑，目的都是为了获取到第一层解析的data
            if (typeArgument == Void.class) {
                BaseNotDataResponse baseNoDataResponse = Convert.fromJson(jsonReader, BaseNotDataResponse.class);
                response.close();
                return (T) baseNoDataResponse.toLzyResponse();
            } else {
                BaseDataBean baseDataBean = Convert.fromJson(jsonReader, type);
                // The response is closed before the code checks, so each throwing branch below
                // leaves it closed.
                response.close();
                // Only code 100 returns data. 300 and 203 trigger re-login, 105 and 104 throw
                // fixed messages, and any other code throws the server message.
                if (baseDataBean.code == 100) {
                    return (T) baseDataBean;
                } else if (baseDataBean.code == 300 || baseDataBean.code == 203) {
                    //需要重新登录
                    UserPreference.getInstance().exitLogin();
                    RouterWrapper user = RouterWrapper.Companion.routerJump(LOGIN_ROUTER);
                    user.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).anim(R.anim.dialog_bottom_enter, R.anim.dialog_bottom_exit).go(Utils.getContext());
                    if (baseDataBean.errormessage.contains("为空")) {
                        throw new IllegalStateException("账号在其他设备登录");
                    } else {
                        throw new IllegalStateException(baseDataBean.errormessage);
                    }
                } else if (baseDataBean.code == 105) {
                    throw new IllegalStateException("用户收取信息已过期");
                } else if (baseDataBean.code == 104) {
                    throw new IllegalStateException("用户授权信息无效");
                } else {
                    throw new IllegalStateException(baseDataBean.errormessage);
                }
            }
        }
    }
}
