package cn.com.syrevan.electricityheadline.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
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
import cn.com.syrevan.electricityheadline.activity.MainActivity;
import cn.com.syrevan.electricityheadline.bean.ItemsBean;
import cn.com.syrevan.electricityheadline.utils.ChannelStore;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import static cn.com.syrevan.electricityheadline.TestSupport.showsText;
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class NewsFragmentTest {
    private Backend backend;
    private Fragment news;
    private ViewPager pager;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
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
        System.out.println("DBG " + list.getChildCount() + " h=" + list.getHeight() + " w=" + list.getWidth() + " vis=" + list.getVisibility() + " pager h=" + pager.getHeight());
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
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitUntil(() -> rows(list) == 18);
    }
}
