/*
 * Robolectric tests of how the received-comment list in CommentActivity pages in data from a local
 * backend. Each test logs in as user 1, seeds 45 comments, opens the activity and waits for 15
 * rows. scrollToEnd then drives the list's load-more path, and the tests wait for the row count to
 * reach 30 and then 45. The second test stops the backend before a scroll to get the network-error
 * toast, then restarts it on the same port to check that a later scroll still loads the next page.
 */
package cn.com.syrevan.electricityheadline.activity.mine;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.MineRoutes;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import static cn.com.syrevan.electricityheadline.TestSupport.latestToast;
import static cn.com.syrevan.electricityheadline.TestSupport.loginAs;
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static cn.com.syrevan.electricityheadline.fragment.NewsTab.rows;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {
    /**
     * Started before each test and stopped after it. The failure test replaces it with a new
     * instance, so tearDown stops whichever instance is current.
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
    public void scrollingToTheEndLoadsTheSecondAndThirdPage() throws Exception {
        XRecyclerView list = openWith45Notices();
        scrollToEnd(list);
        waitUntil(() -> rows(list) == 30);
        scrollToEnd(list);
        waitUntil(() -> rows(list) == 45);
    }

    @Test
    public void aFailedNextPageDoesNotStopLoadingMore() throws Exception {
        XRecyclerView list = openWith45Notices();
        // The port is kept so the restarted backend can be reached where the first one was.
        int port = backend.getPort();
        backend.stop();
        scrollToEnd(list);
        waitUntil(() -> list.getContext().getString(R.string.net_error).equals(latestToast()));

        backend = Backend.start(port);
        loginAs(backend, 1);
        addNotices();
        scrollToEnd(list);
        // Reaching 30 rows shows that the failed request neither advanced the page nor blocked
        // later load-more calls.
        waitUntil(() -> rows(list) == 30);
    }

    private XRecyclerView openWith45Notices() throws Exception {
        loginAs(backend, 1);
        addNotices();
        XRecyclerView list = Robolectric.buildActivity(CommentActivity.class).setup().get().findViewById(R.id.recyclerView);
        // Waiting for the first 15 rows keeps the scrolls that follow from racing the initial
        // load.
        waitUntil(() -> rows(list) == 15);
        return list;
    }

    private void addNotices() {
        MineRoutes routes = MineRoutes.of(backend);
        for (int i = 1; i <= 45; i++) {
            routes.commentReceived(1, routes.authorId(0), 1002, 7001, "治理方案很及时", "评论" + i);
        }
    }

    private static void scrollToEnd(XRecyclerView list) {
        // Jumps to the last adapter item, then idles the main looper so layout finishes before the
        // scroll-idle callback is fired by hand. That callback is what lets the list notice its
        // end and request the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }
}
