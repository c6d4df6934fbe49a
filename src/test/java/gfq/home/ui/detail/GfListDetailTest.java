/*
 * Opens GfListDetailActivity for given post ids, against a backend started and logged in as user 1
 * for each test. One test checks the post's texts, liking, collecting, following and the result
 * sent back on leaving. The other checks what happens with a missing post and with a logged-out
 * user. open is shared with GfCommentTest: it passes the id as a long extra and waits until the
 * list has bound more than two children. GfqRoutes and MineRoutes read the backend's stored state,
 * so each tap is also checked on the server side.
 */
package gfq.home.ui.detail;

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
import org.robolectric.annotation.Config;

import backend.Backend;
import backend.GfqRoutes;
import backend.MineRoutes;
import cn.com.syrevan.electricityheadline.activity.mine.LoginActivity;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;
import cn.com.syrevan.environment.R;

import static cn.com.syrevan.electricityheadline.TestSupport.latestToast;
import static cn.com.syrevan.electricityheadline.TestSupport.loginAs;
import static cn.com.syrevan.electricityheadline.TestSupport.showsText;
import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class GfListDetailTest {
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

    static GfListDetailActivity open(long id) throws Exception {
        // The id is put as a long extra; the missing-post test also passes its id as a long,
        // 4999L.
        Intent intent = new Intent().putExtra("GFQ_GFQ_OBJECT_ID", id);
        GfListDetailActivity detail = Robolectric.buildActivity(GfListDetailActivity.class, intent).setup().get();
        waitUntil(() -> ((RecyclerView) detail.findViewById(R.id.rv_gfq_home_list_detail)).getChildCount() > 2);
        return detail;
    }

    @Test
    public void postOpensWithCommentsAndIsLikedCollectedAndItsAuthorFollowed() throws Exception {
        GfListDetailActivity detail = open(5001);
        View list = detail.findViewById(R.id.rv_gfq_home_list_detail);
        assertTrue(showsText(list, "屋顶光伏组件积灰多久清洗一次？"));
        assertTrue(showsText(list, "一般一个季度一次，雨水少的地区每月一次。"));
        assertTrue(showsText(list, "我们用的是清洗机器人，效果不错。"));

        detail.findViewById(R.id.tv_gfq_detail_dianzan).performClick();
        // Liking must raise the count shown on screen to 13 and the stored pointpraises to the
        // same value.
        waitUntil(() -> "13赞".equals(((TextView) detail.findViewById(R.id.tv_gfq_all_zan)).getText().toString()));
        assertEquals(13, GfqRoutes.of(backend).post(5001).get("pointpraises").getAsInt());

        detail.findViewById(R.id.tv_gfq_detail_collent).performClick();
        // Polls the latest toast, since the collect request is answered asynchronously.
        waitUntil(() -> "收藏成功".equals(latestToast()));
        assertTrue(GfqRoutes.of(backend).isCollected(1, 5001));

        list.findViewById(R.id.tv_gfq_detail_follow).performClick();
        waitUntil(() -> "已关注".equals(latestToast()));
        // The author id is read from the stored post, so the follow check does not rely on a fixed
        // user id.
        long author = GfqRoutes.of(backend).post(5001).getAsJsonObject("user").get("id").getAsLong();
        assertTrue(MineRoutes.of(backend).follows(1).contains(author));
        waitUntil(() -> showsText(list, "已关注"));

        // Leaving through the back button must set result code 200 and pass along the updated like
        // count.
        detail.findViewById(R.id.tv_base_left_1).performClick();
        assertEquals(200, shadowOf(detail).getResultCode());
        assertEquals(13, shadowOf(detail).getResultIntent().getIntExtra("REP_DETAIL_BACK_POINT_NUM", 0));
    }

    @Test
    public void missingPostClosesAndCollectingNeedsALogin() throws Exception {
        Intent intent = new Intent().putExtra("GFQ_GFQ_OBJECT_ID", 4999L);
        // The backend has no post 4999, so the activity must close itself and show the failure
        // toast.
        GfListDetailActivity gone = Robolectric.buildActivity(GfListDetailActivity.class, intent).setup().get();
        waitUntil(gone::isFinishing);
        assertEquals("加载失败", latestToast());

        // After this logout, the collect tap must start LoginActivity instead, and nothing may be
        // stored as collected for user 1.
        UserSession.logout();
        GfListDetailActivity detail = open(5004);
        detail.findViewById(R.id.tv_gfq_detail_collent).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertFalse(GfqRoutes.of(backend).isCollected(1, 5004));
    }
}
