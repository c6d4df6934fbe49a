/*
 * Checks the user's comment list both signed out and signed in. Signed out, the screen shows only
 * its empty view. Signed in as user 1, it lists that user's comments, including one the backend
 * records just before the screen opens. Tapping a comment's article row starts the article screen
 * with that article's id, and the test builds that screen from the same intent to see the article
 * load.
 */
package cn.com.syrevan.electricityheadline.activity.mine;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.MineRoutes;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.news.NewsDetailActivity;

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
public class MyCommentActivityTest {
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
    public void listsMyCommentsAndOpensTheirArticle() throws Exception {
        // Built before loginAs, so this screen has no session and must end on its empty container.
        // The wait allows for loading to finish after setup.
        final MyCommentActivity refused = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        waitUntil(() -> refused.findViewById(R.id.emptyContainer).getVisibility() == View.VISIBLE);

        loginAs(backend, 1);
        // The comment is written into the backend before the second screen is built, because the
        // list is fetched when the screen opens.
        MineRoutes.of(backend).commentWritten(1, 9002, "水质改善明显，点赞");
        MyCommentActivity activity = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        final View list = activity.findViewById(R.id.recyclerView);
        // Seeing the new comment proves the fetch finished. The other text is a comment user 1
        // already has, and a filled list must hide the empty view.
        waitUntil(() -> showsText(list, "水质改善明显，点赞"));
        assertTrue(showsText(list, "配额价格后面还会涨吗？"));
        assertEquals(View.GONE, activity.findViewById(R.id.emptyContainer).getVisibility());

        ((View) findText(list, "长江流域水质持续改善，优良断面比例再创新高").getParent()).performClick();
        // The click on the title's parent row must start the article screen with newsId 9002.
        // Reading the extra with a default of 0 makes a missing extra fail the check.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(9002L, opened.getLongExtra("newsId", 0));
        final View article = Robolectric.buildActivity(NewsDetailActivity.class, opened).setup().get().findViewById(R.id.recyclerView);
        waitUntil(() -> showsText(article, "长江流域水质持续改善，优良断面比例再创新高"));
    }
}
