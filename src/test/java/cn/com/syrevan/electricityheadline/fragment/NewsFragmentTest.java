package cn.com.syrevan.electricityheadline.fragment;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.NewsRoutes;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.MainActivity;
import cn.com.syrevan.electricityheadline.activity.others.SwitchCityActivity;
import cn.com.syrevan.electricityheadline.bean.ChannelBean;
import cn.com.syrevan.electricityheadline.bean.ItemsBean;
import cn.com.syrevan.electricityheadline.utils.ChannelStore;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import static cn.com.syrevan.electricityheadline.TestSupport.findText;
import static cn.com.syrevan.electricityheadline.TestSupport.showsText;
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class NewsFragmentTest {
    private Backend backend;
    private MainActivity main;
    private Fragment news;
    private ViewPager pager;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
        ChannelStore.executeTransaction(realm -> realm.deleteAll());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        news = main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.homepage));
        pager = news.getView().findViewById(R.id.view_pager);
        waitUntil(() -> pager.getAdapter().getCount() == 4);
    }

    @After
    public void tearDown() {
        stopBackend(backend);
    }

    private XRecyclerView page(int index) {
        Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(index);
        return page.getView().findViewById(R.id.recyclerView);
    }

    private int rows(XRecyclerView list) {
        return list.getAdapter().getItemCount() - 2;
    }

    @Test
    public void listsChannelArticlesRefreshesLoadsMoreAndCaches() throws Exception {
        final XRecyclerView list = page(0);
        waitUntil(() -> rows(list) == 6);
        assertTrue(showsText(list, "生态环境部通报2024年全国空气质量状况"));
        assertTrue(showsText(list, "【推广】环保设备采购节"));
        assertTrue(NewsRoutes.of(backend.getState()).adShows(9001) > 0);
        assertEquals("空气质量 | 污水处理 | 碳交易 | 垃圾分类 | 长江",
                ((EditText) news.getView().findViewById(R.id.etSearch)).getHint().toString());

        for (int i = 1; i <= 12; i++) {
            NewsRoutes.of(backend.getState()).addArticle(1001, "新闻" + i);
        }
        list.refresh();
        waitUntil(() -> rows(list) == 17);
        assertTrue(showsText(list, "新闻12"));
        String tag = "https://api.newsapp.example/api/News/GetNewsList=1001";
        assertEquals(15, ChannelStore.findAll(ItemsBean.class, "tag", tag).size());

        list.scrollToPosition(17);
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitUntil(() -> rows(list) == 18);
        list.scrollToPosition(19);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(showsText(list, "生态环境部通报2024年全国空气质量状况"));
    }

    @Test
    public void channelsAreRemovedAddedAndMovedAndTheOrderIsKept() throws Exception {
        news.getView().findViewById(R.id.ivChannel).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView grid = popup.getContentView().findViewById(R.id.rvChannel);
        shadowOf(Looper.getMainLooper()).idle();
        findText(grid, "编辑").performClick();
        ((View) findText(grid, "水处理").getParent()).findViewById(R.id.ivDelete).performClick();
        findText(grid, "固废").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        drag(grid, findText(grid, "固废"), findText(grid, "大气"));
        popup.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        String[] tabs = {"推荐", "固废", "大气", "本地"};
        assertEquals(4, pager.getAdapter().getCount());
        List<String> stored = new ArrayList<>();
        for (ChannelBean channel : ChannelStore.getChannels()) {
            if (channel.getItemType() == 2) {
                stored.add(channel.getTitle());
            }
        }
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(tabs[i], pager.getAdapter().getPageTitle(i));
            assertEquals(tabs[i], stored.get(i));
        }
    }

    @Test
    public void localChannelSwitchesCityAndListsItsNews() throws Exception {
        pager.setCurrentItem(3);
        final XRecyclerView local = page(3);
        waitUntil(() -> rows(local) == 4);
        assertTrue(showsText(local, "北京市发布扬尘污染防治新规"));
        findText(local, main.getString(R.string.switch_city)).performClick();
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SwitchCityActivity.class.getName(), picker.getComponent().getClassName());

        final SwitchCityActivity cities = Robolectric.buildActivity(SwitchCityActivity.class, picker).setup().get();
        assertTrue(showsText(cities.getWindow().getDecorView(), main.getString(R.string.present_city) + "-北京"));
        waitUntil(() -> showsText(cities.getWindow().getDecorView(), "上海"));
        ((View) findText(cities.getWindow().getDecorView(), "上海").getParent()).performClick();
        assertEquals(200, shadowOf(cities).getResultCode());
        assertTrue(cities.isFinishing());

        shadowOf(main).receiveResult(picker, 200, shadowOf(cities).getResultIntent());
        waitUntil(() -> "上海".equals(pager.getAdapter().getPageTitle(3)));
        pager.setCurrentItem(3);
        waitUntil(() -> page(3).getAdapter() != null && showsText(page(3), "城镇污水处理提质增效三年行动成效显著"));
        assertEquals(2, rows(page(3)));
    }

    private static void drag(RecyclerView grid, View from, View to) {
        View item = (View) from.getParent();
        View target = (View) to.getParent();
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, item.getLeft() + 5, item.getTop() + 5, 0));
        item.performLongClick();
        for (int step = 1; step <= 3; step++) {
            shadowOf(Looper.getMainLooper()).idle();
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + step, MotionEvent.ACTION_MOVE, target.getLeft() - 5, target.getTop() + 5, 0));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 3, MotionEvent.ACTION_UP, target.getLeft() + 5, target.getTop() + 5, 0));
    }
}

