/*
 * Walks the change-phone flow from SettingActivity through both ChangePhone screens against the
 * test backend. Step one checks the typed current number against the logged-in account before
 * moving on. Step two sends an SMS code, read back from backend state, and applies the new number
 * to both UserSession and the stored user. A final ChangePhone2Activity is built directly with an
 * extra naming a number already held by another account, to show that the change is refused and
 * the session keeps the earlier number.
 */
package cn.com.syrevan.electricityheadline.activity.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.Backend;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;

import static cn.com.syrevan.electricityheadline.TestSupport.latestToast;
import static cn.com.syrevan.electricityheadline.TestSupport.loginAs;
import static cn.com.syrevan.electricityheadline.TestSupport.showsText;
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangePhoneTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
    }

    @After
    public void tearDown() {
        stopBackend(backend);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Returns false when no dialog exists or the latest one has been dismissed, so a stale dialog
     * from an earlier step does not count.
     */
    private static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && showsText(dialog.getWindow().getDecorView(), text);
    }

    /**
     * Waits for the start rather than reading it at once, because the screen may start the next
     * activity only after a backend reply.
     */
    private static Intent nextStarted(Activity from) throws Exception {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void boundPhoneIsChangedButNotToAnotherAccountsNumber() throws Exception {
        loginAs(backend, 1);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.llUserPhone).performClick();
        Activity change1 = Robolectric.buildActivity(ChangePhone1Activity.class, nextStarted(settings)).setup().get();
        type(change1, R.id.edNowPhone, "13800000009");
        type(change1, R.id.etNewPhone, "13700000789");
        change1.findViewById(R.id.btNext).performClick();
        // A current number that differs from user 1's is rejected in a dialog, without leaving the
        // screen.
        assertTrue(dialogShows(change1.getString(R.string.formerMobileIncorrect)));
        type(change1, R.id.edNowPhone, "13800000001");
        change1.findViewById(R.id.btNext).performClick();
        Intent step2 = nextStarted(change1);

        Activity change2 = Robolectric.buildActivity(ChangePhone2Activity.class, step2).setup().get();
        // Moves the main looper clock forward 61 seconds, so delayed main-thread tasks queued
        // within that span run before the send button is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        change2.findViewById(R.id.tvSendCode).performClick();
        waitUntil(() -> change2.getString(R.string.code_send_success).equals(latestToast()));
        // The code is taken from what the backend recorded for the new number, so the test never
        // depends on how codes are generated.
        type(change2, R.id.etInputCode, backend.getState().smsCode("13700000789"));
        change2.findViewById(R.id.btNext).performClick();
        waitUntil(change2::isFinishing);
        assertEquals("手机号更换成功", latestToast());
        assertEquals("13700000789", UserSession.getPhone());
        assertEquals("13700000789", backend.getState().user(1).get("mobile").getAsString());

        // This screen is built without going through step one; the mobile extra alone carries the
        // target number into step two.
        Activity taken = Robolectric.buildActivity(ChangePhone2Activity.class,
                new Intent().putExtra("mobile", "13900000002")).setup().get();
        // Any six-digit code is typed here, since the refusal expected is for the number already
        // being bound to another account.
        type(taken, R.id.etInputCode, "123456");
        taken.findViewById(R.id.btNext).performClick();
        waitUntil(() -> "该手机号已绑定其他账号".equals(latestToast()));
        // The session still holds the number from the earlier successful change.
        assertEquals("13700000789", UserSession.getPhone());
    }
}
