/*
 * Status codes shared by action results: 1000 and 1010 mark success, while 1001 to 1004 mark error
 * cases.
 */
package com.core.libcommon.bean;

public class BaseActionResult {

    public static final int CODE_SUCCESS = 1000; // 成功
    public static final int CODE_ERROR = 1001; // 错误
    public static final int CODE_PARAM_ERROR = 1002; // 参数有误
    public static final int CODE_URL_NOT_AVAILABLE = 1003; // url格式不对
    public static final int CODE_USER_NOT_LOGIN = 1004; //用户未登录
    public static final int CODE_SUCCESS_ASYNC_RESULT = 1010; // 异步成功后返回结果


}
