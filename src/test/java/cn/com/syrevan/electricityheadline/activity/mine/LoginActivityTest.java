/*
 * Drives LoginActivity through its SMS-code and password modes against the test backend, building
 * a fresh activity before each test. The SMS test rejects a bad number locally, reads the issued
 * code from backend state and fails once with a wrong code. It then waits out the resend delay and
 * logs in, checking UserSession, the stored push token and what SettingActivity shows. The
 * password test walks through a length check, a wrong password and the correct one for user 1.
 */
package cn.com.syrevan.electricityheadline.activity.mine;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import backend.Backend;
import cn.com.syrevan.electricityheadline.App;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.utils.user.AppPrefs;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;

import static cn.com.syrevan.electricityheadline.TestSupport.latestToast;
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private Backend backend;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        stopBackend(backend);
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * The error toast is awaited because it comes back from the backend, unlike the local
     * validation toasts, which are asserted directly.
     */
    private void loginAndWaitForToast(String expected) throws Exception {
        click(R.id.btLogin);
        waitUntil(() -> expected.equals(latestToast()));
    }

    @Test
    public void smsCodeFromTheStandInLogsInAndStoresTheSession() throws Exception {
        // A push token is stored in preferences before login, and the backend user is expected to
        // receive it once login succeeds.
        AppPrefs.getInstance(App.getContext()).putString("uPushDeviceToken", "push-token-7");
        type(R.id.edPhoneNum, "12345");
        click(R.id.tvGetVerification);
        // A five-digit number shows the inline phone error, and no code is ever issued for it.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvPhoneError).getVisibility());
        assertNull(backend.getState().smsCode("12345"));

        type(R.id.edPhoneNum, "13700000123");
        click(R.id.tvGetVerification);
        // The send button is disabled once a code has been issued, which marks the request as
        // done.
        waitUntil(() -> !activity.findViewById(R.id.tvGetVerification).isEnabled());
        String code = backend.getState().smsCode("13700000123");
        // Picks a six-digit code that always differs from the issued one, whichever of the two
        // values the backend issued.
        type(R.id.edInputVerification, code.equals("000000") ? "111111" : "000000");
        loginAndWaitForToast("验证码错误");
        assertFalse(UserSession.isLogin());
        // After 61 seconds on the main looper, the send button is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(activity.findViewById(R.id.tvGetVerification).isEnabled());

        type(R.id.edInputVerification, code);
        click(R.id.btLogin);
        waitUntil(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(UserSession.isLogin());
        assertEquals("13700000123", UserSession.getPhone());
        JsonObject user = backend.getState().userByMobile("13700000123");
        // The token is awaited because it reaches the backend after login completes, not as part
        // of the login itself.
        waitUntil(() -> user.has("deviceToken"));
        assertEquals("push-token-7", user.get("deviceToken").getAsString());

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("13700000123", ((TextView) setting.findViewById(R.id.tvUserPhone)).getText().toString());
        // The default nickname is a fixed prefix plus the number's last four digits, which are
        // 0123 here.
        assertEquals("手机用户0123", ((TextView) setting.findViewById(R.id.tvUserName)).getText().toString());
    }

    @Test
    public void passwordLoginRefusesShortAndWrongPasswords() throws Exception {
        // Switches to the password form, which shares the phone field id with the SMS mode.
        click(R.id.tvNamePasswordLogin);
        type(R.id.edPhoneNum, "13800000001");
        type(R.id.edInputPassword, "abc12");
        // A five-character password fails the local length check, so the toast is there at once
        // without a request.
        click(R.id.btLogin);
        assertEquals(activity.getString(R.string.password_length), latestToast());

        type(R.id.edInputPassword, "abc124");
        loginAndWaitForToast("账号或密码错误");
        assertFalse(UserSession.isLogin());

        type(R.id.edInputPassword, "abc123");
        click(R.id.btLogin);
        waitUntil(() -> activity.isFinishing());
        // The correct password logs in as user 1 with the backend's stored nickname.
        assertEquals(1, UserSession.getUserId());
        assertEquals("环保读者", UserSession.getNickname());
    }
}
