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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.Backend;
import cn.com.syrevan.electricityheadline.R;

import static cn.com.syrevan.electricityheadline.TestSupport.latestToast;
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RecruitCompanyJobPagesTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        stopBackend(backend);
    }

    private static <T extends Activity> T open(Class<T> type, String key, String id) {
        return Robolectric.buildActivity(type, new Intent().putExtra(key, id)).setup().get();
    }

    private static String text(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void companyPageShowsProfileAndJobsByDepartment() throws Exception {
        RecruitCompanyDetailsActivity company = open(RecruitCompanyDetailsActivity.class, "key_company_id", "101");
        waitUntil(() -> "阳光新能源科技有限公司".equals(text(company, R.id.tvCompName)));
        assertEquals("合肥 | 民营企业 | 500-999人", text(company, R.id.tvCompInfo));
        View root = company.getWindow().getDecorView();
        assertNotNull(find(root, "光伏电站运维工程师"));
        row(find(root, "光伏系统设计工程师")).performClick();
        Intent next = shadowOf(company).getNextStartedActivity();
        assertEquals(RecruitJobDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("key_job_id"));
    }

    @Test
    public void jobPageShowsJobAndRecommendedJobs() throws Exception {
        RecruitJobDetailsActivity job = open(RecruitJobDetailsActivity.class, "key_job_id", "1001");
        waitUntil(() -> text(job, R.id.tvJobNameInfo).startsWith("光伏系统设计工程师"));
        assertEquals("光伏系统设计工程师【8000-12000元】", text(job, R.id.tvJobNameInfo));
        assertEquals("安徽省合肥市高新区习友路1699号", text(job, R.id.tvDetailsJobAddress));
        assertEquals("快", text(job, R.id.tvCheckRate));
        assertEquals("积极", text(job, R.id.tvHandleRate));
        View root = job.getWindow().getDecorView();
        waitUntil(() -> find(root, "光伏项目经理") != null);
        assertNotNull(find(root, "光伏电站运维工程师"));
        assertNull(find(root, "储能电池工程师"));
    }

    @Test
    public void sendCvOpensTalentsAppOrItsStorePage() throws Exception {
        RecruitJobDetailsActivity job = open(RecruitJobDetailsActivity.class, "key_job_id", "1001");
        job.findViewById(R.id.llSendCV).performClick();
        assertEquals("market://details?id=cn.com.syrevan.bjxtalents",
                shadowOf(job).getNextStartedActivity().getData().toString());
        PackageInfo talents = new PackageInfo();
        talents.packageName = "cn.com.syrevan.bjxtalents";
        shadowOf(job.getPackageManager()).installPackage(talents);
        job.findViewById(R.id.llSendCV).performClick();
        assertEquals("cn.com.syrevan.bjxtalents.activity.mine.SplashActivity",
                shadowOf(job).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareGoesToTheShareService() throws Exception {
        RecruitJobDetailsActivity job = open(RecruitJobDetailsActivity.class, "key_job_id", "1004");
        waitUntil(() -> text(job, R.id.tvJobNameInfo).startsWith("储能电池工程师"));
        job.findViewById(R.id.ivShare).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvShareWechat).performClick();
        assertEquals("https://jobs.example/jobs/1004.html", ShareAction.lastShare.getWeb().toUrl());
        assertEquals("储能电池工程师", ShareAction.lastShare.getWeb().getTitle());
        assertEquals("分享失败", latestToast());

        RecruitCompanyDetailsActivity company = open(RecruitCompanyDetailsActivity.class, "key_company_id", "102");
        waitUntil(() -> "华储能源股份有限公司".equals(text(company, R.id.tvCompName)));
        company.findViewById(R.id.ivShare).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvShareQQ).performClick();
        assertEquals("https://jobs.example/companys/102.html", ShareAction.lastShare.getWeb().toUrl());
    }
}
