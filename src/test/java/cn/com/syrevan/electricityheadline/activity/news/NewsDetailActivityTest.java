package cn.com.syrevan.electricityheadline.activity.news;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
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
import backend.NewsRoutes;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.mine.LoginActivity;
import cn.com.syrevan.electricityheadline.activity.search.SearchActivity;
import cn.com.syrevan.electricityheadline.dialog.ReplyDialog;
import gfq.home.ui.user.MyDynamicActivity;

import static cn.com.syrevan.electricityheadline.TestSupport.clickAncestor;
import static cn.com.syrevan.electricityheadline.TestSupport.findText;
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
public class NewsDetailActivityTest {
    private Backend backend;
    private NewsRoutes news;
    private NewsDetailActivity activity;
    private View list;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
        news = NewsRoutes.of(backend.getState());
    }

    @After
    public void tearDown() {
        stopBackend(backend);
    }

    private void open(long id, final String title) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NewsDetailActivity.launch(app, R.string.news_second_fragment, 1001, id, true);
        activity = Robolectric.buildActivity(NewsDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        list = activity.findViewById(R.id.recyclerView);
        waitUntil(() -> showsText(list, title));
    }

    private String started() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTextImagesRelatedNewsCommentsAndTakesAVote() throws Exception {
        loginAs(backend, 1);
        open(101, "生态环境部通报2024年全国空气质量状况");
        WebView text = list.findViewById(R.id.content_wv);
        assertTrue(shadowOf(text).getLastLoadData().data.contains("优良天数比例达到87.2%"));
        assertTrue(list.findViewById(R.id.content_img) != null);
        assertTrue(showsText(list, "京津冀秋冬季大气污染综合治理攻坚方案印发"));
        assertTrue(showsText(list, "北京市发布扬尘污染防治新规"));
        assertTrue(showsText(list, "数据很详实，希望明年空气更好。"));
        assertEquals("2", ((TextView) activity.findViewById(R.id.tvCommentCount)).getText().toString());

        final TextView praise = list.findViewById(R.id.praise);
        praise.performClick();
        waitUntil(() -> "1".equals(praise.getText().toString()));
        assertEquals(1, news.praiseCount(1001, 101));
        list.findViewById(R.id.trample).performClick();
        assertEquals(activity.getString(R.string.you_already_praised), latestToast());

        findText(list, "PM2.5").performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("PM2.5", search.getStringExtra("msg"));
        clickAncestor(list, "北京市发布扬尘污染防治新规", R.id.vgNewsDetailContent);
        assertEquals(NewsDetailActivity.class.getName(), started());
    }

    @Test
    public void refusesAnEmptyCommentAndAddsAWrittenOne() throws Exception {
        open(101, "数据很详实，希望明年空气更好。");
        activity.findViewById(R.id.tvWriteComment).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

        loginAs(backend, 1);
        activity.findViewById(R.id.tvWriteComment).performClick();
        waitUntil(() -> activity.getFragmentManager().findFragmentByTag("NewsDetailActivity") != null);
        ReplyDialog dialog = (ReplyDialog) activity.getFragmentManager().findFragmentByTag("NewsDetailActivity");
        dialog.getView().findViewById(R.id.tvReplySend).performClick();
        assertEquals(activity.getString(R.string.comment_info_cannot_empty), latestToast());
        ((EditText) dialog.getView().findViewById(R.id.etReply)).setText("监测数据公开透明，点赞");
        dialog.getView().findViewById(R.id.tvReplySend).performClick();
        final TextView count = activity.findViewById(R.id.tvCommentCount);
        waitUntil(() -> "3".equals(count.getText().toString()));
        assertTrue(showsText(list, "监测数据公开透明，点赞"));
        assertEquals("监测数据公开透明，点赞", news.comments(101, 1001).get(0).get("body").getAsString());

        findText(list, "数据很详实，希望明年空气更好。").performClick();
        assertEquals(CommentDetailActivity.class.getName(), started());
    }

    @Test
    public void collectsAndUncollectsTheArticle() throws Exception {
        open(102, "长江流域水生态修复工程全面启动");
        activity.findViewById(R.id.ivCollect).performClick();
        assertEquals(LoginActivity.class.getName(), started());

        loginAs(backend, 1);
        open(102, "长江流域水生态修复工程全面启动");
        activity.findViewById(R.id.ivCollect).performClick();
        waitUntil(() -> activity.getString(R.string.add_collection_success).equals(latestToast()));
        assertTrue(news.isCollected(1, 102));
        activity.findViewById(R.id.ivCollect).performClick();
        waitUntil(() -> activity.getString(R.string.del_collection_success).equals(latestToast()));
        assertFalse(news.isCollected(1, 102));
    }

    @Test
    public void sharesTheArticleThroughTheBoard() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open(101, "生态环境部通报2024年全国空气质量状况");
        activity.findViewById(R.id.ivShareHeader).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvShareWechat).performClick();
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.lastShare.getPlatform());
        assertEquals("https://www.news.example/html/1/101.html", ShareAction.lastShare.getWeb().toUrl());
        assertEquals("分享失败", latestToast());
        list.findViewById(R.id.ivShareQQ).performClick();
        assertEquals(SHARE_MEDIA.QQ, ShareAction.lastShare.getPlatform());
    }

    @Test
    public void followsAndUnfollowsTheAuthorAndOpensTheAuthorPage() throws Exception {
        loginAs(backend, 1);
        open(104, "碳排放权交易市场扩容 钢铁水泥行业纳入");
        final TextView follow = activity.findViewById(R.id.ctvAttention);
        assertEquals("环境观察员", ((TextView) activity.findViewById(R.id.tvSelfMediaName)).getText().toString());
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        waitUntil(() -> "已关注".equals(follow.getText().toString()));
        assertTrue(news.isFollowing(1, news.authorId(0)));
        follow.performClick();
        waitUntil(() -> "关注".equals(follow.getText().toString()));
        assertFalse(news.isFollowing(1, news.authorId(0)));

        activity.findViewById(R.id.civPortrait).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyDynamicActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(news.authorId(0), page.getLongExtra("USER_ID", 0));
    }
}
