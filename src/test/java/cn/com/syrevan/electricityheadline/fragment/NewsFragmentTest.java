/*
 * Tests the home news tab through NewsTab, which opens MainActivity on an empty local store and
 * exposes the channel pager and each page's list. The tests wait for 4 channel pages and then
 * cover several flows: a channel's articles and search hint, pull-to-refresh with new articles and
 * a promoted row, caching, and load-more. They also pick a new city for the local channel through
 * SwitchCityActivity, delivering the result by hand, and check the reload view when the backend is
 * down. Each test gets its own backend from setUp and stops it in tearDown, and the tall screen
 * qualifier lets lists lay out many rows.
 */
package cn.com.syrevan.electricityheadline.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Backend;
import backend.NewsRoutes;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.others.SwitchCityActivity;
import cn.com.syrevan.electricityheadline.bean.ItemsBean;
import cn.com.syrevan.electricityheadline.utils.ChannelStore;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import static cn.com.syrevan.electricityheadline.TestSupport.findText;
import static cn.com.syrevan.electricityheadline.TestSupport.showsText;
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static cn.com.syrevan.electricityheadline.fragment.NewsTab.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class NewsFragmentTest {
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
    public void listsChannelArticlesRefreshesLoadsMoreAndCaches() throws Exception {
        final NewsTab tab = NewsTab.open();
        // Channels arrive from the backend asynchronously, and page(0) can only be looked up once
        // the pager holds all 4 pages.
        waitUntil(() -> tab.pager.getAdapter().getCount() == 4);
        final XRecyclerView list = tab.page(0);
        waitUntil(() -> showsText(list, "生态环境部通报2024年全国空气质量状况"));
        assertTrue(showsText(list, "长江流域水生态修复工程全面启动"));
        // The hint is compared as one exact string, including separators and spaces.
        assertEquals("空气质量 | 污水处理 | 碳交易 | 垃圾分类 | 长江",
                ((EditText) tab.news.getView().findViewById(R.id.etSearch)).getHint().toString());

        // Twelve articles are added to channel 1001 on the backend before refreshing, so only a
        // real refetch can show them.
        for (int i = 1; i <= 12; i++) {
            NewsRoutes.of(backend.getState()).addArticle(1001, "新闻" + i);
        }
        list.refresh();
        // The refresh shows 17 rows while 15 items are cached under the channel tag, so two of the
        // shown rows, the promoted one among them, are not counted under that tag.
        waitUntil(() -> rows(list) == 17);
        assertTrue(showsText(list, "新闻12"));
        assertTrue(showsText(list, "【推广】环保设备采购节"));
        // A positive show count for ad 9001 proves that displaying the promoted row was reported
        // to the backend.
        assertTrue(NewsRoutes.of(backend.getState()).adShows(9001) > 0);
        String tag = "https://api.newsapp.example/api/News/GetNewsList=1001";
        assertEquals(15, ChannelStore.findAll(ItemsBean.class, "tag", tag).size());

        // Scrolling to the last row, idling and then signalling SCROLL_STATE_IDLE triggers
        // load-more, which grows the list from 17 rows to 18.
        list.scrollToPosition(17);
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitUntil(() -> rows(list) == 18);
        // After scrolling to position 19, the lead article's title must still be among the shown
        // text.
        list.scrollToPosition(19);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(showsText(list, "生态环境部通报2024年全国空气质量状况"));
    }

    @Test
    public void localChannelSwitchesCityAndListsItsNews() throws Exception {
        final NewsTab tab = NewsTab.open();
        waitUntil(() -> tab.pager.getAdapter().getCount() == 4);
        // Selecting index 3 makes the pager create the local channel's page before page(3) reads
        // its list.
        tab.pager.setCurrentItem(3);
        final XRecyclerView local = tab.page(3);
        waitUntil(() -> rows(local) == 4);
        assertTrue(showsText(local, "北京市发布扬尘污染防治新规"));
        // The city picker is started for a result, so its intent is read with
        // getNextStartedActivityForResult and reused later to deliver the answer.
        findText(local, tab.main.getString(R.string.switch_city)).performClick();
        Intent picker = shadowOf(tab.main).getNextStartedActivityForResult().intent;
        assertEquals(SwitchCityActivity.class.getName(), picker.getComponent().getClassName());

        // The picker is built from that same intent. It marks the present city at once and loads
        // the list of other cities asynchronously.
        final SwitchCityActivity cities = Robolectric.buildActivity(SwitchCityActivity.class, picker).setup().get();
        final View screen = cities.getWindow().getDecorView();
        assertTrue(showsText(screen, cities.getString(R.string.present_city) + "-北京"));
        waitUntil(() -> showsText(screen, "上海"));
        ((View) findText(screen, "上海").getParent()).performClick();
        // Choosing a city sets result code 200 and a result intent, then finishes the picker.
        assertEquals(200, shadowOf(cities).getResultCode());
        assertTrue(cities.isFinishing());

        // receiveResult hands the picker's result back to MainActivity under the original request.
        // Page 3's title then becomes the chosen city and its list reloads with 2 rows.
        shadowOf(tab.main).receiveResult(picker, 200, shadowOf(cities).getResultIntent());
        waitUntil(() -> "上海".equals(tab.pager.getAdapter().getPageTitle(3)));
        tab.pager.setCurrentItem(3);
        // The null check keeps the poll from failing while the rebuilt page's list has no adapter
        // yet.
        waitUntil(() -> tab.page(3).getAdapter() != null && showsText(tab.page(3), "城镇污水处理提质增效三年行动成效显著"));
        assertEquals(2, rows(tab.page(3)));
    }

    @Test
    public void showsTheReloadViewWhenChannelsCannotLoadAndReloadsOnATap() throws Exception {
        // The port is kept so that a new backend can start on the same address the app already
        // calls.
        int port = backend.getPort();
        backend.stop();
        final NewsTab tab = NewsTab.open();
        final View reload = tab.news.getView().findViewById(R.id.emptyContainer);
        waitUntil(() -> reload.getVisibility() == View.VISIBLE);
        assertTrue(showsText(reload, tab.main.getString(R.string.net_request_fail)));
        // With no channels loaded the pager stays empty and only the reload view with the failure
        // text shows.
        assertEquals(0, tab.pager.getAdapter().getCount());

        // Reassigning the field lets tearDown stop the restarted backend.
        backend = Backend.start(port);
        // Tapping the reload view fetches the channels again. Once the 4 pages exist, the view
        // must be GONE.
        reload.performClick();
        waitUntil(() -> tab.pager.getAdapter().getCount() == 4);
        assertEquals(View.GONE, reload.getVisibility());
    }
}
