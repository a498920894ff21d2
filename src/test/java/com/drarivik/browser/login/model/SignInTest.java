package com.drarivik.browser.login.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.cmcm.assistant.wxapi.ResendCountdownTimer;
import com.drarivik.base.utils.ContextHolder;
import com.drarivik.base.utils.ServerSetting;
import com.google.gson.Gson;

import accountserver.AccountServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Phone sign-in and sign-out against the account server stand-in, the reply read the way
 * WXEntryActivity$8 reads it (its activity waits on the start and base areas).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignInTest {
    private static final String PHONE = "13800138000";
    private AccountServer server;
    private final List<String> events = new ArrayList<String>();
    private final KLoginManagement.EventListener listener = new KLoginManagement.EventListener() {
        public void onLoginResult(boolean result) {
            events.add("result " + result);
        }

        public void onUserInfoUpdated(UserInfo info) {
            events.add("user " + info.getNickname());
        }

        public void onError(Exception e) {
            events.add("error");
        }

        public void onLogout() {
            events.add("logout");
        }
    };

    @Before
    public void setUp() throws Exception {
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        server = new AccountServer(0).start();
        System.setProperty(ServerSetting.PROPERTY, server.url());
        KLoginManagement.getInstance().addEventListener(listener);
    }

    @After
    public void tearDown() {
        KLoginManagement.getInstance().removeEventListener(listener);
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:1");
        server.stop();
    }

    private static JSONObject get(String pathAndQuery) throws Exception {
        try (InputStream in = new URL(ServerSetting.apply("http://account.example" + pathAndQuery)).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** What WXEntryActivity$8 does with a code-0 reply. */
    private static void signIn(JSONObject reply) throws Exception {
        LoginResponseData data = new Gson().fromJson(reply.getJSONObject("data").toString(), LoginResponseData.class);
        UserInfo info = new LoginInfoBuilder().setUserId(data.getUserId()).setNickname(data.getNickname())
                .setPhone(data.getPhone()).setLoginSource("phone").setLoginType(data.getLoginType()).build();
        KLoginManagement.getInstance().onLoginSuccess(info);
        LoginState.save(info);
    }

    @Test
    public void phoneSignInSendsCodeCountsDownAndSavesTheUser() throws Exception {
        assertFalse(LoginState.isLoggedIn());
        assertEquals(0, get("/user/getCode?phone=" + PHONE).getInt("code"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView sendCode = new TextView(activity);
        new ResendCountdownTimer(activity, sendCode, 60 * 1000, 1000).start();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals("59秒后重发", sendCode.getText().toString());
        assertFalse(sendCode.isClickable());

        assertEquals(10001, get("/user/login?phone=" + PHONE + "&code=000000x").getInt("code"));
        signIn(get("/user/login?phone=" + PHONE + "&code=" + server.codeSentTo(PHONE)));

        assertTrue(LoginState.isLoggedIn());
        assertEquals("用户8000", LoginState.getUserInfo().getNickname());
        assertEquals(PHONE, LoginState.getUserInfo().getAccount());
        assertEquals("[result true, user 用户8000]", events.toString());
    }

    @Test
    public void aCodeIsUsedOnce() throws Exception {
        get("/user/getCode?phone=" + PHONE);
        String code = server.codeSentTo(PHONE);
        assertEquals(0, get("/user/login?phone=" + PHONE + "&code=" + code).getInt("code"));
        assertEquals(10001, get("/user/login?phone=" + PHONE + "&code=" + code).getInt("code"));
    }

    @Test
    public void signingOutForgetsTheUserAndTellsTheUserCenter() throws Exception {
        get("/user/getCode?phone=" + PHONE);
        signIn(get("/user/login?phone=" + PHONE + "&code=" + server.codeSentTo(PHONE)));
        KLoginManagement.getInstance().onLogout();
        assertFalse(LoginState.isLoggedIn());
        assertNull(LoginState.getUserInfo());
        assertEquals("logout", events.get(events.size() - 1));
    }
}
