/*
 * Tests the search screen across its news, user and community tabs against a backend started per
 * test. Setup launches the screen the way the app does, through SearchActivity.launch from a plain
 * host activity, and waits for the first list to load. The news test covers matches, the empty
 * state, and keeping and clearing the history in the list and in AppPrefs. Other tests cover
 * following a matching author and opening a matching community post. The tall h2000dp screen lets
 * more list rows lay out at once.
 */
package cn.com.syrevan.electricityheadline.activity.search;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import cn.com.syrevan.electricityheadline.activity.news.NewsDetailActivity;
import cn.com.syrevan.electricityheadline.utils.user.AppPrefs;
import gfq.home.ui.detail.GfListDetailActivity;
import gfq.home.ui.user.MyDynamicActivity;

import static cn.com.syrevan.electricityheadline.TestSupport.clickAncestor;
import static cn.com.syrevan.electricityheadline.TestSupport.findText;
import static cn.com.syrevan.electricityheadline.TestSupport.loginAs;
import static cn.com.syrevan.electricityheadline.TestSupport.showsText;
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SearchActivityTest {
    private Backend backend;
    private SearchActivity activity;
    private View list;
    private View empty;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
        // launch fills an intent from the host, and the search screen is built from that intent,
        // so it gets the extras the app would pass.
        Activity host = Robolectric.setupActivity(Activity.class);
        SearchActivity.launch(host, R.string.news_frag_to_search, "");
        activity = Robolectric.buildActivity(SearchActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        list = activity.findViewById(R.id.recyclerView);
        empty = activity.findViewById(R.id.search_none);
        // Each test starts only after the list has loaded its initial content, which includes 碳交易.
        waitUntil(() -> showsText(list, "碳交易"));
    }

    @After
    public void tearDown() {
        stopBackend(backend);
    }

    /**
     * Mirrors a user search: focus the box, type the word, then press the keyboard search action.
     */
    private void search(String word) {
        EditText field = activity.findViewById(R.id.etSearch);
        shadowOf(activity).setCurrentFocus(field);
        field.setText(word);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call reports the next launch
     * after the previous one.
     */
    private String started() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void newsSearchListsTheMatchesKeepsAndClearsTheHistory() throws Exception {
        search("空气质量");
        waitUntil(() -> showsText(list, "京津冀秋冬季大气污染综合治理攻坚方案印发"));
        for (String title : new String[]{"生态环境部通报2024年全国空气质量状况", "碳排放权交易市场扩容 钢铁水泥行业纳入", "北京市发布扬尘污染防治新规"}) {
            assertTrue(showsText(list, title));
        }
        // A news item that does not match must be absent.
        assertFalse(showsText(list, "长江流域水生态修复工程全面启动"));
        // Clicking the row's newsListContent ancestor, not the title text itself, opens the detail
        // screen.
        clickAncestor(list, "北京市发布扬尘污染防治新规", R.id.newsListContent);
        assertEquals(NewsDetailActivity.class.getName(), started());

        search("核聚变");
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        // With no matches the list is GONE and the empty view is shown, not both.
        assertEquals(View.GONE, list.getVisibility());

        // An empty search shows the history in the list, so both earlier words must appear.
        search("");
        waitUntil(() -> showsText(list, "核聚变") && showsText(list, "空气质量"));
        // The history is also persisted in AppPrefs under historySearch.
        assertTrue(AppPrefs.getInstance(activity).getString("historySearch", "").contains("空气质量"));
        findText(list, "清除搜索历史").performClick();
        // Clearing needs a confirm in the dialog that pops up.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_del_news_commit).performClick();
        assertFalse(showsText(list, "核聚变"));
        // After the confirm, the history is gone from both the list and the stored preference.
        assertFalse(AppPrefs.getInstance(activity).getString("historySearch", "").contains("空气质量"));
    }

    @Test
    public void newsSearchAfterOneWithoutMatchesListsTheNewMatches() throws Exception {
        search("核聚变");
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        search("空气质量");
        waitUntil(() -> showsText(list, "北京市发布扬尘污染防治新规"));
    }

    @Test
    public void userTabListsMatchingAuthorsWhoCanBeFollowed() throws Exception {
        loginAs(backend, 1);
        activity.findViewById(R.id.rbUser).performClick();
        // The user tab shows the empty view until a search is made.
        assertEquals(View.VISIBLE, empty.getVisibility());
        search("观察");
        waitUntil(() -> showsText(list, "环境观察员"));
        assertFalse(showsText(list, "环保读者"));
        findText(list, "关注").performClick();
        // The wait covers both the backend follow and the button text changing to 已关注.
        waitUntil(() -> NewsRoutes.of(backend.getState()).isFollowing(1, NewsRoutes.of(backend.getState()).authorId(0)) && showsText(list, "已关注"));
        NewsRoutes news = NewsRoutes.of(backend.getState());
        assertTrue(news.isFollowing(1, news.authorId(0)));
        // Tapping the row's container opens the author's MyDynamicActivity.
        clickAncestor(list, "环境观察员", R.id.container);
        assertEquals(MyDynamicActivity.class.getName(), started());
        search("无此作者");
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void communityTabListsMatchingPosts() throws Exception {
        search("储能");
        // 储能 has no news matches. Switching to the community tab then shows matches for the same
        // word.
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.rbGfq).performClick();
        waitUntil(() -> showsText(list, "工商业储能峰谷套利能回本吗"));
        assertTrue(showsText(list, "储能电池热失控的预警手段"));
        assertFalse(showsText(list, "屋顶光伏组件积灰多久清洗一次？"));
        View row = findText(list, "储能电池热失控的预警手段");
        // Climbs from the title text to the list's direct child, the whole row, which is what gets
        // clicked.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.performClick();
        // The post opens through startActivityForResult, and its intent carries the clicked post's
        // id.
        Intent post = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(GfListDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(5005, post.getLongExtra("GFQ_GFQ_OBJECT_ID", 0));
    }
}
