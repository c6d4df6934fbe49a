package gfq.home.ui.home;

import android.support.v4.app.FragmentActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import java.io.File;

import backend.GfqRoutes;
import com.google.gson.JsonObject;
import gfq.home.ui.send.GfChannelActivity;
import gfq.home.ui.send.GfEditActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;
import cn.com.syrevan.environment.R;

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
public class GfqHomeTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
    }

    @After
    public void tearDown() {
        stopBackend(backend);
    }

    static List<String> titles(RecyclerView list, int id) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(id);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    @Test
    public void circleTabListsChannelPostsNewestAndHottest() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        final ViewPager pager = home.getView().findViewById(R.id.vp_gf_list);
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        final RecyclerView list = pager.findViewById(R.id.rv_gfq_list);
        waitUntil(() -> list != null && titles(list, R.id.tv_gfq_item_title).size() == 3);
        assertEquals(Arrays.asList("逆变器夜间报绝缘阻抗低怎么办", "分布式光伏并网需要哪些手续？", "屋顶光伏组件积灰多久清洗一次？"),
                titles(list, R.id.tv_gfq_item_title));

        list.findViewById(R.id.rb_act_home_hot).performClick();
        waitUntil(() -> titles(list, R.id.tv_gfq_item_title).get(0).equals("分布式光伏并网需要哪些手续？"));
        assertEquals(Arrays.asList("分布式光伏并网需要哪些手续？", "屋顶光伏组件积灰多久清洗一次？", "逆变器夜间报绝缘阻抗低怎么办"),
                titles(list, R.id.tv_gfq_item_title));
    }

    @Test
    public void loggedInUserAsksAQuestionWithAPhotoInAChosenChannel() throws Exception {
        loginAs(backend, 1);
        ActivityController<FragmentActivity> hostController = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = hostController.get();
        HomeFragment home = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        final ViewPager pager = home.getView().findViewById(R.id.vp_gf_list);
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        home.getView().findViewById(R.id.tv_gfq_send_context).performClick();
        Intent ask = shadowOf(host).getNextStartedActivity();
        hostController.pause();
        GfEditActivity edit = Robolectric.buildActivity(GfEditActivity.class, ask).setup().get();

        edit.findViewById(R.id.tv_base_right).performClick();
        assertEquals("忘记写标题哟~", latestToast());
        ((EditText) edit.findViewById(R.id.ed_gfq_title)).setText("储能柜放在室外需要空调吗");
        ((EditText) edit.findViewById(R.id.ed_gfq_context)).setText("夏天柜内温度很高");
        RecyclerView photos = edit.findViewById(R.id.rv_gfq_photos_list);
        photos.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_photo).performClick();
        File jpeg = new File(edit.getCacheDir(), "pick.jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
        assertEquals(2, photos.getAdapter().getItemCount());

        edit.findViewById(R.id.tv_base_right).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivity();
        GfChannelActivity channels = Robolectric.buildActivity(GfChannelActivity.class, pick).setup().get();
        RecyclerView grid = channels.findViewById(R.id.rv_gfq_channel_list);
        grid.getChildAt(1).findViewById(R.id.tv_gfq_channel_text).performClick();
        assertTrue(channels.isFinishing());
        shadowOf(edit).receiveResult(pick, 10002, shadowOf(channels).getResultIntent());
        waitUntil(edit::isFinishing);
        assertEquals("发布成功", latestToast());

        JsonObject post = GfqRoutes.of(backend).post(GfqRoutes.of(backend).postsOf(1).get(0));
        assertEquals("储能柜放在室外需要空调吗", post.get("title").getAsString());
        assertEquals("2", post.get("channelId").getAsString());
        assertTrue(post.get("imageList").getAsString().startsWith("https://img.gfq.example/upload/"));

        shadowOf(host).receiveResult(ask, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        hostController.resume();
        assertEquals(1, pager.getCurrentItem());
        waitUntil(() -> showsText(pager, "储能柜放在室外需要空调吗"));
    }
}
