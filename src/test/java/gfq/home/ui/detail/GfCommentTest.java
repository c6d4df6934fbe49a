/*
 * Posts a comment and then a reply on post 5002 through GfListDetailActivity, with user 1 logged
 * in before each test. publish stands in for the user on the editor that the detail activity
 * starts. It builds GfEditActivity from the recorded intent, fills in the text, taps send, waits
 * for the editor to finish and hands its result back. Every publish call must therefore follow a
 * click that started the editor. The tall screen qualifier keeps more rows laid out as children of
 * the list, so the texts can be found there.
 */
package gfq.home.ui.detail;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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
import backend.GfqRoutes;
import cn.com.syrevan.environment.R;
import gfq.home.ui.send.GfEditActivity;

import static cn.com.syrevan.electricityheadline.TestSupport.loginAs;
import static cn.com.syrevan.electricityheadline.TestSupport.showsText;
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static gfq.home.ui.detail.GfListDetailTest.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class GfCommentTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
        loginAs(backend, 1);
    }

    @After
    public void tearDown() {
        stopBackend(backend);
    }

    private static void publish(GfListDetailActivity detail, String text) throws Exception {
        Intent started = shadowOf(detail).getNextStartedActivity();
        GfEditActivity edit = Robolectric.buildActivity(GfEditActivity.class, started).setup().get();
        ((EditText) edit.findViewById(R.id.ed_gfq_context)).setText(text);
        edit.findViewById(R.id.tv_base_right).performClick();
        // The editor finishes asynchronously, so its result is read only once isFinishing turns
        // true.
        waitUntil(edit::isFinishing);
        // Delivers the editor's result code and data to the detail activity, as a finished child
        // activity would.
        shadowOf(detail).receiveResult(started, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    @Test
    public void commentAndReplyAppearUnderThePost() throws Exception {
        // open returns only once the list has bound more than two children.
        GfListDetailActivity detail = open(5002);
        View list = detail.findViewById(R.id.rv_gfq_home_list_detail);
        detail.findViewById(R.id.tv_gfq_detail_comment).performClick();
        publish(detail, "已经排查，是接线盒进水");
        waitUntil(() -> showsText(list, "已经排查，是接线盒进水"));

        RecyclerView rows = (RecyclerView) list;
        // Only the rows laid out right now are scanned; every row with the matching comment text
        // gets its reply button tapped.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView content = rows.getChildAt(i).findViewById(R.id.tv_gfq_comment_content);
            if (content != null && content.getText().toString().equals("先查直流侧电缆有没有破皮进水。")) {
                rows.getChildAt(i).findViewById(R.id.tv_gfq_comment_reply).performClick();
            }
        }
        publish(detail, "谢谢提醒");
        // A reply is shown with the quoted author and the comment appended after //@ and a colon.
        waitUntil(() -> showsText(list, "谢谢提醒//@光伏老张:先查直流侧电缆有没有破皮进水。"));
        // Three stored comments in all, two of them added here; the first one published is
        // expected at index 1.
        assertEquals(3, GfqRoutes.of(backend).comments(5002).size());
        assertEquals("已经排查，是接线盒进水", GfqRoutes.of(backend).comments(5002).get(1).get("content").getAsString());
    }
}
