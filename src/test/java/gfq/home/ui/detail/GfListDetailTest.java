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
import backend.MineRoutes;
import cn.com.syrevan.environment.R;
import gfq.home.ui.send.GfEditActivity;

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

    private static GfListDetailActivity open(long id) throws Exception {
        Intent intent = new Intent().putExtra("GFQ_GFQ_OBJECT_ID", id);
        GfListDetailActivity detail = Robolectric.buildActivity(GfListDetailActivity.class, intent).setup().get();
        waitUntil(() -> ((RecyclerView) detail.findViewById(R.id.rv_gfq_home_list_detail)).getChildCount() > 2);
        return detail;
    }

    private static void publish(GfListDetailActivity detail, String text) throws Exception {
        Intent started = shadowOf(detail).getNextStartedActivity();
        GfEditActivity edit = Robolectric.buildActivity(GfEditActivity.class, started).setup().get();
        ((EditText) edit.findViewById(R.id.ed_gfq_context)).setText(text);
        edit.findViewById(R.id.tv_base_right).performClick();
        waitUntil(edit::isFinishing);
        shadowOf(detail).receiveResult(started, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    @Test
    public void postOpensWithCommentsAndIsLikedCollectedAndItsAuthorFollowed() throws Exception {
        GfListDetailActivity detail = open(5001);
        View list = detail.findViewById(R.id.rv_gfq_home_list_detail);
        assertTrue(showsText(list, "屋顶光伏组件积灰多久清洗一次？"));
        assertTrue(showsText(list, "一般一个季度一次，雨水少的地区每月一次。"));
        assertTrue(showsText(list, "我们用的是清洗机器人，效果不错。"));

        detail.findViewById(R.id.tv_gfq_detail_dianzan).performClick();
        waitUntil(() -> "13赞".equals(((TextView) detail.findViewById(R.id.tv_gfq_all_zan)).getText().toString()));
        assertEquals(13, GfqRoutes.of(backend).post(5001).get("pointpraises").getAsInt());

        detail.findViewById(R.id.tv_gfq_detail_collent).performClick();
        waitUntil(() -> "收藏成功".equals(latestToast()));
        assertTrue(GfqRoutes.of(backend).isCollected(1, 5001));

        list.findViewById(R.id.tv_gfq_detail_follow).performClick();
        waitUntil(() -> "已关注".equals(latestToast()));
        long author = GfqRoutes.of(backend).post(5001).getAsJsonObject("user").get("id").getAsLong();
        assertTrue(MineRoutes.of(backend).follows(1).contains(author));
        waitUntil(() -> showsText(list, "已关注"));

        detail.findViewById(R.id.tv_base_left_1).performClick();
        assertEquals(200, shadowOf(detail).getResultCode());
        assertEquals(13, shadowOf(detail).getResultIntent().getIntExtra("REP_DETAIL_BACK_POINT_NUM", 0));
    }

    @Test
    public void commentAndReplyAppearUnderThePost() throws Exception {
        GfListDetailActivity detail = open(5002);
        View list = detail.findViewById(R.id.rv_gfq_home_list_detail);
        detail.findViewById(R.id.tv_gfq_detail_comment).performClick();
        publish(detail, "已经排查，是接线盒进水");
        waitUntil(() -> showsText(list, "已经排查，是接线盒进水"));

        RecyclerView rows = (RecyclerView) list;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView content = rows.getChildAt(i).findViewById(R.id.tv_gfq_comment_content);
            if (content != null && content.getText().toString().equals("先查直流侧电缆有没有破皮进水。")) {
                rows.getChildAt(i).findViewById(R.id.tv_gfq_comment_reply).performClick();
            }
        }
        publish(detail, "谢谢提醒");
        waitUntil(() -> showsText(list, "谢谢提醒//@光伏老张:先查直流侧电缆有没有破皮进水。"));
        assertEquals(3, GfqRoutes.of(backend).comments(5002).size());
        assertEquals("已经排查，是接线盒进水", GfqRoutes.of(backend).comments(5002).get(1).get("content").getAsString());
    }
}
