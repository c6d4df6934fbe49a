/*
 * Checks the recruit tab of the main screen under Robolectric, against a backend started for each
 * test. The test waits for ten job rows, taps one job and then the campus shortcut. It reads the
 * intents that those taps asked to start, so the assertions check the job id and the search type
 * passed along. The RecruitScreens helpers rows, click, layout and started do the list counting,
 * tapping and intent lookup.
 */
package cn.com.syrevan.electricityheadline.fragment.recruit;

import android.support.v4.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.MainActivity;
import cn.com.syrevan.electricityheadline.activity.recruit.CompJobDetailsActivity;
import cn.com.syrevan.electricityheadline.activity.recruit.HomeMidTabActivity;
import cn.com.syrevan.electricityheadline.views.FragmentTabHost;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.click;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.layout;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.rows;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RecruitFragmentTest {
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
    public void tabListsOpenJobsAndOpensJobsAndShortcuts() throws Exception {
        // Unlike the mine-tab test, no user is logged in before the activity is built.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(activity.getString(R.string.recruit)) != null);
        Fragment tab = activity.getSupportFragmentManager().findFragmentByTag(activity.getString(R.string.recruit));
        XRecyclerView list = tab.getView().findViewById(R.id.xrvHome);
        // Waits for a first batch of ten rows from the backend before tapping one of them.
        waitUntil(() -> rows(list) == 10);
        // Rows can be bound while the list has no height; this check catches a layout in which the
        // list takes no room on the screen.
        assertTrue("the job list has no height on the screen", list.getHeight() > 0);
        // The tapped job must carry id 202 in the key_job_id extra of the started details
        // activity.
        click(list, "大气污染治理项目经理");
        assertEquals("202", started(activity, CompJobDetailsActivity.class).getStringExtra("key_job_id"));
        // The third filter button replaces the list, which then shows a single row; the list is
        // laid out again before the shortcut inside that row is looked up.
        tab.getView().findViewById(R.id.rbHome3).performClick();
        waitUntil(() -> rows(list) == 1);
        layout(list);
        list.findViewById(R.id.ivRecruitCampus).performClick();
        // The campus shortcut must pass SearchDataType 3; 0 is only the default returned when the
        // extra is missing, so a missing extra fails the check.
        assertEquals(3, started(activity, HomeMidTabActivity.class).getIntExtra("SearchDataType", 0));
    }
}
