/*
 * Follows the message red dot from a backend event to its cleared state. A MineFragment2 hosted in
 * a bare FragmentActivity starts with its dot hidden; then RedDotService is created, a comment and
 * a praise for user 1 are recorded in the backend, and the dot must appear after simulated time
 * passes. Tapping the message entry leads to MyMessageActivity, where the comment and praise dots
 * must both show. Opening each list must drop its tag from RedDotTags and zero the backend's
 * unread count. The message screen is paused, the lists are opened, and it is resumed, after which
 * both dots must be hidden.
 */
package cn.com.syrevan.electricityheadline.service;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import backend.Backend;
import backend.MineRoutes;
import cn.com.syrevan.electricityheadline.activity.mine.CommentActivity;
import cn.com.syrevan.electricityheadline.activity.mine.PraiseActivity;
import cn.com.syrevan.electricityheadline.fragment.MineFragment2;
import cn.com.syrevan.environment.R;
import gfq.home.ui.user.MyMessageActivity;
import gfq.home.utils.RedDotTags;

import static cn.com.syrevan.electricityheadline.TestSupport.loginAs;
import static cn.com.syrevan.electricityheadline.TestSupport.showsText;
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RedDotTest {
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
    public void newCommentAndPraiseRaiseTheDotAndOpeningThemClearsIt() throws Exception {
        loginAs(backend, 1);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment2 mine = new MineFragment2();
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        final View dot = mine.getView().findViewById(R.id.vMessageRedDot);
        assertEquals(View.GONE, dot.getVisibility());

        Robolectric.buildService(RedDotService.class).create();
        MineRoutes routes = MineRoutes.of(backend);
        // Both events go to user 1 with the same 1002 and 7001 values, from the first two authors
        // the routes know; the comment's last text is what the comment list must later show.
        routes.commentReceived(1, routes.authorId(0), 1002, 7001, "治理方案很及时", "说得对");
        routes.praiseReceived(1, routes.authorId(1), 1002, 7001, "治理方案很及时");
        // Advances the main looper five simulated seconds, so delayed or repeating work posted by
        // the service can run before the dot is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitUntil(() -> dot.getVisibility() == View.VISIBLE);

        mine.getView().findViewById(R.id.tvMessage).performClick();
        // The click only records the intent; the message screen is then built from that intent by
        // the test.
        Intent next = shadowOf(host).getNextStartedActivity();
        ActivityController<MyMessageActivity> messages = Robolectric.buildActivity(MyMessageActivity.class, next).setup();
        View commentDot = messages.get().findViewById(R.id.vCommentRedDot);
        View praiseDot = messages.get().findViewById(R.id.vPraiseRedDot);
        assertEquals(View.VISIBLE, commentDot.getVisibility());
        assertEquals(View.VISIBLE, praiseDot.getVisibility());

        messages.get().findViewById(R.id.rl_user_message_comment).performClick();
        Intent comments = shadowOf(messages.get()).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        // Pauses the message screen before the comment list is built, in Android's order, so that
        // the resume near the end goes through a real pause and resume.
        messages.pause();
        CommentActivity commentList = Robolectric.buildActivity(CommentActivity.class, comments).setup().get();
        waitUntil(() -> !RedDotTags.getRedDotModes().contains(RedDotTags.SP_COMMENT));
        // Opening the list must also zero the backend's unread counter checked under 1002; praise
        // is checked under 1003 further down.
        assertEquals(0, routes.unread(1, 1002));
        waitUntil(() -> showsText(commentList.findViewById(R.id.recyclerView), "说得对"));
        // A second comment that this test never sent must also be listed, so the list shows
        // earlier comments as well as the new one.
        assertTrue(showsText(commentList.findViewById(R.id.recyclerView), "同意，关键在于监管到位。"));

        messages.get().findViewById(R.id.rl_user_message_dianzan).performClick();
        Intent praises = shadowOf(messages.get()).getNextStartedActivity();
        PraiseActivity praiseList = Robolectric.buildActivity(PraiseActivity.class, praises).setup().get();
        waitUntil(() -> showsText(praiseList.findViewById(R.id.recyclerView), "碳市场观察"));
        waitUntil(() -> !RedDotTags.getRedDotModes().contains(RedDotTags.SP_PRAISE));
        assertEquals(0, routes.unread(1, 1003));

        // Both dots were visible before the lists were opened; after the resume they must both be
        // hidden.
        messages.resume();
        assertEquals(View.GONE, commentDot.getVisibility());
        assertEquals(View.GONE, praiseDot.getVisibility());
    }
}
