/*
 * Tests forwarding a CV by e-mail from the CV page. The forward screen collects an address, a
 * position name and a remark through three child editors. Each editor is opened by tapping its
 * row, filled and saved, and its result is handed back to the forward screen with back. Sending is
 * refused with a toast while the address is empty or malformed, and nothing is recorded in the
 * backend. Once a full address is set, the send succeeds and the recorded transmit holds the CV id
 * and all three values.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.widget.EditText;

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
import static cn.com.syrevan.electricityheadline.activity.recruit.CvScreens.cvScreen;
import static cn.com.syrevan.electricityheadline.activity.recruit.CvScreens.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CvOutActivityTest {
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
    public void forwardsTheCvToAValidAddressOnly() throws Exception {
        loginAs(backend, 1);
        CvOutActivity out = follow(cvScreen(101), R.id.tvForwardCv, CvOutActivity.class);
        // A send with no address yet is refused immediately with a toast.
        out.findViewById(R.id.bton_send_cv).performClick();
        assertEquals("请输入邮箱地址", latestToast());

        CvEmailActivity email = follow(out, R.id.ll_email, CvEmailActivity.class);
        // Saving the editor with an empty field is refused inside the editor itself, before
        // anything reaches the forward screen.
        email.findViewById(R.id.tvSave).performClick();
        assertEquals("请输入邮箱", latestToast());
        // An address without a domain suffix is accepted by the editor but refused later by the
        // send button.
        enter(out, email, R.id.etEmail, "hr@qingyuan");
        PositionNameActivity position = follow(out, R.id.ll_position_name, PositionNameActivity.class);
        enter(out, position, R.id.etPosition, "环保工程师");
        AdditionalInformationActivity remark = follow(out, R.id.ll_additional_information, AdditionalInformationActivity.class);
        enter(out, remark, R.id.etAdditionalInformation, "期待您的回复");

        out.findViewById(R.id.bton_send_cv).performClick();
        assertEquals("请输入正确的邮箱地址", latestToast());
        // The refused send must leave the backend's transmit list empty.
        assertTrue(CvRoutes.transmits(backend.getState()).isEmpty());

        // Reopening the e-mail row and saving a full address replaces the bad one on the forward
        // screen.
        enter(out, follow(out, R.id.ll_email, CvEmailActivity.class), R.id.etEmail, "hr@qingyuan.cn");
        out.findViewById(R.id.bton_send_cv).performClick();
        waitUntil(out::isFinishing);
        assertEquals("简历转发成功", latestToast());
        // The first transmit in backend state carries the CV id and the three entered values.
        CvRoutes.Transmit sent = CvRoutes.transmits(backend.getState()).get(0);
        assertEquals(101, sent.resumeId);
        assertEquals("hr@qingyuan.cn", sent.email);
        assertEquals("环保工程师", sent.jobName);
        assertEquals("期待您的回复", sent.remark);
    }

    /**
     * Types into the editor's field, taps its tvSave, and delivers the editor's result to the
     * forward screen. Every editor used here saves through tvSave and hands its value back this
     * way.
     */
    private static void enter(CvOutActivity out, android.app.Activity screen, int editId, String text) {
        ((EditText) screen.findViewById(editId)).setText(text);
        screen.findViewById(R.id.tvSave).performClick();
        back(out, screen);
    }
}
