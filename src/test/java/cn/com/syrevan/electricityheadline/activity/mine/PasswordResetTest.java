/*
 * Walks a password reset from the login screen to a login with the new password, building each
 * next screen from the intent the previous one started. The find-code screen checks the phone
 * format before moving on. The verification screen checks password length at once and the code
 * against the backend, and the backend drops the code once it is used. The final logins show the
 * old password is rejected and the new one signs in user 1.
 */
package cn.com.syrevan.electricityheadline.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;

import static cn.com.syrevan.electricityheadline.TestSupport.latestToast;
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
    }

    @After
    public void tearDown() {
        stopBackend(backend);
    }

    /**
     * Finds the field under the given root and replaces its text. The id must name an EditText or
     * the cast throws.
     */
    private static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void resetByCodeThenLogInWithTheNewPassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Both login screens are switched with this click before their find-code link or password
        // fields are used.
        login.findViewById(R.id.tvNamePasswordLogin).performClick();
        login.findViewById(R.id.tvFindCode).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        FindCodeActivity find = Robolectric.buildActivity(FindCodeActivity.class, next).setup().get();
        View findView = find.getWindow().getDecorView();
        // With ten digits the phone error is visible right after the click, with no wait, so the
        // format is checked before any request.
        type(findView, R.id.edPhoneNum, "1380000000");
        find.findViewById(R.id.btNext).performClick();
        assertEquals(View.VISIBLE, find.findViewById(R.id.tvPhoneError).getVisibility());
        type(findView, R.id.edPhoneNum, "13800000001");
        find.findViewById(R.id.btNext).performClick();
        // With eleven digits the next screen starts only after an asynchronous step, so the test
        // waits before taking the intent, which carries the number as phoneNum.
        waitUntil(() -> shadowOf(find).peekNextStartedActivity() != null);
        Intent verify = shadowOf(find).getNextStartedActivity();
        assertEquals("13800000001", verify.getStringExtra("phoneNum"));

        VerificationCodeFindActivity reset = Robolectric.buildActivity(VerificationCodeFindActivity.class, verify).setup().get();
        View resetView = reset.getWindow().getDecorView();
        // The code is read from the backend's state for this number. On this screen edPhoneNum
        // takes the code and edInputVerification takes the new password.
        String code = backend.getState().smsCode("13800000001");
        type(resetView, R.id.edPhoneNum, code);
        type(resetView, R.id.edInputVerification, "new12");
        // With the five-character new12 the submit is refused at once and password_error appears
        // in tvAutomateLogin.
        reset.findViewById(R.id.btSubmit).performClick();
        assertEquals(reset.getString(R.string.password_error),
                ((android.widget.TextView) reset.findViewById(R.id.tvAutomateLogin)).getText().toString());
        // Types a code that surely differs from the real one: 111111 if the real code is 000000,
        // otherwise 000000. The backend then answers with the 验证码错误 toast.
        type(resetView, R.id.edPhoneNum, code.equals("000000") ? "111111" : "000000");
        type(resetView, R.id.edInputVerification, "newpass1");
        reset.findViewById(R.id.btSubmit).performClick();
        waitUntil(() -> "验证码错误".equals(latestToast()));
        // The real code, with newpass1 still typed, finishes the screen and shows
        // new_password_succeed. It leaves no code stored for the number, so a code works only
        // once.
        type(resetView, R.id.edPhoneNum, code);
        reset.findViewById(R.id.btSubmit).performClick();
        waitUntil(() -> reset.isFinishing());
        assertEquals(reset.getString(R.string.new_password_succeed), latestToast());
        assertNull(backend.getState().smsCode("13800000001"));

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View loginView = again.getWindow().getDecorView();
        again.findViewById(R.id.tvNamePasswordLogin).performClick();
        type(loginView, R.id.edPhoneNum, "13800000001");
        // abc123 is the account's old password and must now fail, while newpass1 signs in and sets
        // the session to user 1.
        type(loginView, R.id.edInputPassword, "abc123");
        again.findViewById(R.id.btLogin).performClick();
        waitUntil(() -> "账号或密码错误".equals(latestToast()));
        type(loginView, R.id.edInputPassword, "newpass1");
        again.findViewById(R.id.btLogin).performClick();
        waitUntil(() -> again.isFinishing());
        assertEquals(1, UserSession.getUserId());
    }
}
