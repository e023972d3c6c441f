/*
 * Covers the splash screen's choice of next screen, logging in through the login screen, its input
 * checks, and a server reply that asks to log in again. The splash runs once with no user and once
 * after loggedIn() with the in-memory user cleared, so the second choice must come from the stored
 * user. The logged-in state is read back both from RWMApplication's user and from UserDao's table.
 */
package com.lornetor.haodian.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.lornetor.haodian.AppTestBase;
import com.lornetor.haodian.MainActivity;
import com.lornetor.haodian.R;
import com.lornetor.haodian.app.RWMApplication;
import com.lornetor.haodian.data.CommonData;
import com.lornetor.haodian.db.UserDao;
import com.lornetor.haodian.net.HttpService;
import com.lornetor.haodian.net.HttpUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/** The start, log in, and a reply that asks to log in again. */
public class LoginTest extends AppTestBase {

    @Test
    public void freshStartOpensLoginAndStoredUserOpensMain() {
        SplashActivity splash = launch(SplashActivity.class);
        assertEquals(LoginActivity.class.getName(), next(splash).getComponent().getClassName());
        // The splash finishes itself once it has started the login screen.
        assertTrue(splash.isFinishing());

        loggedIn();
        // Clearing only the in-memory user leaves the stored one, which the splash must load
        // again, so uid 1 comes back.
        RWMApplication.getInstance().setUserORM(null);
        splash = launch(SplashActivity.class);
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        assertEquals("1", RWMApplication.getInstance().getUserORM().getUid());
    }

    @Test
    public void loginKeepsTheUserAndOpensMain() throws Exception {
        final LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800138000");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // The login reply arrives later, so the test waits for the screen to finish before reading
        // the started intent.
        waitFor(() -> login.isFinishing());
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        assertEquals("tk1", RWMApplication.getInstance().getUserORM().getToken());
        // The phone that was typed is kept in the stored user table as well as the token in
        // memory.
        assertEquals("13800138000", new UserDao(login).queryForAll().get(0).getPhone());
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        // The phone is checked before the password, and each empty field gets its own toast.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800138000");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.et_pwd)).setText("654321");
        // A wrong password gets the server's message, and no user is kept and no screen started.
        login.findViewById(R.id.btn_login).performClick();
        toast("账号或密码错误");
        assertNull(RWMApplication.getInstance().getUserORM());
        assertNull(next(login));
    }

    @Test
    public void replyAskingToLogInAgainDropsTheUserAndOpensLogin() throws Exception {
        loggedIn();
        // A one-element array lets the anonymous callback hand the reply back to the test.
        final CommonData[] reply = new CommonData[1];
        HashMap<String, String> params = new HashMap<>();
        params.put("token", "expired");
        // Any request sent with the token "expired" is enough to get the log-in-again reply.
        HttpUtil.post(launch(LoginActivity.class), HttpService.yuePay, params, CommonData.class, false, new INetCallBack<CommonData>() {
            public void onStart() {
            }

            public void onSuccess(CommonData data) {
                reply[0] = data;
            }

            public void onError(int code, Exception e) {
            }

            public void onAfter(Object o) {
            }
        });
        waitFor(() -> reply[0] != null);
        Application app = RuntimeEnvironment.getApplication();
        // The login screen is started from the application rather than an activity, so it is read
        // from the application's shadow.
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertNull(RWMApplication.getInstance().getUserORM());
        // The stored user is deleted too, not only the one in memory.
        assertTrue(new UserDao(app).queryForAll().isEmpty());
    }
}
