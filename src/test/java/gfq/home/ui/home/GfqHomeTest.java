/*
 * Robolectric tests of the home fragment's circle tab against the started backend: the order of a
 * channel's posts by newest and by hottest, switching channel through GfChannelActivity, and the
 * empty view when the backend is down and its retry. showHome is shared with GfqAskTest, which
 * attaches a HomeFragment to its host the same way.
 */
package gfq.home.ui.home;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;
import cn.com.syrevan.electricityheadline.utils.ChannelStore;
import cn.com.syrevan.environment.R;
import gfq.home.ui.send.GfChannelActivity;

import static cn.com.syrevan.electricityheadline.TestSupport.showsText;
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class GfqHomeTest {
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
     * commitNow adds the fragment at once, so its view exists on return and callers can read
     * home.getView() right away.
     */
    static HomeFragment showHome(FragmentActivity host) {
        HomeFragment home = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        return home;
    }

    /**
     * Gives the titles of the rows currently laid out, in display order; children without
     * tv_gfq_item_title are skipped, so the list can be shorter than getChildCount.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_gfq_item_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    @Test
    public void circleTabListsChannelPostsNewestAndHottest() throws Exception {
        HomeFragment home = showHome(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        ViewPager pager = home.getView().findViewById(R.id.vp_gf_list);
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        RecyclerView list = pager.findViewById(R.id.rv_gfq_list);
        // Newest order is checked once all three titles are present, since the list fills after
        // its request returns.
        waitUntil(() -> titles(list).size() == 3);
        assertEquals(Arrays.asList("逆变器夜间报绝缘阻抗低怎么办", "分布式光伏并网需要哪些手续？", "屋顶光伏组件积灰多久清洗一次？"), titles(list));

        // The hot button sits inside the list; the list reloads after the click, so the test waits
        // for a new first title before checking the full hot order.
        list.findViewById(R.id.rb_act_home_hot).performClick();
        waitUntil(() -> titles(list).get(0).equals("分布式光伏并网需要哪些手续？"));
        assertEquals(Arrays.asList("分布式光伏并网需要哪些手续？", "屋顶光伏组件积灰多久清洗一次？", "逆变器夜间报绝缘阻抗低怎么办"), titles(list));

        home.getView().findViewById(R.id.iv_channel).performClick();
        Intent pick = shadowOf(home.getActivity()).getNextStartedActivity();
        GfChannelActivity channels = Robolectric.buildActivity(GfChannelActivity.class, pick).setup().get();
        RecyclerView grid = channels.findViewById(R.id.rv_gfq_channel_list);
        // The third channel tile is picked; its result under request code 10002 must move the
        // pager to page 2 and show that channel's post.
        grid.getChildAt(2).findViewById(R.id.tv_gfq_channel_text).performClick();
        shadowOf(home.getActivity()).receiveResult(pick, 10002, shadowOf(channels).getResultIntent());
        assertEquals(2, pager.getCurrentItem());
        waitUntil(() -> showsText(pager, "2025年分布式光伏新政要点"));
    }

    @Test
    public void circleTabShowsANetworkFailureAndRetries() throws Exception {
        // Stored ChannelBean2 rows are cleared before the backend stops, so the fragment starts
        // with neither saved channels nor a server to ask.
        ChannelStore.deleteAll(ChannelBean2.class);
        // The port is kept so the backend can be restarted at the same address the app already
        // uses.
        int port = backend.getPort();
        backend.stop();
        HomeFragment home = showHome(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        View empty = home.getView().findViewById(R.id.emptyContainer);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertTrue(showsText(empty, "网络连接失败"));

        backend = Backend.start(port);
        // Clicking the empty view retries; once the pager has its three pages the empty view must
        // be gone.
        empty.performClick();
        ViewPager pager = home.getView().findViewById(R.id.vp_gf_list);
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals(View.GONE, empty.getVisibility());
    }
}
