/*
 * Walks the account screens as a user would, typing into fields and clicking buttons, and settles
 * after each click so the request and its reply finish. Success is read from whether the activity
 * finishes, from the local UserInfo row, and from what StandInServer recorded. Codes are taken
 * from the server with lastCode after the screen has asked for them. Each test starts on an empty
 * database and a reset account store.
 */
package me.gold.day.android.ui;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;

import cn.calrenor.day.api.R;
import cn.calrenor.day.dao.UserInfoDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import me.gold.day.android.Robot;
import me.gold.day.android.ui.register.ReginputPhoneAct;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = Robot.fresh();
        server.accounts().reset();
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Every click settles, so the screen's request and its reply are done before the next step
     * reads state.
     */
    private static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        Robot.settle();
    }

    private LoginActivity logIn(String mobile, String password) {
        // Opens a fresh login screen on each call, with the gohome extra set. After a successful
        // login, the screen starts MainActivity and finishes.
        LoginActivity login = Robot.start(LoginActivity.class, new Intent().putExtra("gohome", true));
        type(login, R.Id.username, mobile);
        type(login, R.Id.password, password);
        click(login, R.Id.btn_login);
        return login;
    }

    @Test
    public void logInWithTheRightAndAWrongPassword() {
        // A wrong password stores no user and leaves the screen open.
        LoginActivity wrong = logIn("demo", "nope");
        assertFalse(new UserInfoDao(wrong).hasUserInfo());
        assertFalse(wrong.isFinishing());

        LoginActivity right = logIn("demo", "123456");
        assertTrue(new UserInfoDao(right).hasUserInfo());
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(right).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerThroughTheThreeSteps() {
        // All three steps happen on one activity. bt_next is clicked twice, first to send the code
        // and then to check it, before the password is committed.
        ReginputPhoneAct register = Robot.start(ReginputPhoneAct.class, new Intent());
        type(register, R.Id.et_phonenumber, "13922223333");
        click(register, R.Id.bt_next);
        // The code is read only after the first click, because that click is what asked the server
        // for it.
        type(register, R.Id.et_valicode, server.accounts().lastCode("13922223333"));
        click(register, R.Id.bt_next);
        type(register, R.Id.et_pwd, "secret9");
        click(register, R.Id.btn_commit);
        assertTrue(register.isFinishing());
        // The new account can log in, which the finished login screen shows.
        assertTrue(logIn("13922223333", "secret9").isFinishing());
    }

    @Test
    public void resetAPasswordWithTheSmsCodeThenLogInWithIt() {
        ForgetPasswordActivity forget = Robot.start(ForgetPasswordActivity.class, new Intent());
        type(forget, R.Id.et_phoneNumber, "13800000000");
        click(forget, R.Id.bt_getCode);
        type(forget, R.Id.et_code1, server.accounts().lastCode("13800000000"));
        click(forget, R.Id.bt_next);
        // A correct code makes the screen start the confirm step, and Robot.next checks that step
        // by class.
        ConfirmPasswprdActivity confirm = Robot.next(forget, ConfirmPasswprdActivity.class);
        type(confirm, R.Id.et_newsPassword, "fresh88");
        type(confirm, R.Id.et_confirmPassword, "fresh88");
        click(confirm, R.Id.btn_commit);
        // After the reset, the old password fails and the new one works.
        assertFalse(logIn("demo", "123456").isFinishing());
        assertTrue(logIn("demo", "fresh88").isFinishing());
    }

    @Test
    public void openAnAccountRefusesAWrongCodeAndSendsTheRightOne() {
        MeKaiHuActivity open = Robot.start(MeKaiHuActivity.class, new Intent());
        type(open, R.Id.edt_name, "张三");
        type(open, R.Id.edt_phone, "13944445555");
        type(open, R.Id.edt_qq, "12345");
        click(open, R.Id.bt_send_code);
        type(open, R.Id.edt_code, "000000");
        click(open, R.Id.btn_commit);
        assertFalse(open.isFinishing());
        // The refused code sent no account request to the server.
        assertTrue(server.accounts().accountRequests.isEmpty());

        type(open, R.Id.edt_code, server.accounts().lastCode("13944445555"));
        click(open, R.Id.btn_commit);
        // The retry with the sent code records the request with the typed name.
        assertEquals("张三", server.accounts().accountRequests.get(0).get("name"));
    }

    @Test
    public void feedbackMustNotBeEmptyAndIsSent() {
        MeFanKuiActivity feedback = Robot.start(MeFanKuiActivity.class, new Intent());
        // An empty text is refused and the screen stays open.
        click(feedback, R.Id.btn_commit);
        assertFalse(feedback.isFinishing());
        type(feedback, R.Id.edittext, "行情刷新很快，谢谢");
        click(feedback, R.Id.btn_commit);
        assertTrue(feedback.isFinishing());
        // The sent text reaches the server's feedback list under the key feedback.
        assertEquals("行情刷新很快，谢谢", server.accounts().feedback.get(0).get("feedback"));
    }
}
