/*
 * Drives the recruit search screen against a backend started for each test. The test runs a
 * keyword search, narrows it with a hot-city cell, runs a search with no hits, and then opens the
 * company result list to follow a company. Results arrive asynchronously, so every step waits for
 * a row count or a view state before it asserts. The search history store is checked after the
 * empty search, and the follow is checked through the backend's routes.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.RecruitRoutes;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.SearchHistroyBean;
import cn.com.syrevan.electricityheadline.utils.ChannelStore;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import static cn.com.syrevan.electricityheadline.TestSupport.loginAs;
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.find;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.layout;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.open;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.rows;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class RecruitSearchActivityTest {
    /**
     * A new backend is created before each test and stopped after it, so no state carries over
     * from one test to the next.
     */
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
    public void searchesWithFiltersShowsEmptyStateAndFollowsMatchingCompany() throws Exception {
        loginAs(backend, 1);
        RecruitSearchActivity search = open(RecruitSearchActivity.class, null);
        EditText box = search.findViewById(R.id.etSearch);
        XRecyclerView results = search.findViewById(R.id.recyclerView);
        GridView cities = search.findViewById(R.id.mGvHotCity);
        // The city grid must hold its five cells before position 2 can be clicked. If it were
        // clicked earlier, there would be no cell to click.
        waitUntil(() -> cities.getAdapter().getCount() == 5);
        box.setText("工程师");
        // The keyboard search action runs the search that fills the result list. Typing alone only
        // updates the count row, as the step that sets the text to 公司 shows.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> rows(results) == 8);
        // Clicking the third city cell (position 2, id 2) cuts the eight keyword matches down to
        // two.
        cities.performItemClick(cities.getAdapter().getView(2, null, cities), 2, 2);
        waitUntil(() -> rows(results) == 2);
        // Lays the list out so its rows are bound before find looks for text in them.
        layout(results);
        assertNotNull(find(results, "给排水设计工程师"));
        assertNotNull(find(results, "上海清水环境工程有限公司"));
        // This title also contains the keyword, but it must be gone once the city filter applies.
        assertNull(find(results, "环评工程师"));

        box.setText("风电");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> search.findViewById(R.id.layoutEmpty).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(results));
        // Two history entries are expected, one for each submitted keyword, including the search
        // that found nothing.
        assertEquals(2, ChannelStore.findAll(SearchHistroyBean.class).size());

        box.setText("公司");
        // The regex accepts any count of one or more without a leading zero, such as 共3条结果. It
        // rejects 共0条结果.
        waitUntil(() -> ((TextView) search.findViewById(R.id.tvSearchCount)).getText().toString().matches("共[1-9][0-9]*条结果"));
        search.findViewById(R.id.llKeyResult).performClick();
        // started gives the intent that the search screen launched, so the result screen opens
        // with the extras the app passed.
        RecruitSearchResultActivity companies = open(RecruitSearchResultActivity.class, started(search, RecruitSearchResultActivity.class));
        XRecyclerView list = companies.findViewById(R.id.recyclerView);
        waitUntil(() -> rows(list) == 1);
        layout(list);
        list.findViewById(R.id.tvFocus).performClick();
        // The follow counts as done only once the backend records user 1 as following company 102.
        waitUntil(() -> RecruitRoutes.of(backend).isFollowing(1, 102));
    }
}
