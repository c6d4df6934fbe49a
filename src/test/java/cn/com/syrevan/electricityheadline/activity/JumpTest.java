/*
 * Robolectric tests that start MainActivity with ad extras or fire the push click handler, then
 * read the next started Intent to check which screen it targets and with which extras. A fresh
 * Backend is started per test; tearDown also resets App.pushUrl and App.pushAction, static fields
 * that would otherwise carry into the next test.
 */
package cn.com.syrevan.electricityheadline.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;
import cn.com.syrevan.electricityheadline.App;
import cn.com.syrevan.electricityheadline.activity.news.NewsDetailActivity;
import cn.com.syrevan.electricityheadline.activity.others.SplashActivity;
import cn.com.syrevan.electricityheadline.activity.others.WebViewActivity;
import cn.com.syrevan.electricityheadline.bean.ItemsBean;

import static cn.com.syrevan.electricityheadline.TestSupport.startBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.stopBackend;
import static cn.com.syrevan.electricityheadline.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The main screen opening what an ad or a push announced. */
@RunWith(RobolectricTestRunner.class)
public class JumpTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
    }

    @After
    public void tearDown() {
        App.pushUrl = null;
        App.pushAction = 0;
        stopBackend(backend);
    }

    private static Intent started(Activity activity) throws Exception {
        // A one-element array holds the Intent because the lambda can only capture effectively
        // final locals.
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes what it returns, so each call yields a later start.
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static Intent jump(int jumpType, long id, int newType, String html, String url) throws Exception {
        ItemsBean bean = new ItemsBean();
        bean.setId(id);
        bean.setNewType(newType);
        bean.setHtml(html);
        bean.setUrl(url);
        bean.setTitle("环保产业博览会");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("jumpType", jumpType).putExtra("itemsBean", bean);
        // setup runs create, start and resume, after which MainActivity acts on the jumpType and
        // itemsBean extras.
        return started(Robolectric.buildActivity(MainActivity.class, intent).setup().get());
    }

    @Test
    public void adJumpOpensTheArticleOrThePage() throws Exception {
        // jumpType 0 with newType 0 opens the article screen with the bean id as newsId.
        Intent next = jump(0, 101, 0, "", "");
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getLongExtra("newsId", 0));

        // newType 4 opens the web page instead, with the bean's html as sourceUrl.
        next = jump(0, 102, 4, "https://m.news.example/html/1/102.html", "");
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://m.news.example/html/1/102.html", next.getStringExtra("sourceUrl"));

        // jumpType 1 opens the bean's url as a page, titled with the bean's title.
        next = jump(1, 9301, 0, "", "https://expo.example/2025");
        assertEquals("https://expo.example/2025", next.getStringExtra("sourceUrl"));
        assertEquals("环保产业博览会", next.getStringExtra("title"));
    }

    /** The push service delivers a message with these extras and the user taps it. */
    private static Intent tap(String... extras) {
        UMessage msg = new UMessage();
        // Extras come as key, value pairs; an odd count would index past the end.
        for (int i = 0; i < extras.length; i += 2) {
            msg.extra.put(extras[i], extras[i + 1]);
        }
        Application app = RuntimeEnvironment.getApplication();
        // Calls the handler the app registered, as if the user had tapped the notification.
        PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, msg);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void tappedPushOpensItsArticleOrPageOnce() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Pausing and stopping puts the app in the background before the tap.
        controller.pause().stop();
        Intent front = tap("action", "2", "type", "0", "newsId", "103", "url", "https://m.news.example/html/1/103.html");
        // A tap first brings up the splash screen, not the article.
        assertEquals(SplashActivity.class.getName(), front.getComponent().getClassName());
        // Only when MainActivity resumes does it start the article the push carried.
        controller.restart().resume();
        Intent article = started(controller.get());
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(103, article.getLongExtra("newsId", 0));
        // A second resume starts nothing, so the push is acted on once.
        controller.pause().resume();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        controller.pause().stop();
        // type 1 carries a page; its url, title, imageUrl and content become the web screen's
        // sourceUrl, title, img_url and description.
        tap("action", "2", "type", "1", "url", "https://m.news.example/zt/water.html", "title", "水务专题",
                "content", "长江大保护", "imageUrl", "https://img.news.example/water.jpg");
        controller.restart().resume();
        Intent web = started(controller.get());
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("水务专题", web.getStringExtra("title"));
        assertEquals("https://m.news.example/zt/water.html", web.getStringExtra("sourceUrl"));
        assertEquals("https://img.news.example/water.jpg", web.getStringExtra("img_url"));
        assertEquals("长江大保护", web.getStringExtra("description"));
    }
}
