/*
 * Robolectric tests of asking a question in the circle, each run against a backend started in
 * setUp and stopped in tearDown. The first test follows the whole path. The home fragment's send
 * button starts GfEditActivity, which checks and collects a title, a body and a photo. Its
 * right-hand header button then starts GfChannelActivity, and the picked channel's result intent
 * is fed back so the post is published. The test then checks the post stored by the backend and
 * the home pager after the host gets the edit screen's result. The other tests cover the confirm
 * dialog when leaving a draft with the back key, and the login and phone-binding checks in front
 * of the edit screen.
 */
package gfq.home.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import backend.Backend;
import backend.GfqRoutes;
import cn.com.syrevan.electricityheadline.activity.mine.BindingPhone1Activity;
import cn.com.syrevan.electricityheadline.activity.mine.LoginActivity;
import cn.com.syrevan.environment.R;
import gfq.home.ui.send.GfChannelActivity;
import gfq.home.ui.send.GfEditActivity;

import static cn.com.syrevan.electricityheadline.TestSupport.latestToast;
import static cn.com.syrevan.electricityheadline.TestSupport.loginAs;
import static cn.com.syrevan.electricityheadline.TestSupport.showsText;
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static gfq.home.ui.home.GfqHomeTest.showHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tall 400 by 2000 dp screen; the tests reach list rows by child position, and only rows laid
 * out within the screen exist as children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class GfqAskTest {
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
    public void loggedInUserAsksAQuestionWithAPhotoInAChosenChannel() throws Exception {
        loginAs(backend, 1);
        // setup() takes the host to resumed; its controller is kept so the host can be paused
        // while the edit screen is in front and resumed after the result comes back.
        ActivityController<FragmentActivity> hostController = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = hostController.get();
        HomeFragment home = showHome(host);
        ViewPager pager = home.getView().findViewById(R.id.vp_gf_list);
        // The pager having its three pages shows the home fragment has loaded its channels before
        // the send button is used.
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        home.getView().findViewById(R.id.tv_gfq_send_context).performClick();
        // The started intent is kept as ask because the host's result must later be delivered for
        // this same request.
        Intent ask = shadowOf(host).getNextStartedActivity();
        // Pausing mirrors the edit screen covering the host; the matching resume comes only after
        // the edit screen's result is handed back.
        hostController.pause();
        GfEditActivity edit = Robolectric.buildActivity(GfEditActivity.class, ask).setup().get();

        // With no title typed, the right-hand button must be refused with the toast asking for a
        // title, so the title check runs before any channel is picked.
        edit.findViewById(R.id.tv_base_right).performClick();
        assertEquals("忘记写标题哟~", latestToast());
        ((EditText) edit.findViewById(R.id.ed_gfq_title)).setText("储能柜放在室外需要空调吗");
        ((EditText) edit.findViewById(R.id.ed_gfq_context)).setText("夏天柜内温度很高");
        // The photo list starts with one child, the add tile; clicking it opens a dialog whose
        // select-photo entry starts a picker activity.
        RecyclerView photos = edit.findViewById(R.id.rv_gfq_photos_list);
        photos.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_photo).performClick();
        // A real 8 by 8 JPEG is written to the cache directory, so the Uri returned to the edit
        // screen points at a readable image file.
        File jpeg = new File(edit.getCacheDir(), "pick.jpg");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        // The picker's intent is answered with RESULT_OK and the file Uri, as a gallery app would
        // return it.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
        // One picked photo plus the add tile gives two items.
        assertEquals(2, photos.getAdapter().getItemCount());

        edit.findViewById(R.id.tv_base_right).performClick();
        // With title and body now set, the same button starts the channel picker instead of
        // showing a toast.
        Intent pick = shadowOf(edit).getNextStartedActivity();
        GfChannelActivity channels = Robolectric.buildActivity(GfChannelActivity.class, pick).setup().get();
        RecyclerView grid = channels.findViewById(R.id.rv_gfq_channel_list);
        // The second channel tile is picked; the stored post is later expected to carry channelId
        // "2".
        grid.getChildAt(1).findViewById(R.id.tv_gfq_channel_text).performClick();
        // The channel screen's result is passed to the edit screen under request code 10002, which
        // sends the post; the test then waits for the edit screen to finish and show the success
        // toast.
        shadowOf(edit).receiveResult(pick, 10002, shadowOf(channels).getResultIntent());
        waitUntil(edit::isFinishing);
        assertEquals("发布成功", latestToast());

        // postsOf(1) lists user 1's posts, and post(...) loads the first one's stored JSON;
        // imageList must hold the upload path, proving the photo was sent with the post.
        JsonObject post = GfqRoutes.of(backend).post(GfqRoutes.of(backend).postsOf(1).get(0));
        assertEquals("储能柜放在室外需要空调吗", post.get("title").getAsString());
        assertEquals("2", post.get("channelId").getAsString());
        assertTrue(post.get("imageList").getAsString().contains("/img/upload/"));

        // The edit screen's own result code and intent are replayed to the host for the original
        // ask request; after resume the pager must be on page 1 and show the new title.
        shadowOf(host).receiveResult(ask, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        hostController.resume();
        assertEquals(1, pager.getCurrentItem());
        waitUntil(() -> showsText(pager, "储能柜放在室外需要空调吗"));
    }

    @Test
    public void backKeyOnADraftAsksBeforeLeaving() throws Exception {
        loginAs(backend, 1);
        // The intent is built by hand with the mode extra the edit screen reads, so the home
        // screen is not needed.
        Intent ask = new Intent().putExtra("GFQ_ENUM_TYPE", "GFQ_ADD_QUESTION");
        GfEditActivity edit = Robolectric.buildActivity(GfEditActivity.class, ask).setup().get();
        ((EditText) edit.findViewById(R.id.ed_gfq_title)).setText("储能柜放在室外需要空调吗");

        // Both key-down and key-up are sent because an Activity handles back on key-up; with a
        // title typed, the screen must stay open and show a dialog asking whether to quit editing.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(edit.isFinishing());
        assertTrue(showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出编辑？"));
    }

    @Test
    public void askingNeedsALoginAndABoundPhone() throws Exception {
        // No user is logged in here, so the send button must start LoginActivity instead of the
        // edit screen.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment home = showHome(host);
        home.getView().findViewById(R.id.tv_gfq_send_context).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // A user whose mobile is the placeholder for accounts without a phone is added and logged
        // in; the button must then start BindingPhone1Activity.
        JsonObject noPhone = new JsonObject();
        noPhone.addProperty("mobile", "10000000000");
        loginAs(backend, backend.getState().addUser(noPhone).get("id").getAsLong());
        home.getView().findViewById(R.id.tv_gfq_send_context).performClick();
        assertEquals(BindingPhone1Activity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        loginAs(backend, 1);
        ViewPager pager = home.getView().findViewById(R.id.vp_gf_list);
        // The ask row inside the pager is waited for until laid out with a nonzero width, since
        // raw touch events are sent to it.
        waitUntil(() -> pager.findViewById(R.id.lin_gfq_zhaopin) != null && pager.findViewById(R.id.lin_gfq_zhaopin).getWidth() > 0);
        View askRow = pager.findViewById(R.id.lin_gfq_zhaopin);
        // The tap is made of a down and an up event at (1, 1), 10 ms apart; the started intent
        // must open GfEditActivity with the question-and-answer channel as its CHANNEL_BEAN extra.
        askRow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        askRow.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        Intent ask = shadowOf(host).getNextStartedActivity();
        assertEquals(GfEditActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals("光伏问答", ((ChannelBean2) ask.getSerializableExtra("CHANNEL_BEAN")).getTitle());
    }
}
