/*
 * Checks the report flow that starts from the detail page of job 201. The test opens the report
 * screen, submits with no reason to confirm the request is refused, then picks a reason and types
 * an explanation. It then checks the success toast and the two fields the backend stored for the
 * report.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.RecruitRoutes;
import cn.com.syrevan.electricityheadline.R;

import static cn.com.syrevan.electricityheadline.TestSupport.latestToast;
import static cn.com.syrevan.electricityheadline.TestSupport.loginAs;
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.find;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.layout;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.open;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.rows;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReportFalseInfoActivityTest {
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
    public void reportsAJobWithItsReasonAndRefusesOneWithout() throws Exception {
        loginAs(backend, 1);
        CompJobDetailsActivity job = open(CompJobDetailsActivity.class, new Intent().putExtra("key_job_id", "201"));
        // The detail page fills its views after loading, so the test waits until the report link
        // exists before clicking it.
        waitUntil(() -> job.findViewById(R.id.tvReport) != null);
        job.findViewById(R.id.tvReport).performClick();
        ReportFalseInfoActivity report = open(ReportFalseInfoActivity.class, started(job, ReportFalseInfoActivity.class));
        RecyclerView reasons = report.findViewById(R.id.rvReport);
        // All five reason rows must be loaded first. Otherwise the refused submit below could fail
        // for some other reason.
        waitUntil(() -> rows(reasons) == 5);

        // No reason is picked yet, so the only result should be a toast asking for one.
        report.findViewById(R.id.tvSubmit).performClick();
        assertEquals(report.getString(R.string.rc_please_select_reason), latestToast());
        // The refused submit must not reach the backend at all.
        assertTrue(RecruitRoutes.of(backend).reports().isEmpty());

        // Layout binds the reason rows so find can locate one by its text.
        layout(reasons);
        find(reasons, "职位信息虚假").performClick();
        ((EditText) report.findViewById(R.id.etExplain)).setText("薪资与面试时说的不一致");
        report.findViewById(R.id.tvSubmit).performClick();
        // A successful submit closes the screen. Waiting for isFinishing marks the request as done
        // before the toast and the stored report are read.
        waitUntil(report::isFinishing);
        assertEquals(report.getString(R.string.rc_report_success), latestToast());
        // The picked row's text is stored as IllegalTypeName, and the explanation box's text as
        // IllegalDesc, in the first report.
        assertEquals("职位信息虚假", RecruitRoutes.of(backend).reports().get(0).get("IllegalTypeName").getAsString());
        assertEquals("薪资与面试时说的不一致", RecruitRoutes.of(backend).reports().get(0).get("IllegalDesc").getAsString());
    }
}
