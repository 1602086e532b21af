/*
 * Drives the login and registration screens against the test server through the ScreenSteps
 * helpers, checking what ends up in UserManager and in the "user_id" preference. Login starts from
 * the account tab (index 2) of MainActivity, which starts LoginActivity; registration is reached
 * from the login screen's register link. Each screen is built from the intent its parent started,
 * so the chain of nextStarted calls follows the real navigation order. Error paths check the
 * latest toast, that the screen stays open and that no user is set. The last test runs offline and
 * reads the request URLs the network layer logs.
 */
package com.melvozo.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TabHost;

import com.brilelia.business.mall.R;
import com.melvozo.mall.activity.InfoSettingActivity;
import com.melvozo.mall.activity.LoginActivity;
import com.melvozo.mall.activity.MainActivity;
import com.melvozo.mall.activity.RegisterActivity;
import com.melvozo.mall.utils.PreferenceUtils;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Saved login, login and register, with their error paths. */
public class LoginRegisterTest extends ScreenSteps {

    @Test
    public void savedLoginLoadsTheUserAtStart() {
        // An id stored before MainActivity starts is what the saved-login path reads; the user
        // with id 2 is expected back with a nickname already set.
        PreferenceUtils.getInstance().putInt("user_id", 2);
        MainActivity main = startMain();
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals("lisi", UserManager.getInstance().getmUser().getUserName());
        // A null from nextStarted means MainActivity started no further screen; a user without a
        // nickname would be sent to InfoSettingActivity, as the register test shows.
        assertNull("has a nickname, so no info setting", nextStarted(main));
    }

    @Test
    public void loginKeepsTheUserAndTheAccountTabShowsIt() {
        MainActivity main = startMain();
        // Tab 2 is the account tab; with nobody logged in it starts LoginActivity, and the next
        // line builds that screen from the intent nextStarted returns.
        tab(main, 2);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextStarted(main)).setup().get();
        type(login, R.id.login_user_name_ev, "zhangsan");
        type(login, R.id.login_user_pass_ev, "123456");
        login.findViewById(R.id.login_btn).performClick();
        // Called after each click that sends a request, so the reply is handled before the asserts
        // run.
        settle();
        assertTrue(login.isFinishing());
        assertTrue(UserManager.getInstance().isLogin());
        // The logged-in user's id goes to the same "user_id" preference that the saved-login test
        // fills before start.
        assertEquals(1, PreferenceUtils.getInstance().getInt("user_id"));
        // The account tab of the MainActivity that is still running shows the nickname rather than
        // the login name, so it must refresh after login without a restart.
        assertEquals("小张", text(main, R.id.account_user_name_tv));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_user_name_ev, "zhangsan");
        type(login, R.id.login_user_pass_ev, "654321");
        login.findViewById(R.id.login_btn).performClick();
        settle();
        // The toast carries the server's own message text, not a local string resource.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void anEmptyLoginFieldShowsItsMessageAndSendsNothing() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With both fields empty the name check runs first, so its message is the one shown.
        login.findViewById(R.id.login_btn).performClick();
        assertEquals(login.getString(R.string.login_name_is_null), ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_user_name_ev, "zhangsan");
        // The name is now filled but the password is still empty.
        login.findViewById(R.id.login_btn).performClick();
        settle();
        // A reply would have shown the server's message instead.
        assertEquals(login.getString(R.string.login_pass_is_null), ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void aNewNameRegistersIsKeptAndIsAskedForANicknameAtTheNextStart() {
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        settle();
        tab(main, 2);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextStarted(main)).setup().get();
        login.findViewById(R.id.login_register_tv).performClick();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, nextStarted(login)).setup().get();
        type(register, R.id.register_nomal_user_name_ev, "wangwu");
        type(register, R.id.register_nomal_user_pass_ev, "abc123");
        type(register, R.id.register_nomal_user_confirm_ev, "abc123");
        register.findViewById(R.id.register_btn).performClick();
        settle();
        assertEquals(register.getString(R.string.register_succ), ShadowToast.getTextOfLatestToast());
        assertTrue(register.isFinishing());
        // The new id is not known in advance, so it is read from the preference and checked
        // against the server's record for it.
        int id = PreferenceUtils.getInstance().getInt("user_id");
        assertEquals("wangwu", serverUser(id).optString("userName"));

        // Back on the account tab the new user is shown, not the login screen again.
        app.pause().resume();
        settle();
        assertEquals("wangwu", text(main, R.id.account_user_name_tv));
        assertEquals(2, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
        assertNull(nextStarted(main));

        // Clearing the in-memory user makes the next MainActivity take the saved-login path, as on
        // a cold start with only the preference left.
        UserManager.getInstance().clear();
        MainActivity next = startMain();
        // The newly registered user has no nickname yet, so start-up opens InfoSettingActivity.
        Intent info = nextStarted(next);
        assertEquals(InfoSettingActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(id, UserManager.getInstance().getmUser().getUserId());
    }

    @Test
    public void aTakenNameShowsTheServersMessage() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.register_nomal_user_name_ev, "zhangsan");
        type(register, R.id.register_nomal_user_pass_ev, "abc123");
        type(register, R.id.register_nomal_user_confirm_ev, "abc123");
        register.findViewById(R.id.register_btn).performClick();
        settle();
        assertEquals("用户名“zhangsan”已被注册", ShadowToast.getTextOfLatestToast());
        // A rejected name keeps the register screen open and sets no user.
        assertFalse(register.isFinishing());
        assertNull(UserManager.getInstance().getmUser());
    }

    @Test
    public void emptyOrUnequalPasswordsShowTheirMessagesAndSendNothing() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.register_nomal_user_name_ev, "zhaoliu");
        // The checks run in order: password, then confirmation, then equality; each click fills
        // one more field so that the next message shows.
        register.findViewById(R.id.register_btn).performClick();
        assertEquals(register.getString(R.string.login_pass_is_null), ShadowToast.getTextOfLatestToast());
        type(register, R.id.register_nomal_user_pass_ev, "abc123");
        register.findViewById(R.id.register_btn).performClick();
        assertEquals(register.getString(R.string.confirm_pass_is_null), ShadowToast.getTextOfLatestToast());
        type(register, R.id.register_nomal_user_confirm_ev, "abc124");
        register.findViewById(R.id.register_btn).performClick();
        // Settling after the last click means any reply would already have replaced the toast, so
        // the mismatch message still being the latest shows that nothing was sent.
        settle();
        assertEquals(register.getString(R.string.confirm_pass_is_error), ShadowToast.getTextOfLatestToast());
        assertNull(UserManager.getInstance().getmUser());
    }

    @Test
    public void registerAndLoginSendTheNameEncodedAndThePasswordOnlyInTheToken() throws Exception {
        // With no network the request layer logs the URL it could not reach: that is what the network sees.
        offline();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // A space and a plus sign in the inputs test the URL encoding: the space must reach the
        // URL as "+" inside "&userName=...&", and the password must not appear as a parameter at
        // all.
        type(register, R.id.register_nomal_user_name_ev, "wang wu");
        type(register, R.id.register_nomal_user_pass_ev, "abc+123");
        type(register, R.id.register_nomal_user_confirm_ev, "abc+123");
        register.findViewById(R.id.register_btn).performClick();
        settle();
        // Registration plus this login make two offline requests, hence the two log lines
        // expected.
        logIn("wang wu", "abc+123");
        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("HttpClientHelper");
        assertEquals(2, sent.size());
        for (ShadowLog.LogItem url : sent) {
            assertTrue(url.msg, url.msg.contains("&userName=wang+wu&"));
            assertFalse(url.msg, url.msg.contains("passWord"));
        }
    }
}
