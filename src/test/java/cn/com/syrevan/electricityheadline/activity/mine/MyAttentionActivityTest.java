/*
 * Checks the followed-authors list for user 1, and the author page it opens, against the test
 * backend. Tapping a row starts SelfMediaActivity with the author's id as an int extra; that page
 * is built from the intent, and its header counts and follow button are read. The list's refresh
 * is then driven by changing follows directly in the backend and handing the list an OK result,
 * first after one unfollow and then after all of them.
 */
package cn.com.syrevan.electricityheadline.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyAttentionActivityTest {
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
    public void listsFollowedAuthorsAndOpensTheAuthorPage() throws Exception {
        loginAs(backend, 1);
        final MyAttentionActivity activity = Robolectric.buildActivity(MyAttentionActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitUntil(() -> showsText(list, "碳市场观察"));
        assertTrue(showsText(list, "专注环保与能源行业深度报道"));
        View carbon = list.findContainingItemView(findText(list, "碳市场观察"));
        // This author's row is expected with the ivV badge hidden and ivHeadLind shown.
        assertEquals(View.GONE, carbon.findViewById(R.id.ivV).getVisibility());
        assertEquals(View.VISIBLE, carbon.findViewById(R.id.ivHeadLind).getVisibility());

        list.findContainingItemView(findText(list, "能源观察")).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelfMediaActivity.class.getName(), page.getComponent().getClassName());
        // The UserId extra must equal MineRoutes.authorId(0). The default of 0 makes a missing
        // extra fail this check unless that id is itself 0.
        assertEquals(MineRoutes.of(backend).authorId(0), page.getIntExtra("UserId", 0));

        final SelfMediaActivity author = Robolectric.buildActivity(SelfMediaActivity.class, page).setup().get();
        final RecyclerView articles = author.findViewById(R.id.recyclerView);
        waitUntil(() -> showsText(articles, "垃圾焚烧发电项目如何破解“邻避效应”") && showsText(articles, "能源观察"));
        // Header counts are written as number, newline, label: two published articles and one
        // follower.
        assertEquals("2\n发布", ((TextView) articles.findViewById(R.id.tvIssueNum)).getText().toString());
        assertEquals("1\n粉丝", ((TextView) articles.findViewById(R.id.tvFansNum)).getText().toString());
        assertEquals("已关注", ((TextView) articles.findViewById(R.id.btAttention)).getText().toString());

        // Unfollowing directly in the backend and then returning RESULT_OK stands for coming back
        // from the author page, which makes the list reload.
        MineRoutes.of(backend).unfollow(1, MineRoutes.of(backend).authorId(0));
        shadowOf(activity).receiveResult(page, Activity.RESULT_OK, null);
        waitUntil(() -> !showsText(list, "能源观察"));
        assertTrue(showsText(list, "碳市场观察"));

        // Clearing every follow and returning again shows that the list reloads to empty rather
        // than keeping stale rows.
        for (long followed : MineRoutes.of(backend).follows(1)) {
            MineRoutes.of(backend).unfollow(1, followed);
        }
        shadowOf(activity).receiveResult(page, Activity.RESULT_OK, null);
        waitUntil(() -> !showsText(list, "碳市场观察"));
    }
}
