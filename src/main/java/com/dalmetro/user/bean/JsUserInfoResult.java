/*
 * Result type that adds user info, which may be null, to an ActionResult built from a state and a
 * message.
 */
package com.dalmetro.user.bean;

import com.core.libcommon.bean.ActionResult;

public class JsUserInfoResult extends ActionResult {
    public JsUserInfoResult(int state, String msg) {
        super(state, msg);
    }

    public UserInfo data;


        public static class UserInfo{

        public String nickname;
        public String userTel;
        public String token;

    }
}
