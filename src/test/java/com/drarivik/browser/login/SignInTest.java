/*
 * Walks the user center screens under Robolectric, with a local AccountServer for sign-in and
 * phone binding. setUp signs out, starts UserInfoActivity and builds it from the recorded start
 * intent. Each test then clicks through screens, builds every newly started screen with next(),
 * and carries results back by hand with returnResult, because Robolectric does not run the started
 * activities itself. Verification codes are read from the server's codeSentTo, and the waits idle
 * the main looper while network work completes. LoginState and LoginManager hold the shared
 * sign-in state that the assertions read.
 */
package com.drarivik.browser.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cmcm.assistant.R;
import com.cmcm.assistant.wxapi.WXEntryActivity;
import com.cmcm.browser.ui.MessageCenterActivity;
import com.drarivik.base.utils.ContextHolder;
import com.drarivik.base.utils.ServerSetting;
import com.drarivik.bookmarksync.LoginManager;
import com.drarivik.browser.login.model.LoginState;
import com.drarivik.browser.news.favorite.NewsFavoriteActivity;
import com.drarivik.browser.screen.BookmarkAndHistoryActivityNew;
import com.drarivik.browser.screen.download.MyDownloadActivity;
import com.drarivik.browser.usercenter.BindPhoneActivity;
import com.drarivik.browser.usercenter.EditInterestActivity;
import com.drarivik.browser.usercenter.EditSignatureOrNickNameActivity;
import com.drarivik.browser.usercenter.ModifyUserInfoActivity;

import accountserver.AccountServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The user center as the menu opens it, with sign-in against the account server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignInTest {
    /**
     * The expected nickname, 用户8000, ends with this number's last four digits.
     */
    private static final String PHONE = "13800138000";
    private final Application app = RuntimeEnvironment.getApplication();
    private AccountServer server;
    private UserInfoActivity userCenter;

    @Before
    public void setUp() throws Exception {
        ContextHolder.setContext(app);
        // Port 0 picks a free port. The property is set before any screen is built, so every
        // request goes to this server.
        server = new AccountServer(0).start();
        System.setProperty(ServerSetting.PROPERTY, server.url());
        // Signing out first makes each test start from the not-signed-in panel.
        LoginManager.getInstance().logout();
        UserInfoActivity.start(app);
        userCenter = next(UserInfoActivity.class);
    }

    @After
    public void tearDown() {
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:1");
        server.stop();
    }

    /** Builds the screen that was started last, which must be of this type. */
    private <T extends Activity> T next(Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // built only once. If nothing was started, the intent is null and the next line fails.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 2000 rounds of a 10 ms sleep followed by a main-looper idle, about 20 s. The
        // assert after the loop turns a timeout into a test failure.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Hands a finished screen's result to the screen that started it. */
    private static void returnResult(Activity from, Activity to) {
        // receiveResult looks up the request code that to used when it started from's intent, so
        // from must have been started by to.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /**
     * The same sign-in steps as the first test, without its checks on the countdown and the wrong
     * code.
     */
    private WXEntryActivity signIn() throws Exception {
        userCenter.findViewById(R.id.weixin_login).performClick();
        WXEntryActivity screen = next(WXEntryActivity.class);
        type(screen, R.id.signin_phone_edit, PHONE);
        screen.findViewById(R.id.signin_send_code).performClick();
        await(() -> server.codeSentTo(PHONE) != null);
        type(screen, R.id.signin_code_edit, server.codeSentTo(PHONE));
        screen.findViewById(R.id.signin_login_button).performClick();
        await(() -> LoginState.isLoggedIn() && screen.isFinishing());
        return screen;
    }

    private ModifyUserInfoActivity userInfo() {
        // Once signed in, the same weixin_login view opens ModifyUserInfoActivity instead of the
        // sign-in screen.
        userCenter.findViewById(R.id.weixin_login).performClick();
        return next(ModifyUserInfoActivity.class);
    }

    @Test
    public void phoneSignInWithCodeAndCountdownShowsTheNickname() throws Exception {
        assertEquals(View.VISIBLE, userCenter.findViewById(R.id.not_login_panel).getVisibility());
        userCenter.findViewById(R.id.weixin_login).performClick();
        WXEntryActivity screen = next(WXEntryActivity.class);
        type(screen, R.id.signin_phone_edit, PHONE);
        screen.findViewById(R.id.signin_send_code).performClick();
        await(() -> server.codeSentTo(PHONE) != null);
        // Advancing the clock by 1.5 s moves the countdown on, so the button reads 59秒后重发 and is
        // not clickable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        TextView sendCode = (TextView) screen.findViewById(R.id.signin_send_code);
        assertEquals("59秒后重发", sendCode.getText().toString());
        assertFalse(sendCode.isClickable());

        type(screen, R.id.signin_code_edit, "wrong!");
        screen.findViewById(R.id.signin_login_button).performClick();
        // A wrong code ends in the sign-in failure toast, and the user stays signed out.
        await(() -> screen.getString(R.string.signin_login_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoginState.isLoggedIn());

        type(screen, R.id.signin_code_edit, server.codeSentTo(PHONE));
        screen.findViewById(R.id.signin_login_button).performClick();
        await(() -> LoginState.isLoggedIn() && screen.isFinishing());
        // userCenter is the instance built in setUp. It switches to the user panel without being
        // rebuilt.
        assertEquals(View.VISIBLE, userCenter.findViewById(R.id.user_info_panel).getVisibility());
        assertEquals("用户8000", userCenter.nicknameView.getText().toString());
        assertEquals(PHONE, userCenter.accountView.getText().toString());
    }

    @Test
    public void qqSignInReadsOpenidAndNicknameFromTheRedirect() {
        KLoginActivity login = Robolectric.setupActivity(KLoginActivity.class);
        login.findViewById(R.id.signin_klogin_qq).performClick();
        KQQLoginWithWebView page = next(KQQLoginWithWebView.class);
        android.webkit.WebView web = (android.webkit.WebView) ((ViewGroup) page.webView).getChildAt(0);
        // The redirect is intercepted before loading; the percent-encoded nickname is expected
        // back decoded as QQ用户.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                server.url() + "/qqconn/clogin.php?nickname=QQ%E7%94%A8%E6%88%B7&openid=qq42");
        assertEquals("qq42", page.openId);
        assertEquals("QQ用户", page.nickname);
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("loginqq", false));
        assertTrue(LoginManager.getInstance().isLoggedIn());
        // The login screen finishes once the page's result reaches it.
        returnResult(page, login);
        assertTrue(login.isFinishing());
    }

    @Test
    public void qqSignInReadsANicknameThatFollowsTheOpenid() {
        KLoginActivity login = Robolectric.setupActivity(KLoginActivity.class);
        login.findViewById(R.id.signin_klogin_qq).performClick();
        KQQLoginWithWebView page = next(KQQLoginWithWebView.class);
        android.webkit.WebView web = (android.webkit.WebView) ((ViewGroup) page.webView).getChildAt(0);
        // The same redirect with openid before nickname, to check that the parameter order does
        // not matter.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                server.url() + "/qqconn/clogin.php?openid=qq42&nickname=QQ%E7%94%A8%E6%88%B7");
        assertEquals("QQ用户", page.nickname);
    }

    @Test
    public void nicknameAndSignatureAreSavedWithinTheirLimits() throws Exception {
        signIn();
        ModifyUserInfoActivity info = userInfo();
        // Each pair is a field's view id and the length its text is cut to: 16 for the nickname,
        // 20 for the signature.
        int[][] fields = {{R.id.signin_nickname, 16}, {R.id.signin_signature, 20}};
        for (int[] field : fields) {
            info.findViewById(field[0]).performClick();
            EditSignatureOrNickNameActivity edit = next(EditSignatureOrNickNameActivity.class);
            type(edit, R.id.edit_content, "abcdefghijklmnopqrstuvwxyz");
            edit.findViewById(R.id.edit_save).performClick();
            returnResult(edit, info);
            // For 16 this gives "abcdefghijklmnop", and for 20 "abcdefghijklmnopqrst".
            String saved = "abcdefghijklmnopqrstuvwxyz".substring(0, field[1]);
            assertEquals(saved, ((TextView) info.findViewById(field[0])).getText().toString());
        }
        assertEquals("abcdefghijklmnop", LoginState.getUserInfo().getNickname());
        assertEquals("abcdefghijklmnopqrst", LoginState.getUserInfo().getSignature());
    }

    @Test
    public void interestsAndABoundPhoneAreSaved() throws Exception {
        signIn();
        ModifyUserInfoActivity info = userInfo();
        info.findViewById(R.id.signin_interest).performClick();
        EditInterestActivity interests = next(EditInterestActivity.class);
        ViewGroup choices = (ViewGroup) interests.findViewById(R.id.select_interest_id);
        ((ViewGroup) choices.getChildAt(0)).getChildAt(0).performClick();
        choices.getChildAt(2).performClick();
        choices.getChildAt(choices.getChildCount() - 2).performClick();
        returnResult(interests, info);
        String chosen = app.getResources().getStringArray(R.array.select_interest_ids)[1];
        assertEquals(chosen, LoginState.getUserInfo().getInterest());
        assertEquals("1", LoginState.getUserInfo().getGender());

        info.findViewById(R.id.signin_phone).performClick();
        BindPhoneActivity bind = next(BindPhoneActivity.class);
        type(bind, R.id.phone_edit, "13900139000");
        bind.findViewById(R.id.get_code_button).performClick();
        await(() -> server.codeSentTo("13900139000") != null);
        type(bind, R.id.code_edit, server.codeSentTo("13900139000"));
        bind.findViewById(R.id.bind_button).performClick();
        // The wait ends once the bind screen has finished after a successful bind; its result is
        // then handed to the profile screen.
        await(bind::isFinishing);
        returnResult(bind, info);
        assertEquals("13900139000", LoginState.getUserInfo().getPhone());
        assertEquals("13900139000", ((TextView) info.findViewById(R.id.signin_phone)).getText().toString());
    }

    @Test
    public void signingOutReturnsTheUserCenterToTheSignInPanel() throws Exception {
        signIn();
        userInfo().findViewById(R.id.signin_logout).performClick();
        // Runs the updates the sign-out posted before the panels are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(LoginState.isLoggedIn());
        assertEquals(View.VISIBLE, userCenter.findViewById(R.id.not_login_panel).getVisibility());
        assertEquals(View.GONE, userCenter.findViewById(R.id.user_info_panel).getVisibility());
    }

    @Test
    public void entriesOpenTheirScreens() {
        // Each row pairs an entry's view id with the screen it must start. getNextStartedActivity
        // removes each start, so every round checks only its own click.
        Object[][] entries = {{R.id.message_center_entry, MessageCenterActivity.class},
                {R.id.bookmark_history_entry, BookmarkAndHistoryActivityNew.class},
                {R.id.my_download_entry, MyDownloadActivity.class},
                {R.id.news_favorite_entry, NewsFavoriteActivity.class}};
        for (Object[] entry : entries) {
            userCenter.findViewById((Integer) entry[0]).performClick();
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), started.getComponent().getClassName());
        }
    }
}
