/*
 * Runs buyer account journeys through the real activities against a LocalServer rule, typing and
 * tapping with the Screens helpers and waiting on toasts or finishing screens for asynchronous
 * answers. Checks that the app makes locally, such as phone pattern and password length, are
 * asserted at once, while answers from the server are awaited. After each journey the tests
 * compare what the app stored in its preferences and what the server's api.data now holds.
 */
package com.zalrevex.ui;

import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.zalrevex.stub.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static com.zalrevex.Screens.dialogWith;
import static com.zalrevex.Screens.fromMyself;
import static com.zalrevex.Screens.login;
import static com.zalrevex.Screens.next;
import static com.zalrevex.Screens.prefs;
import static com.zalrevex.Screens.tap;
import static com.zalrevex.Screens.text;
import static com.zalrevex.Screens.toast;
import static com.zalrevex.Screens.type;
import static com.zalrevex.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buyer jobs: the home tab, logging in, registering, resetting and changing the password, logging out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The tests read server.api.data to see what the app changed on the server side.
     */
    @Rule public LocalServer server = new LocalServer();

    @Test
    public void homeShowsServerDataAndGoodsTapsOpenDetails() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView kill = main.findViewById(R.id.homekillgd);
        ListView rec = main.findViewById(R.id.homereclv);
        // Both lists fill from server answers that arrive later, and the grid has no adapter at
        // all until then.
        waitUntil(() -> kill.getAdapter() != null && rec.getAdapter().getCount() > 0);
        // Four items in the grid, five banner pages and four types are the counts the tests expect
        // from the server's data.
        assertEquals(4, kill.getAdapter().getCount());
        assertEquals(5, ((ViewPager) main.findViewById(R.id.bannervp)).getAdapter().getCount());
        assertEquals(4, ((ListView) main.findViewById(R.id.hometypelv)).getAdapter().getCount());
        // Builds the first recommended row straight from the adapter, so it can be checked and
        // clicked without scrolling.
        View row = rec.getAdapter().getView(0, null, rec);
        assertEquals("实木双人床", text(row, R.id.shgitemleftnametxt));

        // Clicking the row's left part opens goods details for that row's goods.
        row.findViewById(R.id.homerecleftrl).performClick();
        GoodsDetailsActivity details = next(main);
        waitUntil(() -> text(details, R.id.gdgoodsnametxt).equals("实木双人床"));

        ViewPager banner = main.findViewById(R.id.bannervp);
        banner.getChildAt(0).performClick();
        GoodsDetailsActivity fromBanner = next(main);
        // Any of g1, g3 or g5 is accepted, so the check does not depend on which banner page is
        // the pager's first child.
        assertTrue(Arrays.asList("g1", "g3", "g5").contains(fromBanner.getIntent().getStringExtra("goodsId")));
    }

    /** Myself tab → 登录/注册 → LoginActivity. */
    private LoginActivity openLogin(MainActivity main) {
        // The Myself tab has to be shown before its 登录/注册 text can be tapped.
        tap(main, R.id.mainmyselfbtn);
        tap(main, R.id.mylogintxt);
        return next(main);
    }

    @Test
    public void loginFromMyselfTabShowsTheNickname() {
        // The controller is kept so the main screen can later be paused and resumed like a return
        // from the login screen.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        LoginActivity login = openLogin(main);
        View button = login.findViewById(R.id.loginbtn);
        // Ten digits keep the login button disabled even with a six-character password; the
        // eleventh digit enables it.
        type(login, R.id.loginphoneedit, "1380000000");
        type(login, R.id.loginpwdedit, "123456");
        assertFalse(button.isEnabled());
        type(login, R.id.loginphoneedit, "13800000001");
        assertTrue(button.isEnabled());
        // A wrong password reaches the server, so its error toast is awaited rather than asserted
        // at once.
        type(login, R.id.loginpwdedit, "654321");
        tap(login, R.id.loginbtn);
        waitUntil(() -> "账号或密码错误".equals(toast()));
        type(login, R.id.loginpwdedit, "123456");
        tap(login, R.id.loginbtn);
        waitUntil(login::isFinishing);
        assertEquals("登录成功", toast());
        // The logged-in user's id is stored in the app's preferences.
        assertEquals("u1", prefs().getString("id", ""));
        // Pausing and resuming makes the Myself tab show the nickname of the user now logged in.
        controller.pause().resume();
        assertEquals("张采购", text(main, R.id.mylogintxt));
    }

    @Test
    public void loginChecksPhoneAndPasswordLength() {
        LoginActivity login = openLogin(Robolectric.buildActivity(MainActivity.class).setup().get());
        // 12800000001 fails the phone pattern on its second digit, so the toast appears at once
        // without a request.
        type(login, R.id.loginphoneedit, "12800000001");
        type(login, R.id.loginpwdedit, "123456");
        tap(login, R.id.loginbtn);
        assertEquals("请输入有效的手机号码", toast());
        type(login, R.id.loginphoneedit, "13800000001");
        type(login, R.id.loginpwdedit, "12345");
        tap(login, R.id.loginbtn);
        assertEquals("密码至少输入6个字符", toast());
        // A well-formed but unknown phone goes to the server, which answers 用户不存在, and the login
        // screen stays open.
        type(login, R.id.loginphoneedit, "13900000009");
        type(login, R.id.loginpwdedit, "123456");
        tap(login, R.id.loginbtn);
        waitUntil(() -> "用户不存在".equals(toast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerANewBuyerThenLogIn() {
        LoginActivity login = openLogin(Robolectric.buildActivity(MainActivity.class).setup().get());
        tap(login, R.id.fastregistertxt);
        RegisterActivity register = next(login);
        type(register, R.id.registerphoneedit, "13900000009");
        type(register, R.id.registerpwdedit, "abc123");
        type(register, R.id.registerconfirmpwdedit, "abc123");
        // Tapping registerrelative submits the registration form.
        tap(register, R.id.registerrelative);
        waitUntil(register::isFinishing);
        assertEquals("恭喜你注册成功", toast());
        assertNotNull(server.api.data.userByPhone("13900000009"));
        // Logging in with the new phone and password proves the server stored them.
        login("13900000009", "abc123");
        assertEquals("13900000009", prefs().getString("phone", ""));
    }

    @Test
    public void registerChecksPhoneAvailabilityAndPasswords() {
        LoginActivity login = openLogin(Robolectric.buildActivity(MainActivity.class).setup().get());
        tap(login, R.id.fastregistertxt);
        RegisterActivity register = next(login);
        // Typing the 11th digit of a registered phone sends the check at once.
        type(register, R.id.registerphoneedit, "13800000001");
        waitUntil(() -> "该手机号已注册请重新输入手机号码".equals(toast()));
        // After the taken-number toast the phone field is emptied and the submit button is
        // disabled.
        assertEquals("", text(register, R.id.registerphoneedit));
        assertFalse(register.findViewById(R.id.registerrelative).isEnabled());

        type(register, R.id.registerphoneedit, "13900000009");
        type(register, R.id.registerpwdedit, "abc12");
        type(register, R.id.registerconfirmpwdedit, "abc12");
        tap(register, R.id.registerrelative);
        assertEquals("密码至少输入6个字符", toast());
        // The confirm field is changed first so the password field ends six characters long,
        // letting the length check pass and the mismatch show.
        type(register, R.id.registerconfirmpwdedit, "abc124");
        type(register, R.id.registerpwdedit, "abc123");
        tap(register, R.id.registerrelative);
        assertEquals("两次输入的密码不一致", toast());
        // No failed attempt created the user on the server.
        assertNull(server.api.data.userByPhone("13900000009"));
    }

    @Test
    public void resetForgottenPasswordThenLogInWithIt() {
        LoginActivity login = openLogin(Robolectric.buildActivity(MainActivity.class).setup().get());
        tap(login, R.id.loginforgotpwdtxt);
        ForgotPwdActivity forgot = next(login);
        type(forgot, R.id.registerphoneedit, "13800000001");
        type(forgot, R.id.registerpwdedit, "12345");
        type(forgot, R.id.registerconfirmpwdedit, "12345");
        tap(forgot, R.id.registerrelative);
        // The reset screen words its length rule differently from registration.
        assertEquals("密码长度不能少于6位", toast());
        type(forgot, R.id.registerpwdedit, "newpw1");
        type(forgot, R.id.registerconfirmpwdedit, "newpw2");
        tap(forgot, R.id.registerrelative);
        assertEquals("两次输入的密码不一致", toast());
        // After a mismatch the confirm field is emptied, so it has to be typed again.
        assertEquals("", text(forgot, R.id.registerconfirmpwdedit));
        type(forgot, R.id.registerconfirmpwdedit, "newpw1");
        tap(forgot, R.id.registerrelative);
        // Without a verification code the server rejects the reset with 验证码错误.
        waitUntil(() -> "验证码错误".equals(toast()));
        // The local server accepts 8888 as the code.
        type(forgot, R.id.registercodeedit, "8888");
        tap(forgot, R.id.registerrelative);
        waitUntil(forgot::isFinishing);
        assertEquals("密码重置成功", toast());
        login("13800000001", "newpw1");
        // The new password logs in as the same user, whose nickname is 张采购.
        assertEquals("张采购", prefs().getString("nickname", ""));
    }

    @Test
    public void changePasswordFromPersonalInformation() {
        // Logs in 13800000001 with 123456 and opens settings from the Myself tab.
        PersonalSettingActivity settings = fromMyself(R.id.myselfsettingrelative);
        tap(settings, R.id.settingpersonalinformationrelative);
        PersonalInformationActivity info = next(settings);
        tap(info, R.id.mychangepwdrelative);
        ChangePwdActivity change = next(info);
        // A five-character old password triggers the length toast even though the new passwords
        // also differ, so length is checked first.
        type(change, R.id.oldpwdedit, "12345");
        type(change, R.id.newpwdedit, "abc123");
        type(change, R.id.confirmpwdedit, "abc124");
        tap(change, R.id.changepwdbtn);
        assertEquals("密码至少输入6个字符", toast());
        type(change, R.id.oldpwdedit, "000000");
        tap(change, R.id.changepwdbtn);
        assertEquals("两次输入的密码不一致", toast());
        type(change, R.id.confirmpwdedit, "abc123");
        tap(change, R.id.changepwdbtn);
        // The wrong old password is caught by the server; the old field is then emptied and the
        // button disabled.
        waitUntil(() -> "原密码错误".equals(toast()));
        assertEquals("", text(change, R.id.oldpwdedit));
        assertFalse(change.findViewById(R.id.changepwdbtn).isEnabled());
        type(change, R.id.oldpwdedit, "123456");
        tap(change, R.id.changepwdbtn);
        waitUntil(change::isFinishing);
        assertEquals("修改密码成功", toast());
        // The server holds the new password for the user.
        assertEquals("abc123", server.api.data.userByPhone("13800000001").password);
    }

    @Test
    public void logOutClearsTheUserAndOpensAFreshMain() {
        login("13800000001", "123456");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        tap(main, R.id.mainmyselfbtn);
        tap(main, R.id.myselfsettingrelative);
        PersonalSettingActivity settings = next(main);
        // The token is read before logging out so the test can check afterwards that the server
        // dropped it.
        String token = prefs().getString("token", "");
        tap(settings, R.id.exitBtn);
        // The exit confirmation is found as the newest shown dialog that has a positive button.
        AlertDialog dialog = (AlertDialog) dialogWith(android.R.id.button1);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(settings::isFinishing);
        assertEquals("退出成功", toast());
        assertEquals("", prefs().getString("token", ""));
        // Logging out removes the token both from the app's preferences and from the server's
        // token map.
        assertFalse(server.api.data.tokens.containsKey(token));
        // Settings started a new main screen, whose Myself tab is logged out.
        MainActivity fresh = next(settings);
        tap(fresh, R.id.mainmyselfbtn);
        assertEquals("登录/注册", text(fresh, R.id.mylogintxt));
        // back on the main screen the settings were opened from, 登录/注册 leads to the login screen again
        controller.pause().resume();
        assertEquals("登录/注册", text(main, R.id.mylogintxt));
        assertTrue(main.findViewById(R.id.mylogintxt).isEnabled());
        tap(main, R.id.mylogintxt);
        // The main screen opened before logging out now starts the login screen again from 登录/注册.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
