/*
 * Robolectric tests of the recruit company and job detail pages against a local backend. Each page
 * is opened with a single id extra, and the test waits until its header text is filled in. Helpers
 * read text views, climb from a text to its RecyclerView row so the row can be clicked, and count
 * job views after an activity is recreated. The tests cover the company profile with its
 * department jobs, recommended jobs, the send-CV action that opens the talents app or its market
 * page, and sharing through the share dialog.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.Backend;
import cn.com.syrevan.electricityheadline.R;

import static cn.com.syrevan.electricityheadline.TestSupport.findText;
import static cn.com.syrevan.electricityheadline.TestSupport.latestToast;
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The company and job pages of the other brands' recruit tab (old recruit API). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RecruitCompanyJobPagesTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
        // Storage permission is granted for every test before any activity is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        stopBackend(backend);
    }

    /**
     * Builds the activity with one string extra and returns once either header field has text. The
     * field that appears depends on the page type, which lets one helper serve both page types.
     */
    private static <T extends Activity> T open(Class<T> type, String key, String id) throws Exception {
        T activity = Robolectric.buildActivity(type, new Intent().putExtra(key, id)).setup().get();
        waitUntil(() -> shown(activity, R.id.tvCompName) || shown(activity, R.id.tvJobNameInfo));
        return activity;
    }

    private static boolean shown(Activity activity, int id) {
        // Each check advances the main looper by 20 ms of virtual time, so posted and delayed UI
        // work can run between polls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        TextView view = activity.findViewById(id);
        // A missing view counts as not shown instead of failing, because each page type lacks the
        // other's header.
        return view != null && view.getText().length() > 0;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View row(Activity activity, String text) {
        // Climbs from the matching text until the parent is a RecyclerView and returns that row.
        // If the text is absent, the climb fails with an exception, so calling it on its own
        // asserts that the row exists.
        View view = findText(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static int jobViewsAfterRecreation(Class<? extends Activity> type, String jobId) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, new Intent().putExtra("key_job_id", jobId)).setup();
        // recreate runs the destroy-and-create cycle with saved state. A child count above 1 in
        // R.id.flayout would mean a second job view was added when the activity was rebuilt.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        return ((ViewGroup) controller.get().findViewById(R.id.flayout)).getChildCount();
    }

    private static PackageInfo talents() {
        // A PackageInfo with only the talents package name, which is enough for the shadow package
        // manager to list the app as installed.
        PackageInfo talents = new PackageInfo();
        talents.packageName = "cn.com.syrevan.bjxtalents";
        return talents;
    }

    @Test
    public void companyPageShowsProfileAndJobsByDepartment() throws Exception {
        RecruitCompanyDetailsActivity company = open(RecruitCompanyDetailsActivity.class, "key_company_id", "104");
        assertEquals("阳光新能源科技有限公司", text(company, R.id.tvCompName));
        assertEquals("合肥 | 民营企业 | 500-999人", text(company, R.id.tvCompInfo));
        row(company, "光伏电站运维工程师");
        row(company, "光伏系统设计工程师").performClick();
        Intent next = shadowOf(company).getNextStartedActivity();
        assertEquals(RecruitJobDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The clicked row passes its job id under key_job_id, the same key that open uses.
        assertEquals("1001", next.getStringExtra("key_job_id"));
    }

    @Test
    public void jobPageShowsJobAndRecommendedJobs() throws Exception {
        RecruitJobDetailsActivity job = open(RecruitJobDetailsActivity.class, "key_job_id", "1001");
        assertEquals("光伏系统设计工程师【8000-12000元】", text(job, R.id.tvJobNameInfo));
        assertEquals("快", text(job, R.id.tvCheckRate));
        // The salary can fill in after the name header, so it is waited for separately.
        waitUntil(() -> shown(job, R.id.tvSalary));
        row(job, "光伏电站运维工程师");
        // Job 1001's page must not show this job anywhere.
        assertNull(findText(job.getWindow().getDecorView(), "储能电池工程师"));
        ((View) findText(job.getWindow().getDecorView(), "光伏项目经理").getParent()).performClick();
        // The recommended item is clicked through the text's direct parent, not a RecyclerView
        // row, and must start the page for job 1003.
        assertEquals("1003", shadowOf(job).getNextStartedActivity().getStringExtra("key_job_id"));
    }

    @Test
    public void jobPagesShowOneJobViewAfterRecreation() throws Exception {
        assertEquals(1, jobViewsAfterRecreation(RecruitJobDetailsActivity.class, "1001"));
        assertEquals(1, jobViewsAfterRecreation(CompJobDetailsActivity.class, "201"));
    }

    @Test
    public void sendCvOpensTalentsAppOrItsStorePage() throws Exception {
        RecruitJobDetailsActivity job = open(RecruitJobDetailsActivity.class, "key_job_id", "1001");
        job.findViewById(R.id.llSendCV).performClick();
        // Without the talents package, the click opens its market page. After installPackage, the
        // same click launches the app's splash activity.
        assertEquals("market://details?id=cn.com.syrevan.bjxtalents",
                shadowOf(job).getNextStartedActivity().getData().toString());
        shadowOf(job.getPackageManager()).installPackage(talents());
        job.findViewById(R.id.llSendCV).performClick();
        assertEquals("cn.com.syrevan.bjxtalents.activity.mine.SplashActivity",
                shadowOf(job).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareGoesToTheShareService() throws Exception {
        RecruitJobDetailsActivity job = open(RecruitJobDetailsActivity.class, "key_job_id", "1004");
        job.findViewById(R.id.ivShare).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvShareWechat).performClick();
        // Share URLs follow the id: job 1004 gives jobs/1004.html, and company 105 below gives
        // companys/105.html.
        assertEquals("https://jobs.example/jobs/1004.html", ShareAction.lastShare.getWeb().toUrl());
        // The success toast is read right after the click, with no wait in between.
        assertEquals("分享成功", latestToast());

        RecruitCompanyDetailsActivity company = open(RecruitCompanyDetailsActivity.class, "key_company_id", "105");
        company.findViewById(R.id.ivShare).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvShareQQ).performClick();
        assertEquals("https://jobs.example/companys/105.html", ShareAction.lastShare.getWeb().toUrl());
    }
}
