/*
 * Runs a comment thread screen through replies, a like and the likers list. The screen is started
 * from a plain host activity with comment id 1. Replies go through the ReplyDialog tagged
 * CommentDetailActivity, one at the top level and one to an existing reply. A second like is
 * refused, and the like count opens PraisedListActivity. The h2000dp qualifier gives a tall screen
 * so more of the thread's rows are laid out.
 */
package cn.com.syrevan.electricityheadline.activity.news;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import cn.com.syrevan.electricityheadline.dialog.ReplyDialog;

import static cn.com.syrevan.electricityheadline.TestSupport.findText;
import static cn.com.syrevan.electricityheadline.TestSupport.latestToast;
import static cn.com.syrevan.electricityheadline.TestSupport.loginAs;
import static cn.com.syrevan.electricityheadline.TestSupport.showsText;
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CommentDetailActivityTest {
    private Backend backend;
    /**
     * Set in the test before reply is used.
     */
    private CommentDetailActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
    }

    @After
    public void tearDown() {
        stopBackend(backend);
    }

    /**
     * Waits for the composer to appear, sends the text, then waits for the dialog to go away, so
     * the next reply finds a new dialog and not this one.
     */
    private void reply(String text) throws Exception {
        waitUntil(() -> activity.getFragmentManager().findFragmentByTag("CommentDetailActivity") != null);
        ReplyDialog dialog = (ReplyDialog) activity.getFragmentManager().findFragmentByTag("CommentDetailActivity");
        ((EditText) dialog.getView().findViewById(R.id.etReply)).setText(text);
        dialog.getView().findViewById(R.id.tvReplySend).performClick();
        waitUntil(() -> activity.getFragmentManager().findFragmentByTag("CommentDetailActivity") == null);
    }

    @Test
    public void threadTakesRepliesAndALikeAndListsTheLikers() throws Exception {
        loginAs(backend, 1);
        // start needs an activity to launch from, so a bare Activity acts as the host, and the
        // intent it records builds the thread screen.
        Activity host = Robolectric.setupActivity(Activity.class);
        CommentDetailActivity.start(host, 1);
        activity = Robolectric.buildActivity(CommentDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        final View list = activity.findViewById(R.id.mRecyclerView);
        waitUntil(() -> showsText(list, "谢谢支持！"));
        assertTrue(showsText(list, "数据很详实，希望明年空气更好。"));
        assertTrue(showsText(list, "1" + activity.getString(R.string.human_praised)));

        activity.findViewById(R.id.tvWriteComment).performClick();
        reply("同意楼上");
        waitUntil(() -> showsText(list, "同意楼上"));
        assertEquals(activity.getString(R.string.comment_success), latestToast());
        // Tapping a reply opens the composer aimed at it. The posted text then reads
        // 不客气//@环境观察员:谢谢支持！, quoting the author and the text replied to.
        findText(list, "谢谢支持！").performClick();
        reply("不客气");
        waitUntil(() -> showsText(list, "不客气//@环境观察员:谢谢支持！"));
        NewsRoutes news = NewsRoutes.of(backend.getState());
        // The two new replies plus the one already there make three in the backend.
        assertEquals(3, news.comments(1, 1002).size());

        // One like raises the count from 1 to 2, and the backend agrees. A second tap is refused
        // with you_already_praised, with no wait.
        activity.findViewById(R.id.vgPraiseContainer).performClick();
        waitUntil(() -> showsText(list, "2" + activity.getString(R.string.human_praised)));
        assertEquals(2, news.praiseCount(1002, 1));
        activity.findViewById(R.id.vgPraiseContainer).performClick();
        assertEquals(activity.getString(R.string.you_already_praised), latestToast());

        // The like count opens the likers list, which must name both likers and show the same
        // count in its title.
        findText(list, "2" + activity.getString(R.string.human_praised)).performClick();
        Intent likers = shadowOf(activity).getNextStartedActivity();
        final PraisedListActivity praised = Robolectric.buildActivity(PraisedListActivity.class, likers).setup().get();
        final View users = praised.findViewById(R.id.recyclerView);
        waitUntil(() -> showsText(users, "环境观察员") && showsText(users, "环保读者"));
        assertEquals("2" + praised.getString(R.string.human_praised), ((TextView) praised.findViewById(R.id.tvTitle)).getText().toString());
    }
}
