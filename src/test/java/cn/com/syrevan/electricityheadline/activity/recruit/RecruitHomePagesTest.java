/*
 * Checks the campus list, the industry pager and the web page of the recruit home tab, each opened
 * with the extras that select its mode. Lists are waited on by adapter row count, then clicked by
 * text so the started intent and its id extra can be checked. The web page test calls the WebView
 * client directly with links, and expects each one to be handled by the page and turned into a job
 * or company screen.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.click;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.layout;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.open;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.rows;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecruitHomePagesTest {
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
    public void moreListAndIndustryPagesListTheirJobs() throws Exception {
        // SearchDataType 3 selects the list that the test expects to hold one campus job.
        HomeMidTabActivity campus = open(HomeMidTabActivity.class, new Intent().putExtra("SearchDataType", 3));
        XRecyclerView list = campus.findViewById(R.id.recyclerView);
        // rows counts only the inner adapter, so the XRecyclerView header and footer do not
        // inflate the count.
        waitUntil(() -> rows(list) == 1);
        click(list, "固废处理技术员（校招）");
        assertEquals("205", started(campus, CompJobDetailsActivity.class).getStringExtra("key_job_id"));

        IndustryOrRegionActivity industry = open(IndustryOrRegionActivity.class, new Intent().putExtra("pageType", "pageTypeIndustry"));
        ViewPager pager = industry.findViewById(R.id.vp);
        // Waits for three pages first, because the page's list view exists only once the pager has
        // created a page; it then waits for that list to hold three rows.
        waitUntil(() -> pager.getAdapter().getCount() == 3);
        waitUntil(() -> pager.findViewById(R.id.recyclerView) != null && rows((RecyclerView) pager.findViewById(R.id.recyclerView)) == 3);
        // Rows are created only once the pager has a size, so it is laid out before the search.
        layout(pager);
        assertTrue(RecruitScreens.find(pager, "环评工程师") != null);
    }

    @Test
    public void webPageOpensLinkedJobsAndCompanies() throws Exception {
        WebViewActivity page = open(WebViewActivity.class, new Intent()
                .putExtra("cn.com.syrevan.bjxtalents.url", "https://www.example.com/zt/1.html")
                .putExtra("cn.com.syrevan.bjxtalents.title", "环保人才专场招聘会"));
        assertEquals("环保人才专场招聘会", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        WebView web = findWeb(page.findViewById(R.id.webView));
        // Returning true means the page handled the link itself; a job link ending in 201.html
        // starts the job screen with id "201".
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.com/jobs/201.html"));
        assertEquals("201", started(page, CompJobDetailsActivity.class).getStringExtra("key_job_id"));
        // A link with a CompanyID query parameter starts the company screen with that id in
        // AcCompanyID, here "102".
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.com/c?CompanyID=102"));
        assertEquals("102", started(page, CompanyDetailsActivity.class).getStringExtra("AcCompanyID"));
    }

    private static WebView findWeb(android.view.View root) {
        // Searches the view tree depth-first for the first WebView, and returns null when there is
        // none.
        if (root instanceof WebView) {
            return (WebView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                WebView found = findWeb(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
