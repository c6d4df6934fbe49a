/*
 * Drives the article screen's collect, share and follow actions, checking each result in the UI
 * and in the backend's news and mine records. Each article is opened through ArticlePage. The
 * h3000dp qualifier gives a tall screen, so the article list lays out more of its rows and
 * controls inside it, such as the QQ share button, can be found. Signed-out actions open the login
 * screen, and signed-in ones toggle on repeated clicks.
 */
package cn.com.syrevan.electricityheadline.activity.news;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import backend.Backend;
import backend.MineRoutes;
import backend.NewsRoutes;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.mine.LoginActivity;
import gfq.home.ui.user.MyDynamicActivity;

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
@Config(qualifiers = "h3000dp")
public class ArticleActionsTest {
    private Backend backend;
    /**
     * Reads collect and follow flags directly from the backend's state.
     */
    private NewsRoutes news;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
        news = NewsRoutes.of(backend.getState());
    }

    @After
    public void tearDown() {
        stopBackend(backend);
    }

    @Test
    public void collectsAndUncollectsTheArticle() throws Exception {
        NewsDetailActivity activity = ArticlePage.open(102, "长江流域水生态修复工程全面启动");
        activity.findViewById(R.id.ivCollect).performClick();
        // Signed out, collecting starts LoginActivity instead of changing anything.
        assertEquals(LoginActivity.class.getName(), ArticlePage.started(activity));

        loginAs(backend, 1);
        // After login the article is opened again rather than reusing the first screen.
        final NewsDetailActivity page = ArticlePage.open(102, "长江流域水生态修复工程全面启动");
        // Each click toggles: the first adds the collection and the second removes it. Both the
        // news record and user 1's collection list must agree each time.
        page.findViewById(R.id.ivCollect).performClick();
        waitUntil(() -> page.getString(R.string.add_collection_success).equals(latestToast()));
        assertTrue(news.isCollected(1, 102));
        assertTrue(MineRoutes.of(backend).collections(1).contains(102L));
        page.findViewById(R.id.ivCollect).performClick();
        waitUntil(() -> page.getString(R.string.del_collection_success).equals(latestToast()));
        assertFalse(news.isCollected(1, 102));
        assertFalse(MineRoutes.of(backend).collections(1).contains(102L));
    }

    @Test
    public void sharesTheArticleThroughTheBoard() throws Exception {
        // The storage write permission is granted before the share board is used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NewsDetailActivity activity = ArticlePage.open(101, "生态环境部通报2024年全国空气质量状况");
        activity.findViewById(R.id.ivShareHeader).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvShareWechat).performClick();
        // ShareAction.lastShare holds the last share made. Its web link is built from article 101
        // as html/1/101.html.
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.lastShare.getPlatform());
        assertEquals("https://www.news.example/html/1/101.html", ShareAction.lastShare.getWeb().toUrl());
        assertEquals("生态环境部通报2024年全国空气质量状况", ShareAction.lastShare.getWeb().getTitle());
        assertEquals("分享成功", latestToast());
        // A second share entry sits inside the article list and shares to QQ directly.
        ArticlePage.list(activity).findViewById(R.id.ivShareQQ).performClick();
        assertEquals(SHARE_MEDIA.QQ, ShareAction.lastShare.getPlatform());
    }

    @Test
    public void followsAndUnfollowsTheAuthorAndOpensTheAuthorPage() throws Exception {
        loginAs(backend, 1);
        NewsDetailActivity activity = ArticlePage.open(104, "碳排放权交易市场扩容 钢铁水泥行业纳入");
        final TextView follow = activity.findViewById(R.id.ctvAttention);
        assertEquals("环境观察员", ((TextView) activity.findViewById(R.id.tvSelfMediaName)).getText().toString());
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        waitUntil(() -> "已关注".equals(follow.getText().toString()));
        // The author id comes from authorId(0) on the news routes, and that author must now be
        // followed in both records.
        long author = news.authorId(0);
        assertTrue(news.isFollowing(1, author));
        assertTrue(MineRoutes.of(backend).follows(1).contains(author));
        follow.performClick();
        waitUntil(() -> "关注".equals(follow.getText().toString()));
        assertFalse(news.isFollowing(1, author));

        // Tapping the portrait opens MyDynamicActivity with USER_ID set to the author, and that
        // page must show the author's name.
        activity.findViewById(R.id.civPortrait).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyDynamicActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(author, page.getLongExtra("USER_ID", 0));
        final MyDynamicActivity home = Robolectric.buildActivity(MyDynamicActivity.class, page).setup().get();
        waitUntil(() -> showsText(home.getWindow().getDecorView(), "环境观察员"));
    }
}
