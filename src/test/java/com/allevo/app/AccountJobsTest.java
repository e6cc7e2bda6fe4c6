/*
 * Drives the account screens end to end under Robolectric against ShopServer. Each test launches
 * an activity from an intent, fills its fields and clicks, then takes the intent the app started
 * from AppHost.nextStarted and launches the next screen itself, since Robolectric starts no
 * activity on its own. Success is read from the saved user token, the latest toast, error text
 * views and whether a screen is finishing. Failure cases also check that no further activity was
 * started. The server is started before each test and stopped after it, and sticky EventBus events
 * are dropped then, so they cannot reach the next test.
 */
package com.allevo.app;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.allevo.app.activity.LoginActivity;
import com.allevo.app.activity.RegActivity;
import com.allevo.app.activity.mine.AccountActivity;
import com.allevo.app.activity.mine.LoginPasswordActivity;
import com.allevo.app.activity.mine.PasswordChangeActivity;
import com.allevo.app.activity.mine.PhoneChangeActivity;
import com.allevo.app.activity.mine.PhoneChangeActivity2;
import com.allevo.app.constants.APPIntent;
import com.allevo.stubserver.ShopServer;
import com.frame.util.PerferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        ShopServer.start();
    }

    @After
    public void stopServer() {
        ShopServer.stop();
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Casts whatever child 1 is, so a row laid out another way fails here with a
     * ClassCastException instead of typing into the wrong view.
     */
    private static EditText edit(Activity activity, int id) {
        View view = activity.findViewById(id);
        // a TextEditView row: title, input, clear button
        return (EditText) (view instanceof EditText ? view : ((ViewGroup) view).getChildAt(1));
    }

    private static void setText(Activity activity, int id, String text) {
        edit(activity, id).setText(text);
    }

    /** Types the text key by key, as the code buttons only wake on typing. */
    private static void type(Activity activity, int id, String text) {
        // For "13800000000" this makes eleven appends, finding the field again by id on each.
        for (char c : text.toCharArray()) {
            edit(activity, id).append(String.valueOf(c));
        }
    }

    private static void waitForToast(String text) {
        // Only the latest toast is compared, so if another toast follows the wanted one before a
        // check, the wait runs until it times out.
        AppHost.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String token() {
        return PerferenceUtil.getUserToken(RuntimeEnvironment.getApplication());
    }

    /** Taps the screen's code button and returns the code that the server "sent" to the phone. */
    private static String askCode(Activity activity, String phone) throws InterruptedException {
        // The code from before the tap is kept so that an old code for the same phone is not taken
        // as the answer; the wait ends only when the stored code differs from it.
        String before = ShopServer.lastSmsCode(phone);
        Thread.sleep(1100); // Utils.isFastClick swallows a second tap within a second
        activity.findViewById(R.id.tv_code).performClick();
        // A one-element array lets the lambda hand out the code it read, as locals captured by a
        // lambda must be effectively final.
        String[] code = new String[1];
        AppHost.waitUntil(() -> (code[0] = ShopServer.lastSmsCode(phone)) != null && !code[0].equals(before));
        return code[0];
    }

    private static String wrong(String code) {
        // Gives a six-digit code that never equals the real one: "000000" for any code but
        // "000000", which gets "111111".
        return code.equals("000000") ? "111111" : "000000";
    }

    private static LoginActivity logIn(Intent intent, String account, String password) {
        LoginActivity login = AppHost.launch(intent);
        setText(login, R.id.login_number_et, account);
        setText(login, R.id.login_pwd_et, password);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    private static void assertStarted(Class<?> type, Intent intent) {
        // Compares class names because the intent names its component as a string; an intent with
        // no component throws NullPointerException here.
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void logInFromTheMineTabShowsTheUser() {
        // The tab intent is caught by a ContextWrapper whose startActivity only stores it, so
        // openActivity with 3 builds it without starting anything.
        Intent[] mineTab = new Intent[1];
        MainActivity.openActivity(new ContextWrapper(app) {
            @Override
            public void startActivity(Intent intent) {
                mineTab[0] = intent;
            }
        }, 3);
        MainActivity main = AppHost.launch(mineTab[0]);
        // Opened on this tab with no token, MainActivity starts LoginActivity, which logIn then
        // launches.
        Intent loginIntent = AppHost.nextStarted();
        assertStarted(LoginActivity.class, loginIntent);

        LoginActivity login = logIn(loginIntent, "13800000000", "123456");
        AppHost.waitUntil(login::isFinishing);
        // The login screen must finish with result code 10004 and leave a saved token; the header
        // name comes later from a server reply, hence the wait.
        assertEquals(10004, shadowOf(login).getResultCode());
        assertFalse(token().isEmpty());
        TextView name = main.findViewById(R.id.mineHeader_userName_tv);
        AppHost.waitUntil(() -> "张三".equals(name.getText().toString()));
    }

    @Test
    public void registerWithTheSmsCodeThenLogIn() throws InterruptedException {
        LoginActivity login = AppHost.launch(APPIntent.getLoginActivity(app));
        login.findViewById(R.id.login_reg_tv).performClick();
        RegActivity reg = AppHost.launch(AppHost.nextStarted());
        setText(reg, R.id.reg_number_et, "13900000001");
        // The same one-second pause as in askCode, so the fast-click guard does not swallow the
        // tap on the code button.
        Thread.sleep(1100);
        reg.findViewById(R.id.reg_getidentify_tv).performClick();
        AppHost.waitUntil(() -> ShopServer.lastSmsCode("13900000001") != null);
        setText(reg, R.id.reg_identify_et, ShopServer.lastSmsCode("13900000001"));
        setText(reg, R.id.reg_pwd_et, "abc123");
        setText(reg, R.id.reg_pwd_confirm_et, "abc123");
        reg.findViewById(R.id.reg_btn).performClick();
        Intent next = AppHost.nextStarted();
        assertStarted(LoginActivity.class, next);
        // Read right after nextStarted without waiting, so the toast must be shown by the time the
        // login screen is started.
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        LoginActivity again = logIn(next, "13900000001", "abc123");
        AppHost.waitUntil(again::isFinishing);
        assertFalse(token().isEmpty());
    }

    @Test
    public void forgottenPasswordSetsTheNextLoginsPassword() throws InterruptedException {
        LoginActivity login = AppHost.launch(APPIntent.getLoginActivity(app));
        login.findViewById(R.id.forget_tv).performClick();
        PasswordChangeActivity identify = AppHost.launch(AppHost.nextStarted());
        type(identify, R.id.et_phone_number, "13800000000");
        setText(identify, R.id.tev, askCode(identify, "13800000000"));
        identify.findViewById(R.id.rl_next).performClick();
        Intent next = AppHost.nextStarted();
        assertStarted(LoginPasswordActivity.class, next);

        LoginPasswordActivity reset = AppHost.launch(next);
        // Reached from the forget link, the reset screen hides the old password field tev1; the
        // account menu path in the next test fills it.
        assertEquals(View.GONE, reset.findViewById(R.id.tev1).getVisibility());
        setText(reset, R.id.tev2, "654321");
        setText(reset, R.id.tev3, "654321");
        reset.findViewById(R.id.rl_change).performClick();
        Intent loginAgain = AppHost.nextStarted();
        assertStarted(LoginActivity.class, loginAgain);

        // Both logins reuse loginAgain, each launch building a new activity: the old password must
        // be refused with a toast and the screen kept open, the new one accepted.
        LoginActivity old = logIn(loginAgain, "13800000000", "123456");
        waitForToast("密码错误");
        assertFalse(old.isFinishing());
        LoginActivity fresh = logIn(loginAgain, "13800000000", "654321");
        AppHost.waitUntil(fresh::isFinishing);
    }

    @Test
    public void changeTheLoginPasswordFromTheAccountMenu() throws InterruptedException {
        AppHost.logIn();
        Activity account = AppHost.launch(APPIntent.getAccountActivity(app));
        account.findViewById(R.id.item1).performClick();
        PasswordChangeActivity identify = AppHost.launch(AppHost.nextStarted());
        type(identify, R.id.et_phone_number, "13800000000");
        setText(identify, R.id.tev, askCode(identify, "13800000000"));
        identify.findViewById(R.id.rl_next).performClick();
        LoginPasswordActivity change = AppHost.launch(AppHost.nextStarted());
        setText(change, R.id.tev1, "123456");
        setText(change, R.id.tev2, "abcdef");
        setText(change, R.id.tev3, "abcdef");
        change.findViewById(R.id.rl_change).performClick();
        Intent next = AppHost.nextStarted();
        assertStarted(LoginActivity.class, next);
        // Changing the password logs the user out: the token is already cleared when the login
        // screen is started.
        assertTrue(token().isEmpty());

        // Logs in with the account name "6222000000000001" instead of the phone, using the new
        // password.
        LoginActivity login = logIn(next, "6222000000000001", "abcdef");
        AppHost.waitUntil(login::isFinishing);
    }

    @Test
    public void changeThePhoneInTwoSteps() throws InterruptedException {
        AppHost.logIn();
        AccountActivity account = AppHost.launch(APPIntent.getAccountActivity(app));
        account.findViewById(R.id.item2).performClick();
        Intent first = AppHost.nextStarted();
        assertStarted(PhoneChangeActivity.class, first);
        PhoneChangeActivity step1 = AppHost.launch(first);
        // Step one confirms the current phone by code; step two binds 13900000002 by its own code,
        // and that number then logs in with the unchanged password 123456.
        type(step1, R.id.et_phone_number, "13800000000");
        setText(step1, R.id.tev, askCode(step1, "13800000000"));
        step1.findViewById(R.id.rl_next).performClick();
        Intent next = AppHost.nextStarted();
        assertStarted(PhoneChangeActivity2.class, next);

        PhoneChangeActivity2 step2 = AppHost.launch(next);
        type(step2, R.id.et_phone_number, "13900000002");
        setText(step2, R.id.tev, askCode(step2, "13900000002"));
        step2.findViewById(R.id.rl_ok).performClick();
        AppHost.waitUntil(step2::isFinishing);
        assertEquals("手机号换绑成功", ShadowToast.getTextOfLatestToast());

        LoginActivity login = logIn(APPIntent.getLoginActivity(app), "13900000002", "123456");
        AppHost.waitUntil(login::isFinishing);
    }

    @Test
    public void logInAndRegisterRefuseEmptyFieldsWrongPasswordAndWrongCode() throws InterruptedException {
        // The empty-field errors are checked straight after the click, with no wait, in the error
        // view; the wrong password is only known from the server, so it is awaited as a toast.
        LoginActivity login = logIn(APPIntent.getLoginActivity(app), "", "123456");
        TextView error = login.findViewById(R.id.login_error);
        assertEquals("用户名不能为空", error.getText().toString());
        setText(login, R.id.login_number_et, "13800000000");
        setText(login, R.id.login_pwd_et, "");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("密码不能为空", error.getText().toString());
        setText(login, R.id.login_pwd_et, "1234567");
        login.findViewById(R.id.login_btn).performClick();
        waitForToast("密码错误");
        assertFalse(login.isFinishing());
        assertTrue(token().isEmpty());

        RegActivity reg = AppHost.launch(APPIntent.getRegActivity(app));
        // "139000" fails the phone format check; the first tap needs no pause, but the second
        // comes within a second of it, hence the sleep before it.
        setText(reg, R.id.reg_number_et, "139000");
        reg.findViewById(R.id.reg_getidentify_tv).performClick();
        TextView regError = reg.findViewById(R.id.reg_error);
        assertEquals("请检查手机格式是否正确", regError.getText().toString());
        setText(reg, R.id.reg_number_et, "13900000003");
        Thread.sleep(1100);
        reg.findViewById(R.id.reg_getidentify_tv).performClick();
        AppHost.waitUntil(() -> ShopServer.lastSmsCode("13900000003") != null);
        // Asking for a code with a valid number must also hide the error left by the bad one.
        assertEquals(View.GONE, regError.getVisibility());
        setText(reg, R.id.reg_identify_et, wrong(ShopServer.lastSmsCode("13900000003")));
        setText(reg, R.id.reg_pwd_et, "abc123");
        setText(reg, R.id.reg_pwd_confirm_et, "abc123");
        reg.findViewById(R.id.reg_btn).performClick();
        waitForToast("验证码错误");
        // No started activity is waiting in the queue, so the wrong code kept the user on the
        // registration screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void passwordAndPhoneChangesRefuseAWrongCodeOrOldPassword() throws InterruptedException {
        AppHost.logIn();
        // Opened directly with the extra login set to 1 rather than from a menu, with the seeded
        // user's token saved.
        Intent intent = new Intent(app, PasswordChangeActivity.class).putExtra("login", 1);
        PasswordChangeActivity identify = AppHost.launch(intent);
        type(identify, R.id.et_phone_number, "13800000000");
        String code = askCode(identify, "13800000000");
        setText(identify, R.id.tev, wrong(code));
        identify.findViewById(R.id.rl_next).performClick();
        waitForToast("验证码错误");
        assertNull(shadowOf(app).getNextStartedActivity());

        PhoneChangeActivity phone = AppHost.launch(APPIntent.getPhoneChangeActivity(app));
        type(phone, R.id.et_phone_number, "13800000000");
        code = askCode(phone, "13800000000");
        setText(phone, R.id.tev, wrong(code));
        phone.findViewById(R.id.rl_next).performClick();
        waitForToast("验证码错误");
        assertNull(shadowOf(app).getNextStartedActivity());

        // Opened directly with the extras mobile and is_login; a wrong old password must be
        // refused and leave the token in place.
        Intent changeIntent = APPIntent.getLoginPasswordActivity(app).putExtra("mobile", "13800000000").putExtra("is_login", 1);
        LoginPasswordActivity change = AppHost.launch(changeIntent);
        setText(change, R.id.tev1, "999999");
        setText(change, R.id.tev2, "abcdef");
        setText(change, R.id.tev3, "abcdef");
        change.findViewById(R.id.rl_change).performClick();
        waitForToast("旧密码错误");
        assertFalse(token().isEmpty());
    }
}
