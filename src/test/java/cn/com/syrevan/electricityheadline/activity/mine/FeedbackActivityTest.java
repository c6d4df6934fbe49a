/*
 * Checks the feedback screen's submit path against the test backend, which records each complaint
 * it receives. A blank message is refused locally with a toast before any request is made. A real
 * message is sent together with the contact text, and the screen closes.
 */
package cn.com.syrevan.electricityheadline.activity.mine;

import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import cn.com.syrevan.electricityheadline.R;

import static cn.com.syrevan.electricityheadline.TestSupport.latestToast;
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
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
    public void sendsTypedFeedbackAndRefusesAnEmptyOne() throws Exception {
        final FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText message = activity.findViewById(R.id.elec_rv_foot_msg_et);
        EditText contact = activity.findViewById(R.id.elec_rv_foot_email_et);

        // Whitespace alone counts as empty: the toast appears at once and the backend has recorded
        // no complaint.
        message.setText("   ");
        contact.setText("a@b.cn");
        activity.findViewById(R.id.elec_rv_foot_submit_btn).performClick();
        assertEquals("期待您的留言", latestToast());
        assertTrue(backend.getState().getComplaints().isEmpty());

        message.setText("页面加载太慢");
        // The second submit uses the tvSend button rather than the footer button, and the contact
        // typed earlier is still in its field, so it is sent along with the message.
        activity.findViewById(R.id.tvSend).performClick();
        waitUntil(() -> activity.isFinishing());
        assertEquals("留言成功", latestToast());
        assertEquals("页面加载太慢", backend.getState().getComplaints().get(0).content);
        assertEquals("a@b.cn", backend.getState().getComplaints().get(0).contactUs);
    }
}
