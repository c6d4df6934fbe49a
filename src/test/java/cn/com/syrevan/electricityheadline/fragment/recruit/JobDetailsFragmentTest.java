/*
 * Tests the job details screen CompJobDetailsActivity against the local backend. It covers job and
 * company info, recommended jobs and evaluations, opening the company, the login requirement for
 * sending a CV, liking an evaluation, saving and unsaving, a closed job, and the error toast when
 * the server is down. openJob waits for llBooter to become visible, since the job's data arrives
 * asynchronously. Each test starts its own backend.
 */
package cn.com.syrevan.electricityheadline.fragment.recruit;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.RecruitRoutes;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.mine.LoginActivity;
import cn.com.syrevan.electricityheadline.activity.recruit.CompJobDetailsActivity;
import cn.com.syrevan.electricityheadline.activity.recruit.CompanyDetailsActivity;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import static cn.com.syrevan.electricityheadline.TestSupport.latestToast;
import static cn.com.syrevan.electricityheadline.TestSupport.loginAs;
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.click;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.layout;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.open;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.rows;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JobDetailsFragmentTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
    }

    @After
    public void tearDown() {
        stopBackend(backend);
    }

    private CompJobDetailsActivity openJob(String jobId) throws Exception {
        CompJobDetailsActivity page = open(CompJobDetailsActivity.class, new Intent().putExtra("key_job_id", jobId));
        waitUntil(() -> page.findViewById(R.id.llBooter).getVisibility() == View.VISIBLE);
        return page;
    }

    @Test
    public void showsJobWithCompanyEvaluationsAndRecommendedJobs() throws Exception {
        CompJobDetailsActivity page = openJob("201");
        assertEquals("北京绿源环保科技有限公司", ((TextView) page.findViewById(R.id.tvCompanyName)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.tvJobNameInfo)).getText().toString().startsWith("环评工程师"));
        XRecyclerView list = page.findViewById(R.id.recyclerView);
        // Job 201 shows 5 recommended jobs and 2 evaluations.
        assertEquals(5, rows(list));
        assertEquals(2, rows((RecyclerView) page.findViewById(R.id.evaluationRecyclerView)));
        // Tapping the company block must open CompanyDetailsActivity with company id "101".
        page.findViewById(R.id.linearLayout).performClick();
        assertEquals("101", started(page, CompanyDetailsActivity.class).getStringExtra("AcCompanyID"));
        // Logged out, sending a CV starts LoginActivity instead.
        page.findViewById(R.id.llSendCV).performClick();
        started(page, LoginActivity.class);

        loginAs(backend, 1);
        // After logging in, the same page is reused; layout is run on the list before the taps
        // below.
        layout(list);
        page.findViewById(R.id.tvLike).performClick();
        // The like on evaluation 501 goes to the backend asynchronously, so the test polls until
        // its count reaches 4.
        waitUntil(() -> RecruitRoutes.of(backend).likeCount(501) == 4);
        // Tapping a recommended job's title opens another details screen for job 204.
        click(list, "给排水设计工程师");
        assertEquals("204", started(page, CompJobDetailsActivity.class).getStringExtra("key_job_id"));
    }

    @Test
    public void savesAndUnsavesTheJobAndRefusesAClosedOne() throws Exception {
        loginAs(backend, 1);
        CompJobDetailsActivity page = openJob("203");
        page.findViewById(R.id.llCollect).performClick();
        waitUntil(() -> "收藏成功".equals(latestToast()));
        // The save is confirmed by its toast and by the backend's record for user 1 and job 203.
        assertTrue(RecruitRoutes.of(backend).isCollected(1, 203));
        // The unsave control is the last child of the row holding ivShare; tapping it removes the
        // save.
        ViewGroup header = (ViewGroup) page.findViewById(R.id.ivShare).getParent();
        header.getChildAt(header.getChildCount() - 1).performClick();
        waitUntil(() -> "取消收藏".equals(latestToast()));
        assertFalse(RecruitRoutes.of(backend).isCollected(1, 203));

        CompJobDetailsActivity closed = openJob("206");
        closed.findViewById(R.id.llCollect).performClick();
        // For closed job 206 the tap shows the rc_job_offlin toast, and the backend still reports
        // the job as collected by user 1.
        assertEquals(closed.getString(R.string.rc_job_offlin), latestToast());
        assertTrue(RecruitRoutes.of(backend).isCollected(1, 206));
    }

    @Test
    public void showsANetworkErrorWhenTheServerIsDown() throws Exception {
        // The backend is stopped before the screen opens, so the load fails: the net_error toast
        // appears and llBooter stays GONE.
        backend.stop();
        CompJobDetailsActivity page = open(CompJobDetailsActivity.class, new Intent().putExtra("key_job_id", "201"));
        waitUntil(() -> page.getString(R.string.net_error).equals(latestToast()));
        assertEquals(View.GONE, page.findViewById(R.id.llBooter).getVisibility());
    }
}
