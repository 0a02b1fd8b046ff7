/*
 * Robolectric tests of how the app's JsonCallback sorts server replies into success or error. A
 * successful login yields the parsed BaseDataBean, and other refusals pass the server's message on
 * as the exception message. A stale or missing token logs out and opens LoginActivity, and a
 * refused connection reaches onError. TestServer supplies the registered accounts, and post turns
 * the asynchronous callback into a return value by polling the runner.
 */
package com.dalmetro.user.libdev;


import com.core.libcommon.utils.MD5Util;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.model.Response;
import com.dalmetro.user.AppRunner;
import com.dalmetro.user.AppTestBase;
import com.dalmetro.user.TestServer;
import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.libdev.network.bean.PersonageBean;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.dalmetro.user.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The server's envelope as JsonCallback/JsonConvert read it, and a request that never reaches a server. */
@RunWith(RobolectricTestRunner.class)
public class JsonConvertTest extends AppTestBase {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own runner.
     */
    private final AppRunner runner = runner();

    /** Posts to url with the app's JsonCallback; returns the body on success or the error message. */
    private Object post(String url, String... params) throws Exception {
        // A one-element array lets the anonymous callback write the result. The wait below ends as
        // soon as either path stores a non-null value.
        Object[] result = new Object[1];
        com.core.opsrc.okgo.request.PostRequest request = OKGO.post(url);
        // Params are read as name/value pairs in steps of two, so an odd count would throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2) request.params(params[i], params[i + 1]);
        request.execute(new JsonCallback<BaseDataBean<PersonageBean>>() {
            @Override
            public void onSuccess(Response<BaseDataBean<PersonageBean>> response) {
                result[0] = response.body();
            }

            @Override
            public void onError(Response<BaseDataBean<PersonageBean>> response) {
                // The callback's own error handling runs before the exception message is taken as
                // the result.
                super.onError(response);
                result[0] = response.getException().getMessage();
            }
        });
        runner.until(() -> result[0] != null);
        return result[0];
    }

    @SuppressWarnings("unchecked")
    private PersonageBean logIn(String phone, String password) throws Exception {
        // A password login: type "2", with the MD5 of the password upper-cased, as the
        // wrong-password case also sends.
        Object body = post(OpenApiUserUrls.API_LOGIN, "type", "2", "account_name", phone, "password", MD5Util.getMD5(password).toUpperCase());
        return ((BaseDataBean<PersonageBean>) body).data;
    }

    @Test
    public void code100GivesTheDataAndOtherCodesTheServersMessage() throws Exception {
        TestServer.register("13900000021", "secret21");
        assertEquals("13900000021", logIn("13900000021", "secret21").phone);
        // A verification-code login (type "1") with a bad code returns the server's message
        // instead of data.
        assertEquals("验证码错误或已失效", post(OpenApiUserUrls.API_LOGIN, "type", "1", "account_name", "13900000021", "veri_code", "1"));
        assertEquals("账号或密码错误", post(OpenApiUserUrls.API_LOGIN, "type", "2", "account_name", "13900000021", "password", "WRONG"));
    }

    @Test
    public void aStaleTokenLogsOutAndOpensLogin() throws Exception {
        TestServer.register("13900000022", "secret22");
        UserPreference.getInstance().saveData(logIn("13900000022", "secret22"));
        assertTrue(UserPreference.getInstance().getIsLogin());
        // A second login for the same account makes the token saved from the first stale. The next
        // request is then refused, the login state is cleared and the login screen opens.
        logIn("13900000022", "secret22"); // the same account logs in elsewhere
        assertEquals("登录已失效，请重新登录", post(OpenApiUserUrls.API_GET_USER_INFO_RMATION));
        assertFalse(UserPreference.getInstance().getIsLogin());
        assertEquals(LoginActivity.class, runner.follow(1000).getClass());
    }

    @Test
    public void aMissingTokenSaysTheAccountIsInUseElsewhere() throws Exception {
        // With no token saved at all, the message returned differs from the stale-token one.
        assertEquals("账号在其他设备登录", post(OpenApiUserUrls.API_GET_USER_INFO_RMATION));
        assertEquals(LoginActivity.class, runner.follow(1000).getClass());
    }

    @Test
    public void aFailedConnectionReachesOnError() throws Exception {
        // Port 1 on the loopback address refuses the connection, so onError supplies a message and
        // no screen is started.
        Object error = post("http://127.0.0.1:1/api/ResidentAPI/Login");
        assertNotNull(error);
        assertNull(runner.follow(1000));
    }
}
