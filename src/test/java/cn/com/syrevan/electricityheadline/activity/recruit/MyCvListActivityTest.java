/*
 * Covers the CV list reached from the mine tab. With two CVs, the tab opens the list, where one CV
 * is made the default, refreshed and previewed. A user with a single CV is taken straight to that
 * CV's screen instead. fromMineTab hosts the real tab fragment in a bare activity, clicks its CV
 * entry, and returns the intent it started after checking the target type.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import backend.Backend;
import backend.CvRoutes;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.CVBasicBean;
import cn.com.syrevan.electricityheadline.fragment.MineFragment2;

import static cn.com.syrevan.electricityheadline.TestSupport.latestToast;
import static cn.com.syrevan.electricityheadline.TestSupport.loginAs;
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static cn.com.syrevan.electricityheadline.activity.recruit.CvScreens.newUserCv;
import static cn.com.syrevan.electricityheadline.activity.recruit.CvScreens.open;
import static cn.com.syrevan.electricityheadline.activity.recruit.CvScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCvListActivityTest {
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
    public void listsTheCvsMakesOneDefaultRefreshesAndPreviews() throws Exception {
        loginAs(backend, 1);
        final MyCvListActivity activity = open(MyCvListActivity.class, fromMineTab(MyCvListActivity.class));
        final RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        // Waits for both rows and for the second row's title, so the rows are bound to data and
        // not only created.
        waitUntil(() -> list.getChildCount() == 2 && "环评咨询简历".equals(text(list.getChildAt(1), R.id.tvCvTitle)));
        // The first row's info begins with "完整度 " followed by CV 101's integrity value and a
        // percent sign.
        assertTrue(text(list.getChildAt(0), R.id.tvCvInfo).startsWith("完整度 "
                + CvRoutes.basic(backend.getState(), 101).get("IntegrityValue").getAsInt() + "%"));

        // Checking the second row's box selects CV 102 for the set-default button.
        list.getChildAt(1).findViewById(R.id.cbCvCheck).performClick();
        activity.findViewById(R.id.tv_set_default).performClick();
        waitUntil(() -> "设置成功".equals(latestToast()));
        assertTrue(CvRoutes.isDefault(backend.getState(), 102));

        list.getChildAt(0).findViewById(R.id.tvCvRefresh).performClick();
        waitUntil(() -> "刷新成功".equals(latestToast()));
        // After a refresh, the update-time line starts with its label and a newline.
        assertTrue(text(list.getChildAt(0), R.id.tvCvUpdateTime).startsWith("更新:\n"));

        list.getChildAt(0).performClick();
        // The preview starts only after its data is fetched, so the test waits for any started
        // intent before checking its type.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent preview = started(activity, CvReviewActivity.class);
        // The preview receives the CV's beans as serializable extras; the backend's CV 101 has one
        // work experience.
        assertEquals("李明", ((CVBasicBean) preview.getSerializableExtra("cvBasicBean")).getUserName());
        assertEquals(1, ((ArrayList<?>) preview.getSerializableExtra("workExBeanList")).size());
    }

    @Test
    public void aUserWithOneCvGoesStraightToIt() throws Exception {
        long cvId = newUserCv(backend);
        // A missing extra would read as 0, which fails this check unless cvId is 0.
        assertEquals(cvId, fromMineTab(MyCvActivity.class).getLongExtra("key_cv_id", 0));
    }

    private static Intent fromMineTab(Class<?> expected) throws Exception {
        // setup() takes the host through create, start and resume, so the fragment is added to a
        // live activity.
        final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment2 tab = new MineFragment2();
        // commitNow attaches the fragment synchronously, so getView() below is not null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.getView().findViewById(R.id.tvMyCv).performClick();
        waitUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        return started(host, expected);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
