/*
 * Drives the company detail, followed-company and job detail screens under Robolectric. Each test
 * runs against a backend that is started fresh in setUp and stopped in tearDown. The first test
 * follows a company from its detail page and checks the result intent handed back on back-press.
 * It then opens the followed list, taps the row to check which company id it launches, and
 * unfollows the company, confirming the backend no longer records the follow for user 1. The
 * second test opens the share dialog on a job page and on a company page, and checks the URL and
 * title of the last share recorded by ShareAction.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import backend.RecruitRoutes;
import cn.com.syrevan.electricityheadline.R;

import static cn.com.syrevan.electricityheadline.TestSupport.latestToast;
import static cn.com.syrevan.electricityheadline.TestSupport.loginAs;
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.click;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.find;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.layout;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.open;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.rows;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CompanyDetailsActivityTest {
    /**
     * Created in setUp and stopped in tearDown, so follow state never carries from one test to the
     * next.
     */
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
     * Passes the id as a string in the AcCompanyID extra and returns only once tvJobName has text.
     * That is the wait condition for the company data having arrived, because callers read page
     * content immediately afterwards.
     */
    private static CompanyDetailsActivity openCompany(String id) throws Exception {
        CompanyDetailsActivity page = open(CompanyDetailsActivity.class, new Intent().putExtra("AcCompanyID", id));
        waitUntil(() -> ((TextView) page.findViewById(R.id.tvJobName)).getText().length() > 0);
        return page;
    }

    @Test
    public void opensCompanyFollowsItAndListsItAmongFollowed() throws Exception {
        // Logs in as user 1, so the follow and the followed list belong to the same user that the
        // isFollowing(1, 101) check queries at the end.
        loginAs(backend, 1);
        CompanyDetailsActivity page = openCompany("101");
        assertEquals("北京绿源环保科技有限公司", ((TextView) page.findViewById(R.id.tvJobName)).getText().toString());
        View root = page.getWindow().getDecorView();
        // The decor view is laid out before searching it by text, so the description and the
        // open-positions count can be found in the view tree.
        layout(root);
        assertNotNull(find(root, "专注工业废气治理与环境影响评价的高新技术企业。"));
        assertNotNull(find(root, "在招职位（3）"));
        page.findViewById(R.id.tvCollect).performClick();
        // The collect label is read only after the success toast has appeared, that is, once the
        // follow has been answered.
        waitUntil(() -> "关注成功".equals(latestToast()));
        assertEquals(page.getString(R.string.already_attention), ((TextView) page.findViewById(R.id.tvCollect)).getText().toString());
        // Back-press sets the result intent with isAttention true and CompanyId as the long 101,
        // even though the page was opened with the string "101".
        page.onBackPressed();
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("isAttention", false));
        assertEquals(101L, shadowOf(page).getResultIntent().getLongExtra("CompanyId", 0));

        // Opened with no intent. The list depends on the logged-in user, and exactly one row is
        // expected: the company just followed.
        FollowCompanyActivity followed = open(FollowCompanyActivity.class, null);
        RecyclerView list = followed.findViewById(R.id.recyclerView);
        waitUntil(() -> rows(list) == 1);
        click(list, "北京绿源环保科技有限公司");
        // Tapping the row must start the detail page with the same string id that was used to open
        // it.
        assertEquals("101", started(followed, CompanyDetailsActivity.class).getStringExtra("AcCompanyID"));
        // Delete on the only row unfollows the company. The empty layout turning visible is
        // awaited before the backend is asked.
        list.findViewById(R.id.tvDelete).performClick();
        waitUntil(() -> followed.findViewById(R.id.layoutEmpty).getVisibility() == View.VISIBLE);
        assertFalse(RecruitRoutes.of(backend).isFollowing(1, 101));
    }

    @Test
    public void sharesTheJobAndTheCompanyPages() throws Exception {
        // Grants WRITE_EXTERNAL_STORAGE to the application before either share is attempted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CompJobDetailsActivity job = open(CompJobDetailsActivity.class, new Intent().putExtra("key_job_id", "201"));
        // llBooter turning visible is the wait condition for the job page having loaded.
        waitUntil(() -> job.findViewById(R.id.llBooter).getVisibility() == View.VISIBLE);
        job.findViewById(R.id.ivShare).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvShareWechat).performClick();
        // The job page shares through the WeChat item and the company page through the QQ item.
        // Each URL is built from the id the page was opened with (201, then 102). Each title is
        // the company name followed by wording that differs between a job page and a company page.
        assertEquals("https://recruit.example/jobs/201.html", ShareAction.lastShare.getWeb().toUrl());
        assertEquals("北京绿源环保科技有限公司急招环评工程师", ShareAction.lastShare.getWeb().getTitle());

        CompanyDetailsActivity company = openCompany("102");
        company.findViewById(R.id.ivShare).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvShareQQ).performClick();
        assertEquals("https://recruit.example/companys/102.html", ShareAction.lastShare.getWeb().toUrl());
        assertEquals("上海清水环境工程有限公司诚聘精英", ShareAction.lastShare.getWeb().getTitle());
    }
}
