/*
 * Checks the application list screen for user 1. Once four rows have loaded in the pager's list,
 * the state labels are found by text. An offer is then confirmed through its dialog, and the
 * backend delivery is checked for the confirmation flag. Finally, tapping a job row opens the
 * interview message screen, whose state, contact and address lines are checked.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.RecruitRoutes;
import cn.com.syrevan.electricityheadline.R;

import static cn.com.syrevan.electricityheadline.TestSupport.loginAs;
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.click;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.dialogWith;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.find;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.layout;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.open;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.rows;
import static cn.com.syrevan.electricityheadline.activity.recruit.RecruitScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class InterViewActivityTest {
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
    public void listsApplicationsWithStateConfirmsAnOfferAndOpensTheInterview() throws Exception {
        loginAs(backend, 1);
        InterViewActivity page = open(InterViewActivity.class, null);
        ViewPager pager = page.findViewById(R.id.interview_viewpager);
        // The inner list may not exist yet when the pager's page has not been built. The null
        // check comes before the row count, so the wait does not throw.
        waitUntil(() -> pager.findViewById(R.id.interview_recyclerview) != null
                && rows((RecyclerView) pager.findViewById(R.id.interview_recyclerview)) == 4);
        // Laid out before each text search so that rows bound after the data arrived are included.
        layout(pager);
        assertNotNull(find(pager, "待沟通"));
        assertNotNull(find(pager, "不合适"));
        assertNotNull(find(pager, "已评价"));

        click(pager, "确认OFFER");
        // dialogWith finds the open dialog showing that text, and tapping the same label confirms
        // the offer.
        click(dialogWith("收到OFFER"), "收到OFFER");
        // The backend keeps the flag as a string. The delivery at index 3 of user 1 is the one
        // just confirmed.
        waitUntil(() -> "true".equals(RecruitRoutes.of(backend).deliveries(1).get(3).get("IsUserAffirmOffice").getAsString()));
        // Laid out again so the row's updated label is part of the searched tree.
        layout(pager);
        assertNotNull(find(pager, "已收到OFFER"));

        click(pager, "污水处理运营主管");
        // Tapping the job row must start InterMessageActivity, which is then built from that
        // intent. The state line is waited for because it is filled after loading.
        InterMessageActivity message = open(InterMessageActivity.class, started(page, InterMessageActivity.class));
        waitUntil(() -> "当前状态 【面试通知】".equals(((TextView) message.findViewById(R.id.now_state)).getText().toString()));
        assertEquals("陈静", ((TextView) message.findViewById(R.id.interview_pepole)).getText().toString());
        assertEquals("上海市浦东新区张江路88号3楼", ((TextView) message.findViewById(R.id.interview_address)).getText().toString());
    }
}
