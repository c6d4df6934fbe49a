/*
 * Tests writing a comment on an article. Once signed in, the write-comment link opens the
 * composer, a ReplyDialog fragment tagged NewsDetailActivity. Blank texts and texts over 500
 * characters are refused without reaching the backend. A sent comment raises the count and comes
 * first in the backend's list. A draft left in a dismissed composer comes back when the composer
 * is reopened.
 */
package cn.com.syrevan.electricityheadline.activity.news;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import backend.Backend;
import backend.NewsRoutes;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.mine.LoginActivity;
import cn.com.syrevan.electricityheadline.dialog.ReplyDialog;

import static cn.com.syrevan.electricityheadline.TestSupport.findText;
import static cn.com.syrevan.electricityheadline.TestSupport.latestToast;
import static cn.com.syrevan.electricityheadline.TestSupport.loginAs;
import static cn.com.syrevan.electricityheadline.TestSupport.showsText;
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class ArticleCommentTest {
    private Backend backend;
    /**
     * Set by each test before openComposer, which reads it.
     */
    private NewsDetailActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
    }

    @After
    public void tearDown() {
        stopBackend(backend);
    }

    /**
     * The dialog appears asynchronously, so this waits for the tagged fragment before returning
     * it. Clicking while signed out starts LoginActivity instead, and this wait would not succeed.
     */
    private ReplyDialog openComposer() throws Exception {
        activity.findViewById(R.id.tvWriteComment).performClick();
        waitUntil(() -> activity.getFragmentManager().findFragmentByTag("NewsDetailActivity") != null);
        return (ReplyDialog) activity.getFragmentManager().findFragmentByTag("NewsDetailActivity");
    }

    private static void send(ReplyDialog dialog, String text) {
        ((EditText) dialog.getView().findViewById(R.id.etReply)).setText(text);
        dialog.getView().findViewById(R.id.tvReplySend).performClick();
    }

    @Test
    public void refusesAnEmptyCommentAndAddsAWrittenOne() throws Exception {
        activity = ArticlePage.open(101, "数据很详实，希望明年空气更好。");
        // Signed out, the link starts LoginActivity for a result rather than opening the composer.
        activity.findViewById(R.id.tvWriteComment).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

        loginAs(backend, 1);
        // Two spaces count as empty, and the toast is already there after the click, so the text
        // is checked before any request.
        send(openComposer(), "  ");
        assertEquals(activity.getString(R.string.comment_info_cannot_empty), latestToast());
        send(openComposer(), "监测数据公开透明，点赞");
        final TextView count = activity.findViewById(R.id.tvCommentCount);
        // The count reaches 3 once the comment is stored, and the comment is the first entry the
        // backend returns for article 101.
        waitUntil(() -> "3".equals(count.getText().toString()));
        View list = ArticlePage.list(activity);
        assertEquals(true, showsText(list, "监测数据公开透明，点赞"));
        assertEquals("监测数据公开透明，点赞", NewsRoutes.of(backend.getState()).comments(101, 1001).get(0).get("body").getAsString());

        // Tapping an existing comment opens its thread in CommentDetailActivity.
        findText(list, "数据很详实，希望明年空气更好。").performClick();
        assertEquals(CommentDetailActivity.class.getName(), ArticlePage.started(activity));
    }

    @Test
    public void refusesAnOverlongCommentAndKeepsAnUnsentDraft() throws Exception {
        loginAs(backend, 1);
        activity = ArticlePage.open(102, "长江流域水生态修复工程全面启动");
        // 501 characters, one over the limit. The refusal is immediate, and nothing is stored for
        // article 102.
        char[] text = new char[501];
        Arrays.fill(text, '好');
        send(openComposer(), new String(text));
        assertEquals(activity.getString(R.string.send_content_can_not_over_500), latestToast());
        assertEquals(0, NewsRoutes.of(backend.getState()).comments(102, 1001).size());

        ReplyDialog dialog = openComposer();
        ((EditText) dialog.getView().findViewById(R.id.etReply)).setText("还没写完");
        // Dismissing with unsent text and reopening must bring the same text back. The wait makes
        // sure the old fragment is gone before a new one is looked up.
        dialog.dismiss();
        waitUntil(() -> activity.getFragmentManager().findFragmentByTag("NewsDetailActivity") == null);
        assertEquals("还没写完", ((EditText) openComposer().getView().findViewById(R.id.etReply)).getText().toString());
    }
}
