/*
 * Checks the reading-history screen for user 1 against the test backend. An extra read of article
 * 101 is recorded before the screen opens. One row is then removed through its remove layout, and
 * the rest are cleared through the toolbar delete and a confirmation dialog. After each step
 * MineRoutes reports what history remains.
 */
package cn.com.syrevan.electricityheadline.activity.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import backend.Backend;
import backend.MineRoutes;
import cn.com.syrevan.electricityheadline.R;

import static cn.com.syrevan.electricityheadline.TestSupport.findText;
import static cn.com.syrevan.electricityheadline.TestSupport.loginAs;
import static cn.com.syrevan.electricityheadline.TestSupport.showsText;
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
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
    public void listsWhatIReadDeletesOneAndClearsThePage() throws Exception {
        loginAs(backend, 1);
        final MineRoutes mine = MineRoutes.of(backend);
        // Records article 101 as read before the activity loads, so it is listed alongside the
        // existing history.
        mine.read(1, 101);
        final HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitUntil(() -> showsText(list, "全国碳市场第二个履约周期配额清缴完成"));
        assertTrue(showsText(list, "生态环境部通报2024年全国空气质量状况"));
        // The clear-all icon is visible while there is history to clear, and the end of the test
        // shows it hidden again once the list is empty.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivDelete).getVisibility());

        list.findContainingItemView(findText(list, "全国碳市场第二个履约周期配额清缴完成"))
                .findViewById(R.id.layoutRemove).performClick();
        waitUntil(() -> !showsText(list, "全国碳市场第二个履约周期配额清缴完成"));
        // Removing the one row leaves ids 101, 9001 and 9005 in the stored history, in that order.
        assertEquals(Arrays.asList(101L, 9001L, 9005L), mine.history(1));

        activity.findViewById(R.id.ivDelete).performClick();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        waitUntil(() -> mine.history(1).isEmpty());
        // Emptying the history swaps the list for the empty container; the backend is awaited
        // first, then the view.
        waitUntil(() -> activity.findViewById(R.id.emptyContainer).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.ivDelete).getVisibility());
    }
}
