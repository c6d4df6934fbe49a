/*
 * Drives MainActivity under Robolectric against a local test backend to check that the second tab
 * lists the live feed, caches the loaded items in the local store, and opens a detail screen when
 * a row is tapped. setUp starts the backend and empties the store before each test, and tearDown
 * stops the backend. The "h2000dp" qualifier gives a 2000dp-tall screen, so more rows are laid out
 * at once and text lookups can reach them without scrolling.
 */
package cn.com.syrevan.electricityheadline.fragment;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TabHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Backend;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.MainActivity;
import cn.com.syrevan.electricityheadline.activity.news.NewsDetailActivity;
import cn.com.syrevan.electricityheadline.bean.ItemsBean;
import cn.com.syrevan.electricityheadline.utils.ChannelStore;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import static cn.com.syrevan.electricityheadline.TestSupport.clickAncestor;
import static cn.com.syrevan.electricityheadline.TestSupport.showsText;
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class FocusFragmentTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
        // Deleting every record first keeps the cached-item count checked below equal to what this
        // test alone loaded.
        ChannelStore.executeTransaction(realm -> realm.deleteAll());
    }

    @After
    public void tearDown() {
        stopBackend(backend);
    }

    @Test
    public void liveTabListsTheLiveFeedAndOpensAnItem() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment live = main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.live));
        final XRecyclerView list = live.getView().findViewById(R.id.recyclerView);
        // The adapter count includes the list's refresh header and footer, so 3 feed items show as
        // a count of 5; waitUntil polls until the feed has arrived.
        waitUntil(() -> list.getAdapter().getItemCount() - 2 == 3);
        assertTrue(showsText(live.getView(), main.getString(R.string.live)));
        assertTrue(showsText(list, "【快讯】2025环保产业博览会在京开幕"));
        // Loaded items are stored under a tag built from their request, so 3 here means each
        // listed item was cached once.
        assertEquals(3, ChannelStore.findAll(ItemsBean.class, "tag", "https://api.news.example/api/News/GetNewsList=1003").size());

        // The click goes to the newsListContent row around the title text rather than the text
        // itself, and it must launch NewsDetailActivity.
        clickAncestor(list, "【快讯】全国碳市场今日收盘价上涨2.3%", R.id.newsListContent);
        assertEquals(NewsDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
