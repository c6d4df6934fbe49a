/*
 * Robolectric tests of the user's own posts screen and of another user's space, with user 1 logged
 * in by setUp. The first test opens post 5002 from the list and deletes it, checked against the
 * backend. The second reads the space's profile texts and tabs, follows the user, and opens the
 * fans list.
 */
package gfq.home.ui.user;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import backend.GfqRoutes;
import backend.MineRoutes;
import cn.com.syrevan.environment.R;
import gfq.home.ui.detail.GfListDetailActivity;

import static cn.com.syrevan.electricityheadline.TestSupport.latestToast;
import static cn.com.syrevan.electricityheadline.TestSupport.loginAs;
import static cn.com.syrevan.electricityheadline.TestSupport.showsText;
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class GfqUserTest {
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

    /**
     * Reads a TextView's text by id; throws ClassCastException for another view type and
     * NullPointerException when the id is absent.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void myPostsListOpenAndDeleteOne() throws Exception {
        MyManagerActivity manager = Robolectric.buildActivity(MyManagerActivity.class).setup().get();
        RecyclerView list = manager.findViewById(R.id.rv_user_manager_list);
        waitUntil(() -> showsText(list, "逆变器夜间报绝缘阻抗低怎么办"));
        // findViewById on the list gives the first matching title; its parent is the row that
        // takes the click, and the started intent must open post 5002.
        View row = list.findViewById(R.id.tv_gfq_manager_title);
        ((View) row.getParent()).performClick();
        Intent open = shadowOf(manager).getNextStartedActivity();
        assertEquals(GfListDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(5002, open.getLongExtra("GFQ_GFQ_OBJECT_ID", 0));

        // The delete button of that first row is confirmed through the dialog; the empty view then
        // shows, meaning 5002 was the only listed post, and the backend no longer has it.
        list.findViewById(R.id.tv_gfq_manager_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        waitUntil(() -> manager.findViewById(R.id.emptyContainer).getVisibility() == View.VISIBLE);
        assertNull(GfqRoutes.of(backend).post(5002));
    }

    @Test
    public void personalSpaceShowsPostsDynamicsAndFans() throws Exception {
        // The id is looked up through the user's mobile in the backend state, so the test does not
        // rely on a fixed number.
        long zhang = backend.getState().userByMobile("13700000011").get("id").getAsLong();
        Intent intent = new Intent().putExtra("USER_ID", zhang);
        MyDynamicActivity space = Robolectric.buildActivity(MyDynamicActivity.class, intent).setup().get();
        waitUntil(() -> "光伏老张".equals(text(space, R.id.tvMediaUserName)));
        assertEquals("十年分布式光伏安装经验", text(space, R.id.tvAddSignature));
        ViewPager pager = space.findViewById(R.id.vpDynamic);
        // A regular user's space has two tabs, one fewer than a self-media account's.
        assertEquals(2, pager.getAdapter().getCount());
        waitUntil(() -> showsText(pager, "发布了问题：2025年分布式光伏新政要点"));
        assertTrue(showsText(pager, "回答了：先查直流侧电缆有没有破皮进水。"));
        waitUntil(() -> showsText(pager, "屋顶光伏组件积灰多久清洗一次？"));

        // Following is checked three ways: the toast, the button's new text and user 1's follow
        // list in the backend.
        space.findViewById(R.id.btAttention).performClick();
        waitUntil(() -> "已关注".equals(latestToast()));
        assertEquals("已关注", text(space, R.id.btAttention));
        assertTrue(MineRoutes.of(backend).follows(1).contains(zhang));

        // Clicking the fans count starts MyFollowsActivity; that started intent is used to build
        // it, and the fans list must show the expected follower.
        space.findViewById(R.id.tvFansNum).performClick();
        MyFollowsActivity fans = Robolectric.buildActivity(MyFollowsActivity.class, shadowOf(space).getNextStartedActivity()).setup().get();
        waitUntil(() -> showsText(fans.findViewById(R.id.fl_follows_layout), "环保读者"));
    }
}
