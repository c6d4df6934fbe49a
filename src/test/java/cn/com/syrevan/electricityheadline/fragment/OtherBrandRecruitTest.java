package cn.com.syrevan.electricityheadline.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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
import cn.com.syrevan.electricityheadline.activity.recruit.RecruitCompanyDetailsActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitClazzBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitHotCompanyDataBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitJobBean;
import cn.com.syrevan.electricityheadline.utils.ChannelStore;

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
    private static final String JOBS_OF = "https://recruit.example/ClassManage/APP_GetShippingJob=";
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
        Object apk = ReflectionHelpers.getField(RuntimeEnvironment.getApplication().getBaseContext(), "mPackageInfo");
        ReflectionHelpers.setField(apk, "mPackageName", "com.branolor.guangfu");
        ChannelStore.executeTransaction(realm -> realm.deleteAll());
    }

    @After
    public void tearDown() {
        stopBackend(backend);
    }

    private static View recruitTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabHost host = main.findViewById(android.R.id.tabhost);
        host.getTabWidget().getChildTabViewAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RecruitFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no recruit tab");
    }

    private static View find(View view, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Intent next(View view) {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static int cachedJobs(String classId) {
        return ChannelStore.queryEqualTo(RecruitJobBean.class, "tag", JOBS_OF + classId).size();
    }

    @Test
    public void recruitTabShowsJobClassesHotJobsAndCompaniesAndCachesThem() throws Exception {
        View tab = recruitTab();
        RecyclerView classes = tab.findViewById(R.id.xrvClazz);
        waitUntil(() -> find(tab, "光伏项目经理") != null);
        assertEquals(3, classes.getAdapter().getItemCount());
        assertTrue(find(classes, "运维检修") != null && find(tab, "光伏设计") != null);
        RecyclerView hotCompanies = tab.findViewById(R.id.rvHotCompany);
        assertEquals(2, hotCompanies.getAdapter().getItemCount());
        assertEquals(3, ChannelStore.queryAll(RecruitClazzBean.class).size());
        assertEquals(3, cachedJobs("60_100_200_10_"));
        assertEquals(2, ChannelStore.queryAll(RecruitHotCompanyDataBean.class).size());

        hotCompanies.getChildAt(0).performClick();
        Intent company = next(tab);
        assertEquals(RecruitCompanyDetailsActivity.class.getName(), company.getComponent().getClassName());
        assertEquals("101", company.getStringExtra("key_company_id"));
    }

    @Test
    public void aClassListsItsJobs() throws Exception {
        View tab = recruitTab();
        waitUntil(() -> find(tab, "光伏项目经理") != null);
        find(tab, "储能技术").performClick();
        waitUntil(() -> find(tab, "储能电池工程师") != null);
        assertNull(find(tab, "光伏项目经理"));
        assertEquals(1, cachedJobs("60_100_200_20_"));

        View row = find(tab, "储能电池工程师");
        while (row.getId() != R.id.layout) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent job = next(tab);
        assertEquals(CompJobDetailsActivity.class.getName(), job.getComponent().getClassName());
        assertEquals("1004", job.getStringExtra("key_job_id"));
    }

    @Test
    public void anEmptyClassHidesItsSectionsAndTheCacheShowsOffline() throws Exception {
        View tab = recruitTab();
        waitUntil(() -> find(tab, "光伏项目经理") != null);
        find(tab, "运维检修").performClick();
        waitUntil(() -> "暂无数据".equals(latestToast()));
        assertNull(find(tab, "光伏项目经理"));
        assertNull(tab.findViewById(R.id.rvHotCompany));
        assertNull(tab.findViewById(R.id.wlHotJob));

        stopBackend(backend);
        backend = null;
        View offline = recruitTab();
        assertTrue(find(offline, "储能技术") != null && find(offline, "光伏项目经理") != null);
    }
}
