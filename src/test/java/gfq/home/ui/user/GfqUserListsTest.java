/*
 * Robolectric tests of the user's own lists: replies written under the user's posts, collected
 * posts and their deletion, and a user's space screen. setUp starts the backend and then logs in
 * user 1, so every screen opens as that user.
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
import cn.com.syrevan.environment.R;
import gfq.home.ui.detail.GfListDetailActivity;

import static cn.com.syrevan.electricityheadline.TestSupport.latestToast;
import static cn.com.syrevan.electricityheadline.TestSupport.loginAs;
import static cn.com.syrevan.electricityheadline.TestSupport.showsText;
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class GfqUserListsTest {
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
     * Returns the laid-out row whose view with the given id shows exactly the text, so the whole
     * row can be clicked; it gives null when no laid-out row matches, and the caller's
     * performClick then throws NullPointerException.
     */
    private static View row(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null && view.getText().toString().equals(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void replyListShowsWhatOthersWroteUnderMyPosts() throws Exception {
        MyReplyActivity replies = Robolectric.buildActivity(MyReplyActivity.class).setup().get();
        RecyclerView list = replies.findViewById(R.id.rv_user_reply_list);
        // The list must show a reply under user 1's post but not the other reply in the backend
        // data; clicking it must open post 5002 through the GFQ_GFQ_OBJECT_ID extra.
        waitUntil(() -> showsText(list, "先查直流侧电缆有没有破皮进水。"));
        assertFalse(showsText(list, "我们用的是清洗机器人，效果不错。"));
        row(list, R.id.tv_gfq_reply_content, "先查直流侧电缆有没有破皮进水。").performClick();
        assertEquals(5002, shadowOf(replies).getNextStartedActivity().getLongExtra("GFQ_GFQ_OBJECT_ID", 0));
    }

    @Test
    public void collectedPostIsListedAndCanBeDeleted() throws Exception {
        // Post 5004 is collected first through its detail screen, so the collect list has a known
        // entry.
        Intent open = new Intent().putExtra("GFQ_GFQ_OBJECT_ID", 5004L);
        GfListDetailActivity detail = Robolectric.buildActivity(GfListDetailActivity.class, open).setup().get();
        detail.findViewById(R.id.tv_gfq_detail_collent).performClick();
        waitUntil(() -> "收藏成功".equals(latestToast()));

        MyCollectActivity collect = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        // rb_collect_gfq_btn switches to the circle tab; the list is looked up inside the wait
        // because it may not exist until that tab is shown.
        collect.findViewById(R.id.rb_collect_gfq_btn).performClick();
        waitUntil(() -> collect.findViewById(R.id.rv_collect_gfq_list) != null
                && showsText(collect.findViewById(R.id.rv_collect_gfq_list), "工商业储能峰谷套利能回本吗"));
        RecyclerView list = collect.findViewById(R.id.rv_collect_gfq_list);
        // tv_base_right_2 enters select mode; one row is chosen, deleted and confirmed, after
        // which the list is empty and the backend no longer records the collection.
        collect.findViewById(R.id.tv_base_right_2).performClick();
        row(list, R.id.tv_gfq_item_title, "工商业储能峰谷套利能回本吗").performClick();
        collect.findViewById(R.id.tv_del_collect_gfq).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        waitUntil(() -> collect.findViewById(R.id.emptyContainer).getVisibility() == View.VISIBLE);
        assertFalse(GfqRoutes.of(backend).isCollected(1, 5004));
    }

    @Test
    public void selfMediaSpaceAddsAnArticlesTabAndOwnSpaceHasNoFollowButton() throws Exception {
        // User 101 gets a third pager tab titled for articles, filled with an article and without
        // the empty-dynamics text.
        MyDynamicActivity media = Robolectric.buildActivity(MyDynamicActivity.class, new Intent().putExtra("USER_ID", 101L)).setup().get();
        ViewPager pager = media.findViewById(R.id.vpDynamic);
        waitUntil(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("文章", pager.getAdapter().getPageTitle(2));
        waitUntil(() -> showsText(pager, "生态环境部发布《重点行业挥发性有机物综合治理方案》"));
        assertFalse(showsText(pager, "暂无动态"));

        // Opening the space of user 1, the logged-in user, must hide the follow button.
        MyDynamicActivity own = Robolectric.buildActivity(MyDynamicActivity.class, new Intent().putExtra("USER_ID", 1L)).setup().get();
        assertEquals(View.GONE, own.findViewById(R.id.btAttention).getVisibility());
    }
}
