/*
 * Covers the saved-jobs screen for user 1, which starts with two saved jobs. The choice action,
 * confirmed in a dialog, removes job 206. The right-hand action then sends a CV for the remaining
 * job, and the sender dialog fragment reports the result. Deleting the last row shows the empty
 * layout and removes job 201 from the saved jobs.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.RecruitRoutes;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.dialog.CvSenderDialog;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import static cn.com.syrevan.electricityheadline.TestSupport.loginAs;
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.click;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.dialogWith;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.layout;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.open;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SubscribeJobActivityTest {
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
    public void dropsExpiredSavedJobsAppliesToTheRestAndUnsaves() throws Exception {
        loginAs(backend, 1);
        SubscribeJobActivity saved = open(SubscribeJobActivity.class, null);
        XRecyclerView list = saved.findViewById(R.id.rv_sc_job);
        waitUntil(() -> rows(list) == 2);
        // A list with zero height would lay out no visible rows, and the row-based steps below
        // would fail in confusing ways.
        assertTrue("the saved jobs list has no height on the screen", list.getHeight() > 0);
        saved.findViewById(R.id.tv_choice).performClick();
        click(dialogWith("删除"), "删除");
        // Removal is asynchronous, so the test waits for the list to drop to one row before asking
        // the backend.
        waitUntil(() -> rows(list) == 1);
        assertFalse(RecruitRoutes.of(backend).isCollected(1, 206));

        saved.findViewById(R.id.tv_right).performClick();
        // The send prompt appears only after an asynchronous step, so it is waited for before its
        // button is clicked.
        waitUntil(() -> dialogWith("立即发送") != null);
        click(dialogWith("立即发送"), "立即发送");
        // The sender dialog is a fragment whose view is created after it is attached, so both must
        // be non-null before the status text is read.
        waitUntil(() -> sender(saved) != null && sender(saved).getView() != null);
        assertEquals("简历投递成功", ((TextView) sender(saved).getView().findViewById(R.id.tvSendStatus)).getText().toString());
        // The delivery at index 4 in user 1's delivery list must be for job 201, the job left
        // after the removal.
        assertEquals(201, RecruitRoutes.of(backend).deliveries(1).get(4).get("JobID").getAsInt());

        // Layout binds the single remaining row so its delete button can be found.
        layout(list);
        list.findViewById(R.id.tvDelete).performClick();
        waitUntil(() -> saved.findViewById(R.id.layoutEmpty).getVisibility() == View.VISIBLE);
        assertFalse(RecruitRoutes.of(backend).isCollected(1, 201));
    }

    /**
     * Returns the first attached CvSenderDialog, or null while none is attached yet, which lets
     * the wait above keep polling.
     */
    private static Fragment sender(SubscribeJobActivity page) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CvSenderDialog) {
                return fragment;
            }
        }
        return null;
    }
}
