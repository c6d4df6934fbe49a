/*
 * Checks the e-mail and phone verification screens reached from the CV page. Each test opens
 * MyCvActivity and follows the e-mail or phone row into its check screen. It is refused first on
 * bad input, then requests a code, reads the code the backend recorded through CvRoutes.sentCode,
 * and submits it. Afterwards the CV's basic record in backend state is checked for the verified
 * flag. The e-mail test also hands the check screen's result back to the CV page to see the new
 * address shown there.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.CvRoutes;
import cn.com.syrevan.electricityheadline.R;

import static cn.com.syrevan.electricityheadline.TestSupport.latestToast;
import static cn.com.syrevan.electricityheadline.TestSupport.loginAs;
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static cn.com.syrevan.electricityheadline.activity.recruit.CvScreens.back;
import static cn.com.syrevan.electricityheadline.activity.recruit.CvScreens.cvIntent;
import static cn.com.syrevan.electricityheadline.activity.recruit.CvScreens.follow;
import static cn.com.syrevan.electricityheadline.activity.recruit.CvScreens.newUserCv;
import static cn.com.syrevan.electricityheadline.activity.recruit.CvScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CvCheckedActivityTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
    }

    @After
    public void tearDown() {
        stopBackend(backend);
    }

    @Test
    public void verifiesTheEmailWithTheCodeSentToIt() throws Exception {
        // Creates and logs in a fresh user and uses its default CV id, so the e-mail starts
        // unverified.
        long cvId = newUserCv(backend);
        final MyCvActivity cv = cvScreen(cvId);
        final CvEmailCheckedActivity check = follow(cv, R.id.tvEmail, CvEmailCheckedActivity.class);
        EditText email = check.findViewById(R.id.etMail);
        email.setText("new@example");
        // An address with no dot after the @ is refused with a toast right after the click, so no
        // wait is needed before reading it.
        check.findViewById(R.id.tvGetCode).performClick();
        assertEquals("请输入正确的邮箱", latestToast());
        email.setText("new@example.com");
        check.findViewById(R.id.tvGetCode).performClick();
        // The code button turning disabled is taken as the sign that the code request went out.
        waitUntil(() -> !check.findViewById(R.id.tvGetCode).isEnabled());
        ((EditText) check.findViewById(R.id.etCheckCode)).setText("abc");
        // The wrong code "abc" is refused with a toast and the screen stays open.
        check.findViewById(R.id.tvNext).performClick();
        assertEquals("验证码错误", latestToast());
        ((EditText) check.findViewById(R.id.etCheckCode)).setText(CvRoutes.sentCode(backend.getState(), "new@example.com"));
        // The right code is read from backend state for that address, so the test never needs the
        // message itself.
        check.findViewById(R.id.tvNext).performClick();
        waitUntil(check::isFinishing);
        assertEquals("验证成功", latestToast());
        assertTrue(CvRoutes.basic(backend.getState(), cvId).get("IsCheckEmail").getAsBoolean());
        // Delivers the check screen's result to the CV page, which is then expected to show the
        // verified address.
        back(cv, check);
        waitUntil(() -> "new@example.com".equals(((TextView) cv.findViewById(R.id.tvEmail)).getText().toString()));
    }

    @Test
    public void verifiesANewPhoneButRefusesOneInUse() throws Exception {
        // The new user exists only to own phone 13900000002; the steps below reuse that number
        // while logged in as user 1.
        newUserCv(backend);
        loginAs(backend, 1);
        final MyCvActivity cv = cvScreen(102);
        final CvPhoneCheckedActivity check = follow(cv, R.id.tvPhone, CvPhoneCheckedActivity.class);
        EditText phone = check.findViewById(R.id.etPhone);
        phone.setText("13900000002");
        check.findViewById(R.id.tvGetCode).performClick();
        // A number already bound to another account is refused with a toast. The test waits for
        // that toast rather than reading it at once.
        waitUntil(() -> "该账号已被使用".equals(latestToast()));
        phone.setText("13700000003");
        check.findViewById(R.id.tvGetCode).performClick();
        // A number not yet in use passes, and the button turns disabled once the code is
        // requested.
        waitUntil(() -> !check.findViewById(R.id.tvGetCode).isEnabled());
        ((EditText) check.findViewById(R.id.etCheckCode)).setText(CvRoutes.sentCode(backend.getState(), "13700000003"));
        check.findViewById(R.id.tvNext).performClick();
        waitUntil(check::isFinishing);
        // After RESULT_OK, the backend holds the new number under 101 and marks 102 as
        // phone-checked.
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
        assertEquals("13700000003", CvRoutes.basic(backend.getState(), 101).get("UserPhone").getAsString());
        assertTrue(CvRoutes.basic(backend.getState(), 102).get("IsCheckPhone").getAsBoolean());
    }

    /**
     * Opens the CV page for the id and returns only once osv is visible, which is the wait
     * condition for its parts having loaded.
     */
    private static MyCvActivity cvScreen(long cvId) throws Exception {
        final MyCvActivity cv = open(MyCvActivity.class, cvIntent(MyCvActivity.class, cvId));
        waitUntil(() -> cv.findViewById(R.id.osv).getVisibility() == View.VISIBLE);
        return cv;
    }
}
