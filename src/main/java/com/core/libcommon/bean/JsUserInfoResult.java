/*
 * Action result with an extra string data field, plus a nested holder for token, identity,
 * nickname and account id.
 */
package com.core.libcommon.bean;

public class JsUserInfoResult extends ActionResult {

    public String data;

    public JsUserInfoResult(int code, String result) {
        super(code, result);
    }

    public static class UserInfo {
        public String token; // 登录凭证
        public String identity; // 用户身份
        public String nickname;// 用户昵称
        public String accountId;
    }
}
