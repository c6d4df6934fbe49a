/*
 * Tests the recruit tab that MainActivity shows when the app runs under another package name.
 * setUp rewrites the package name in the application's package info through reflection before any
 * activity is built, and then clears the local store. recruitTab opens MainActivity, selects tab
 * 3, takes the RecruitFragment's view and waits for a job class to appear. shows advances the main
 * looper 20 ms per check, so posted and delayed work runs between polls. The tests cover job
 * classes, hot jobs and companies, jobs cached per class, the job detail screen, an empty class,
 * and offline display from the cache.
 */
package cn.com.syrevan.electricityheadline.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import backend.Backend;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.MainActivity;
import cn.com.syrevan.electricityheadline.activity.recruit.CompJobDetailsActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitClazzBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitHotCompanyDataBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitJobBean;
import cn.com.syrevan.electricityheadline.utils.ChannelStore;

import static cn.com.syrevan.electricityheadline.TestSupport.findText;
import static cn.com.syrevan.electricityheadline.TestSupport.latestToast;
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The recruit tab as the other brands (here com.branolor.guangfu) show it: fragment/RecruitFragment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OtherBrandRecruitTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
        // mPackageInfo and mPackageName are private framework fields. Changing them means that
        // code reading the package name through the application's base context sees the other
        // package.
        Object apk = ReflectionHelpers.getField(RuntimeEnvironment.getApplication().getBaseContext(), "mPackageInfo");
        ReflectionHelpers.setField(apk, "mPackageName", "com.branolor.guangfu");
        // Clearing the store makes every cache count below start from zero, and it makes the
        // offline check depend only on what this test cached.
        ChannelStore.executeTransaction(realm -> realm.deleteAll());
    }

    @After
    public void tearDown() {
        stopBackend(backend);
    }

    private static View recruitTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        View tab = null;
        // Keeps the view of the last RecruitFragment among the activity's fragments; other
        // fragments leave tab unchanged.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            tab = fragment instanceof RecruitFragment ? fragment.getView() : tab;
        }
        // The lambda can only capture effectively final locals, and tab is reassigned in the loop,
        // so a separate copy is captured.
        View shown = tab;
        waitUntil(() -> shows(shown, "运维检修"));
        return tab;
    }

    private static boolean shows(View root, String text) {
        // idleFor moves the main looper's clock forward 20 ms, so delayed callbacks run before
        // each lookup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return findText(root, text) != null;
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static int cachedJobs(String classId) {
        // The tag ends with the class id, so the count covers the jobs cached for that one class
        // only.
        String tag = "https://recruit.example/ClassManage/APP_GetShippingJob=" + classId;
        return ChannelStore.queryEqualTo(RecruitJobBean.class, "tag", tag).size();
    }

    @Test
    public void recruitTabShowsJobClassesHotJobsAndCompaniesAndCachesThem() throws Exception {
        View tab = recruitTab();
        waitUntil(() -> shows(tab, "光伏项目经理"));
        // 3 class rows match the 3 cached classes. Likewise, 2 hot companies are both shown and
        // cached, and the class with id "60_100_200_10_" has 3 cached jobs.
        assertEquals(3, ((RecyclerView) tab.findViewById(R.id.xrvClazz)).getAdapter().getItemCount());
        assertTrue(shows(tab, "光伏设计") && shows(tab, "电站运维"));
        RecyclerView hotCompanies = tab.findViewById(R.id.rvHotCompany);
        assertEquals(2, hotCompanies.getAdapter().getItemCount());
        assertEquals(3, ChannelStore.queryAll(RecruitClazzBean.class).size());
        assertEquals(3, cachedJobs("60_100_200_10_"));
        assertEquals(2, ChannelStore.queryAll(RecruitHotCompanyDataBean.class).size());

        hotCompanies.getChildAt(0).performClick();
        // The first hot company row must start a screen with company id "104".
        assertEquals("104", started().getStringExtra("key_company_id"));
    }

    @Test
    public void aClassListsItsJobs() throws Exception {
        View tab = recruitTab();
        waitUntil(() -> shows(tab, "光伏项目经理"));
        // Picking another class replaces the job list: the first class's job disappears, and one
        // job is cached under the new class id.
        findText(tab, "储能技术").performClick();
        waitUntil(() -> shows(tab, "储能电池工程师"));
        assertNull(findText(tab, "光伏项目经理"));
        assertEquals(1, cachedJobs("60_100_200_20_"));

        ((View) findText(tab, "储能电池工程师").getParent().getParent().getParent()).performClick();
        Intent job = started();
        assertEquals("1004", job.getStringExtra("key_job_id"));
        // The started intent is fed straight into CompJobDetailsActivity, which must show the
        // job's company name once its data loads.
        CompJobDetailsActivity page = Robolectric.buildActivity(CompJobDetailsActivity.class, job).setup().get();
        waitUntil(() -> "华储能源股份有限公司".equals(((TextView) page.findViewById(R.id.tvCompanyName)).getText().toString()));
    }

    @Test
    public void anEmptyClassHidesItsSectionsAndTheCacheShowsOffline() throws Exception {
        View tab = recruitTab();
        waitUntil(() -> shows(tab, "光伏项目经理"));
        // For an empty class a "no data" toast appears, and the job list, the hot company list and
        // the hot job section are all removed.
        findText(tab, "运维检修").performClick();
        waitUntil(() -> "暂无数据".equals(latestToast()));
        assertTrue(!shows(tab, "光伏项目经理") && tab.findViewById(R.id.rvHotCompany) == null);
        assertNull(tab.findViewById(R.id.wlHotJob));

        // With the backend stopped, the second tab built below can only show what the local store
        // cached earlier in this test. That cache includes the first class's jobs, even though the
        // empty class was the last one selected.
        stopBackend(backend);
        backend = null;
        View offline = recruitTab();
        assertTrue(shows(offline, "储能技术") && shows(offline, "光伏项目经理"));
    }
}
