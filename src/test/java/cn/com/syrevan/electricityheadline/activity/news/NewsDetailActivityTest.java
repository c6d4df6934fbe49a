/*
 * Drives the article detail screen under Robolectric against a backend that is started before each
 * test and stopped after it. Each test opens an article with ArticlePage.open, passing an id and a
 * text to expect. It then works on the view returned by ArticlePage.list, which holds the body,
 * image, related items, tags and comments. The first test checks rendering, the image viewer,
 * voting once per article, and the links out to search and to another article. The second praises
 * one comment, and the third covers a missing article and a vote made while logged out.
 */
package cn.com.syrevan.electricityheadline.activity.news;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Backend;
import backend.NewsRoutes;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.search.SearchActivity;

import static cn.com.syrevan.electricityheadline.TestSupport.clickAncestor;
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
@Config(qualifiers = "h3000dp")
public class NewsDetailActivityTest {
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
    public void showsTextImagesRelatedNewsCommentsAndTakesAVote() throws Exception {
        loginAs(backend, 1);
        // Article 101 must carry everything asserted below: this body text, one image, the related
        // title, the PM2.5 tag and two comments.
        final NewsDetailActivity activity = ArticlePage.open(101, "生态环境部通报2024年全国空气质量状况");
        View list = ArticlePage.list(activity);
        WebView text = list.findViewById(R.id.content_wv);
        // The body is handed to the WebView as loaded data, not as a URL, so the check reads the
        // content of the last loadData call.
        assertTrue(shadowOf(text).getLastLoadData().data.contains("优良天数比例达到87.2%"));
        list.findViewById(R.id.content_img).performClick();
        // The image viewer is a fragment that shows up after the tap, so the test waits for the
        // tag "image_viewer" before reading its index, which is 1/1 for a single image.
        waitUntil(() -> activity.getFragmentManager().findFragmentByTag("image_viewer") != null);
        View viewer = activity.getFragmentManager().findFragmentByTag("image_viewer").getView();
        assertEquals("1/1", ((TextView) viewer.findViewById(R.id.tvImgViewerIndex)).getText().toString());
        assertTrue(showsText(list, "京津冀秋冬季大气污染综合治理攻坚方案印发"));
        assertTrue(showsText(list, "数据很详实，希望明年空气更好。"));
        // The comment count sits on the activity, outside the list, and must match the two
        // comments shown.
        assertEquals("2", ((TextView) activity.findViewById(R.id.tvCommentCount)).getText().toString());

        final TextView praise = list.findViewById(R.id.praise);
        praise.performClick();
        // The praise label changes to 1 only after the server answers, hence the wait; the
        // backend's praiseCount(1001, 101) must then also read 1.
        waitUntil(() -> "1".equals(praise.getText().toString()));
        assertEquals(1, NewsRoutes.of(backend.getState()).praiseCount(1001, 101));
        // After a praise, a trample is turned away with you_already_praised, read at once without
        // waiting.
        list.findViewById(R.id.trample).performClick();
        assertEquals(activity.getString(R.string.you_already_praised), latestToast());

        // Tapping a tag starts SearchActivity and passes the tag text as the "msg" extra.
        findText(list, "PM2.5").performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("PM2.5", search.getStringExtra("msg"));
        // The click goes to the vgNewsDetailContent row that holds the related title, and it must
        // start another NewsDetailActivity.
        clickAncestor(list, "北京市发布扬尘污染防治新规", R.id.vgNewsDetailContent);
        assertEquals(NewsDetailActivity.class.getName(), ArticlePage.started(activity));
    }

    @Test
    public void praisingACommentShowsItsNewCount() throws Exception {
        loginAs(backend, 1);
        final NewsDetailActivity activity = ArticlePage.open(101, "感谢关注，我们会持续跟踪报道。");
        View row = findText(ArticlePage.list(activity), "感谢关注，我们会持续跟踪报道。");
        // Climbs from the comment text through its parents to the first ancestor that contains
        // praiseNumTv, so the click lands on this comment's counter and not another's.
        while (row.findViewById(R.id.praiseNumTv) == null) {
            row = (View) row.getParent();
        }
        final TextView praise = row.findViewById(R.id.praiseNumTv);
        praise.performClick();
        waitUntil(() -> "1".equals(praise.getText().toString()));
    }

    @Test
    public void anUnknownArticleShowsTheServerMessageAndAVoteNeedsALogin() throws Exception {
        // With null as the expected text nothing is awaited on screen, and the server's message
        // for the unknown id must show up as a toast instead.
        ArticlePage.open(999, null);
        waitUntil(() -> "文章不存在或已删除".equals(latestToast()));
        // addArticle returns the new article's id, and the article opens showing its title.
        ArticlePage.open(NewsRoutes.of(backend.getState()).addArticle(1001, "新发布的文章"), "新发布的文章");

        NewsDetailActivity activity = ArticlePage.open(102, "长江流域水生态修复工程全面启动");
        // No loginAs in this test, so the praise must be refused with a login prompt and leave the
        // server count for article 102 at 0.
        ArticlePage.list(activity).findViewById(R.id.praise).performClick();
        waitUntil(() -> "请先登录".equals(latestToast()));
        assertEquals(0, NewsRoutes.of(backend.getState()).praiseCount(1001, 102));
    }
}
